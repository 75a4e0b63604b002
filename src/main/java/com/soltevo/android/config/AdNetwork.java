/*
 * Fixed set of ad network choices, the type of AppSettings' primaryAdNetwork and fallbackAdNetwork
 * fields.
 */
package com.soltevo.android.config;

public enum AdNetwork {
    ADMOB, TAPIT, JUMPTAP, MILLENIALMEDIA, MOPUB, CUSTOM
}
