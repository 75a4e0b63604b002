/*
 * Three places configuration can come from: the filesystem, assets or resources.
 */
package com.soltevo.android.config;

public enum ConfigSource {
	FILESYSTEM, ASSETS, RESOURCES
}
