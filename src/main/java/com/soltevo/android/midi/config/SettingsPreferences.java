/*
 * Reads and writes app settings in the default SharedPreferences of the given activity, with one
 * static method per key. Boolean getters return a fallback when the key was never stored: two take
 * it from AppDefaults, the rest use literal values. The two volume values and the hint flag have
 * setters that write the same key their getter reads and commit at once.
 */
package com.soltevo.android.midi.config;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class SettingsPreferences extends PreferenceActivity {
	
	public static boolean isDisclaimerAccepted(Activity activity) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
		// Defaults to false, so the disclaimer counts as not accepted until something stores this
		// key.
		return prefs.getBoolean("disclaimerPref", false);
	}
	
	public static boolean isOnlyTracksWithNotes(Activity activity) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
		return prefs.getBoolean("onlyTracksWithNotesPref", AppDefaults.onlyTracksWithNotesDefault);
	}
	
	public static boolean isOnlyTracksWithoutPercussion(Activity activity) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
		return prefs.getBoolean("onlyTracksWithoutPercussionPref", AppDefaults.onlyTracksWithoutPercussionDefault);
	}	
	
	public static boolean isKeepScreenOn(Activity activity) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
		// The fallback is a literal true, so changing AppDefaults.keepScreenOn does not change
		// what this returns.
		return prefs.getBoolean("keepScreenOnPref", true);
	}
	
	public static boolean isShowDebugConsole(Activity activity) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
		return prefs.getBoolean("showDebugConsolePref", false);
	}
	
	public static float getMidiVolume(Activity activity) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
		// Returns 0.5 until setMidiVolume stores a value under the same "midiVolume" key.
		return prefs.getFloat("midiVolume", 0.5f);
	}
	
	public static void setMidiVolume(Activity activity, float val) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat("midiVolume", val);
		// commit writes to storage synchronously on the calling thread before it returns.
		editor.commit();		
	}
	
	public static float getSynthVolume(Activity activity) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
		return prefs.getFloat("synthVolume", 0.75f);
	}
	
	public static void setSynthVolume(Activity activity, float val) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putFloat("synthVolume", val);
		// Same synchronous write as setMidiVolume; before the first call, getSynthVolume falls
		// back to 0.75.
		editor.commit();		
	}
	
	public static boolean isShowHints(Activity activity) {		
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
		// The fallback is a literal true rather than AppDefaults.showHintsDefault.
		return prefs.getBoolean("showHintsPref", true);
	}
	
	public static void setShowHints(Activity activity, boolean val) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("showHintsPref", val);
		editor.commit();
	}
	
	public static boolean isKaraokeOn(Activity activity) {
		SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(activity);
		return prefs.getBoolean("karaokeOnPref", false);
	}
}
