/*
 * Holds the song file names and current song path as shared statics.
 */
package com.soltevo.android.midi.config;

public class SongState {
	public static String[] songFileNames;
	public static String currentSongPath;
}
