/*
 * Holds process-wide mutable static defaults and strings that any code can read or overwrite; two
 * of its boolean fields are the fallbacks SettingsPreferences uses when reading the stored
 * track-filter preferences.
 */
package com.soltevo.android.midi.config;

import android.os.Environment;

public class AppDefaults {
	public static String defaultSongTitle="No file loaded";	
	public static String helpText="You can load a song from our included files. This App works with .mid and .kar files. You can find more song files using the \"Load Song\" button.";
	public static boolean playOnLoad=true;
	public static boolean lyricsEnabled=false;
	public static boolean debugConsoleEnabled=false;
	public static boolean loopEnabled=false;
	public static int bufferSize=6000;
	public static int selectedTrack=0;
	public static boolean keepScreenOn=true;
	public static boolean showHintsDefault=true;
	/**
	 * Not initialized, so it starts as false.
	 */
	public static boolean isDirty;
	/**
	 * Computed once, when the class is first loaded, from the external storage root; the trailing
	 * slash lets file names be appended directly.
	 */
	public static String dataDirectory=Environment.getExternalStorageDirectory().getPath()+"/.midikar2/";
	public static boolean onlyTracksWithNotesDefault=false;
	public static boolean onlyTracksWithoutPercussionDefault=false;
	public static String lastSongPath="";
	public static String tempFolderName="pianoinstructortmp";
	public static boolean firstRun=false;
	public static boolean autoAdvance=true;
}
