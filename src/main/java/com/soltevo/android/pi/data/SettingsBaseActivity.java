/*
 * Builds the preferences screen and offers static accessors over the default SharedPreferences.
 * onCreate locks landscape on API 9 and later, sets a result code, then adds the lite preferences,
 * plus the debug ones when PlaybackDefaults.debugMode is on. Subclasses replace the lite set by
 * overriding addLiteSettings. Each static getter reads one key with a fixed or
 * PlaybackDefaults-based fallback, and setLastUsedSynthInstr is the only writer.
 */
package com.soltevo.android.pi.data;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.soltevo.android.b.constants.SettingsXmlIds;
import com.soltevo.android.pi.instructor.PianoInstructorActivity;

public class SettingsBaseActivity extends PreferenceActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE exists from API 9, so older devices keep the default
        // orientation.
        if(Build.VERSION.SDK_INT>=9)
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        super.onCreate(savedInstanceState);
        // Result code 10300 is set before any preference loads, so the caller gets it however the
        // screen is closed.
        setResult(10300,new Intent());
        
        // Lite preferences are added first; the debug set follows only when debugMode is true.
        addLiteSettings();
        addDebugSettings();
    }
    /**
     * Overridable hook, replaced in PCSSettings by that package's own resource.
     */
    public void addLiteSettings(){
    	addPreferencesFromResource(SettingsXmlIds.settings_lite);
    }
    public void addDebugSettings()
    {
    	if(PlaybackDefaults.debugMode)
    		addPreferencesFromResource(SettingsXmlIds.settings_debug);
    }
	
	public static boolean isTwoRowsViewMode(Activity a) {
		return PreferenceManager.getDefaultSharedPreferences(a)
		.getBoolean("twoRowsViewModePref", false);
	}

	public static boolean isShowMidiNums(Activity a) {
		return PreferenceManager.getDefaultSharedPreferences(a)
		.getBoolean("showMidiNumsPref", false);
	}
	
	public static boolean isAskTempo(Activity a) {
		return PreferenceManager.getDefaultSharedPreferences(a)
		.getBoolean("askTempoPref", false);
	}


	public static boolean isShowNoteLetters(Activity a) {
		return PreferenceManager.getDefaultSharedPreferences(a)
		.getBoolean("showNoteLettersOnPref", true);
	}

	
	public static boolean isShowNoteCircle(Activity a) {
		return PreferenceManager.getDefaultSharedPreferences(a)
		.getBoolean("showNoteCircleOnPref", true);
	}

	public static boolean isShowStartOctave(Activity a) {
		return PreferenceManager.getDefaultSharedPreferences(a)
		.getBoolean("showStartOctaveOnPref", false);
	}
	
    public static boolean isShowScore(Activity a) {
		return PreferenceManager.getDefaultSharedPreferences(a)
		.getBoolean("showScorePref", true);
	}
	public static boolean isEnableEnhancedSynth(Activity a) {
		return PreferenceManager.getDefaultSharedPreferences(a)
		.getBoolean("enableEnhancedSynthPref", false);
	}
	
	/**
	 * Narrower parameter type than its neighbours, and defaults to true where
	 * enableEnhancedSynthPref defaults to false.
	 */
	public static boolean isEnableEnhancedSynth2(PianoInstructorActivity a) {
		return PreferenceManager.getDefaultSharedPreferences(a)
		.getBoolean("enableEnhancedSynth2Pref", true);
	}
	
	public static boolean isIndicateLHNotes(Activity a) {
		return  PreferenceManager.getDefaultSharedPreferences(a)
		.getBoolean("indicateLHNotesPref", true);
	}

	public static boolean isShowAllNotes(PianoInstructorActivity a) {
		return PreferenceManager.getDefaultSharedPreferences(a)
			.getBoolean("showAllNotesPref", false);
	}

	/**
	 * A pure range test. True for 16–23, 40–46, 48–103 (three touching ranges), 109–111 and
	 * 122–126. For example, 60 gives true, while 24, 47, 104 and 127 give false.
	 */
	public static boolean isSustainableNote(int midiNote) {
		if(midiNote >= 16 && midiNote <= 23)
			return true;
		if((midiNote >= 40 && midiNote <= 46) )
			return true;
		if((midiNote >= 48 && midiNote <= 49) )
			return true;
		if(midiNote >= 50 && midiNote <= 79 )
			return true;
		if(midiNote >= 80 && midiNote <= 103 )
			return true;
		if((midiNote >= 109 && midiNote <= 111) )
			return true;
		if((midiNote >= 122 && midiNote <= 126) )
			return true;
		
		return false;
	}

	/**
	 * The preference is read first, and the range test runs only when it is true, because &&
	 * short-circuits.
	 */
	public static boolean isUseSustainNote(PianoInstructorActivity a, int note) {
		return PreferenceManager.getDefaultSharedPreferences(a)
			.getBoolean("useSustainNotesPref", true) && isSustainableNote(note);
	}

	/**
	 * Stored as a string and parsed, so "2" by default gives 2. A non-numeric stored value makes
	 * parseInt throw NumberFormatException.
	 */
	public static int getMode(Activity a) {
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(a)
			.getString("modePref", "2"));
	}
	/**
	 * commit writes the value synchronously before returning.
	 */
	public static void setLastUsedSynthInstr(Activity a, int instrIndex) {
		SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(a).edit();
		edit.putInt("lastUsedSynthInstrPref", instrIndex);
		edit.commit();
	}	
	/**
	 * Falls back to PlaybackDefaults.defaultInstrument, which is 0 once AppConfig.initialize has
	 * run and 2 before.
	 */
	public static int getLastUsedSynthInstr(Activity a ) {
		return PreferenceManager.getDefaultSharedPreferences(a)
			.getInt("lastUsedSynthInstrPref", PlaybackDefaults.defaultInstrument);
	}
	/**
	 * Read as an int, not a parsed string, with performanceLevel (85) as the fallback.
	 */
	public static int getPerformance(Activity a) {
		return PreferenceManager.getDefaultSharedPreferences(a)
			.getInt("performancePref",PlaybackDefaults.performanceLevel);
	}


	public static int getViewOctaves(Activity a) {
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(a)
			.getString("viewOctavesPref", "3"));
	}
	
	
	/**
	 * The default comes from PlaybackDefaults.playOctaves, so "1.5" yields 1.5; a non-numeric
	 * value makes parseDouble throw.
	 */
	public static double getPlayOctaves(Activity a) {
		return Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(a)
			.getString("playOctavesPref", PlaybackDefaults.playOctaves));
	}

	public static int getSynthInstrument(Activity a) {
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(a)
			.getString("synthInstrumentPref", "3"));
	}

	public static int getTrackMode(Activity a) {
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(a)
			.getString("trackModePref", "3"));
	}

	public static boolean isAssistedKeyboard(Activity a) {
		return PreferenceManager.getDefaultSharedPreferences(a)
			.getBoolean("assistedKeyboardPref", true); // default true
	}

	/**
	 * String preference parsed to an int, "1" by default; getBlackKeysColor uses the same default.
	 */
	public static int getWhiteKeysColor(Activity a) {
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(a)
			.getString("whiteKeysColorPref", "1"));

	}

	public static int getBlackKeysColor(Activity a) {
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(a)
			.getString("blackKeysColorPref", "1"));
	}	
	
	/**
	 * Parsed from a string, so 4000 when unset.
	 */
	public static int getLookAheadTime(Activity a) {
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(a)
			.getString("lookAheadTimePref", "4000"));
	}
	
	/**
	 * The fallback is PlaybackDefaults.showVertLines, false unless it has been assigned.
	 */
	public static boolean isShowVertLines(Activity a) {
		return  PreferenceManager.getDefaultSharedPreferences(a)
			.getBoolean("showVertLinesPref", PlaybackDefaults.showVertLines);
	}

}
