/*
 * Declares four int constants with the consecutive values 0x7f050000 to 0x7f050003, one per name,
 * and nothing else.
 */
package com.soltevo.android.b.constants;

public final class SettingsXmlIds {
	public static final int settings = 0x7f050000;
	public static final int settings_debug = 0x7f050001;
	public static final int settings_lite = 0x7f050002;
	public static final int settings_pro = 0x7f050003;
}
