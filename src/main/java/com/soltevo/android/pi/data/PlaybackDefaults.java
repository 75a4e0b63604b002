/*
 * Mutable static defaults that the SettingsBaseActivity getters use as fallbacks:
 * defaultInstrument, performanceLevel, playOctaves and showVertLines. setHelpText writes help text
 * into AppDefaults.
 */
package com.soltevo.android.pi.data;

import com.soltevo.android.midi.config.AppDefaults;

/**
 * AppConfig.initialize overwrites debugMode, playOctaves, defaultInstrument and keyboardHeightDivisor.
 */
public class PlaybackDefaults {

	public static boolean debugMode = false;
	
	/**
	 * Kept as a string because it is the getString fallback that getPlayOctaves parses, "1.5"
	 * becoming 1.5.
	 */
	public static String playOctaves="1.5";
	public static int performanceLevel=85;
	public static boolean keyboardListenerEnabled = false;
	public static boolean installExtraLessons = false;
	
	public static int adInterval = 3; 
	public static double keyboardHeightDivisor = 2.50;
	public static int defaultInstrument = 2;

	/**
	 * Not initialised, so false until assigned.
	 */
	public static boolean showVertLines;
	
	/**
	 * Overwrites AppDefaults.helpText each time it is called.
	 */
	public static void setHelpText()
	{
		AppDefaults.helpText="If you want to practise on the virtual piano " +
				" you can load a song from our included files." +
				" Piano Instructor works with .mid and .kar files. Press on the \"Load Song\" option to find more songs.";
	}
}
