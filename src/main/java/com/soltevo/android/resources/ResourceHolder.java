/*
 * Declares an empty final class with no members or behavior.
 */
package com.soltevo.android.resources;

public final class ResourceHolder {
}
