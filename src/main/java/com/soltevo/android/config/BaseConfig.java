/*
 * An empty base class declaring no fields or methods of its own.
 */
package com.soltevo.android.config;

public class BaseConfig {
}
