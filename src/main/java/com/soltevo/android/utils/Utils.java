/*
 * Declares an empty final class with no members.
 */
package com.soltevo.android.utils;

public final class Utils
{
}
