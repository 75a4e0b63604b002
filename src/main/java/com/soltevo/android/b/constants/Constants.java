/*
 * An empty final class in the constants package, declaring no members at all.
 */
package com.soltevo.android.b.constants;

public final class Constants {
}
