/*
 * Drives the preferences screen from the main activity. open starts settings the way the menu does
 * and builds a live PCSSettings from the recorded intent. row finds a preference's list position
 * by key, and tap clicks that row and drains the main looper so the change is applied. One test
 * turns off note letters and hands the settings result back to the main screen, then checks that
 * the piano no longer shows them. The other clears SharedPreferences and opens the screen, checks
 * that every listed key is stored and read back by its SettingsBaseActivity or SettingsPreferences
 * reader, then works a list dialog and the seek bar.
 */
package com.soltevo.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import com.soltevo.android.midi.config.SettingsPreferences;
import com.soltevo.android.pcs.PCSPianoInstructorActivity;
import com.soltevo.android.pcs.config.PCSSettings;
import com.soltevo.android.pi.data.SettingsBaseActivity;
import com.soltevo.android.pi.lib.PianoView2;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The settings screen and the main screen's piano when it comes back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * started is a one-slot out-parameter, so the caller gets both the settings activity and the
     * IntentForResult it needs later to send the result back. Under Robolectric, onSettings only
     * records the start request, so the activity is built here from that intent. Idling the main
     * looper afterwards lets posted setup work finish before the screen is read.
     */
    static PCSSettings open(PCSPianoInstructorActivity a, ShadowActivity.IntentForResult[] started) {
        a.onSettings();
        started[0] = shadowOf(a).getNextStartedActivityForResult();
        PCSSettings s = Robolectric.buildActivity(PCSSettings.class, started[0].intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    /**
     * Returns the first row holding a Preference whose key equals key, skipping other rows. A
     * missing key fails the test instead of returning a position, so tap never clicks a row that
     * does not exist.
     */
    static int row(PCSSettings s, String key) {
        ListAdapter rows = s.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++)
            if (rows.getItem(i) instanceof Preference && key.equals(((Preference) rows.getItem(i)).getKey()))
                return i;
        throw new AssertionError("no preference " + key);
    }

    /**
     * Goes through ListView.performItemClick with the adapter's own item id, so the preference
     * handles the click as it would a user tap. The idle that follows runs any posted work before
     * the caller reads the stored value.
     */
    static void tap(PCSSettings s, String key) {
        ListView list = s.getListView();
        int i = row(s, key);
        list.performItemClick(null, i, list.getAdapter().getItemId(i));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noteLettersSwitchedOffInSettingsLeaveThePianoKeys() {
        PCSPianoInstructorActivity a = MenuTest.startAccepted();
        // Pins the starting state: letters are shown, so the later assertFalse can only pass if
        // the settings change reached the piano.
        assertTrue(((PianoView2) a.midiView).keyboard.showNoteLetters);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        PCSSettings s = open(a, started);
        // The main screen must start settings with request code 9300; receiveResult below replays
        // the result against the same intent.
        assertEquals(9300, started[0].requestCode);
        // The tap flips the switch from its current true to false.
        tap(s, "showNoteLettersOnPref");
        s.finish();
        // Hands the settings activity's own result code and intent to the main activity, as the
        // framework does after finish. The final assertion depends on this delivery and on the
        // idle after it.
        shadowOf(a).receiveResult(started[0].intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((PianoView2) a.midiView).keyboard.showNoteLetters);
    }

    @Test
    public void everyPreferenceStoresWhatItsReaderTakes() {
        PCSPianoInstructorActivity a = MenuTest.startAccepted();
        // LinkedHashMap keeps insertion order, so defaults are captured and compared key by key in
        // the same order. The key set must equal exactly the keys the screen lists.
        Map<String, Function<Activity, Object>> readers = new LinkedHashMap<>();
        readers.put("viewOctavesPref", SettingsBaseActivity::getViewOctaves);
        readers.put("playOctavesPref", SettingsBaseActivity::getPlayOctaves);
        readers.put("twoRowsViewModePref", SettingsBaseActivity::isTwoRowsViewMode);
        readers.put("showNoteLettersOnPref", SettingsBaseActivity::isShowNoteLetters);
        readers.put("showNoteCircleOnPref", SettingsBaseActivity::isShowNoteCircle);
        readers.put("showStartOctaveOnPref", SettingsBaseActivity::isShowStartOctave);
        readers.put("showMidiNumsPref", SettingsBaseActivity::isShowMidiNums);
        readers.put("whiteKeysColorPref", SettingsBaseActivity::getWhiteKeysColor);
        readers.put("blackKeysColorPref", SettingsBaseActivity::getBlackKeysColor);
        // isUseSustainNote and isShowAllNotes take other arguments, so these two lambdas ignore
        // their parameter and call through a; isUseSustainNote gets 60 as its second argument.
        readers.put("useSustainNotesPref", x -> SettingsBaseActivity.isUseSustainNote(a, 60));
        readers.put("modePref", SettingsBaseActivity::getMode);
        readers.put("trackModePref", SettingsBaseActivity::getTrackMode);
        readers.put("lookAheadTimePref", SettingsBaseActivity::getLookAheadTime);
        readers.put("performancePref", SettingsBaseActivity::getPerformance);
        readers.put("assistedKeyboardPref", SettingsBaseActivity::isAssistedKeyboard);
        readers.put("showAllNotesPref", x -> SettingsBaseActivity.isShowAllNotes(a));
        readers.put("indicateLHNotesPref", SettingsBaseActivity::isIndicateLHNotes);
        readers.put("showScorePref", SettingsBaseActivity::isShowScore);
        readers.put("karaokeOnPref", SettingsPreferences::isKaraokeOn);
        readers.put("askTempoPref", SettingsBaseActivity::isAskTempo);
        readers.put("onlyTracksWithNotesPref", SettingsPreferences::isOnlyTracksWithNotes);
        readers.put("onlyTracksWithoutPercussionPref", SettingsPreferences::isOnlyTracksWithoutPercussion);
        readers.put("keepScreenOnPref", SettingsPreferences::isKeepScreenOn);
        readers.put("showHintsPref", SettingsPreferences::isShowHints);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        // Clearing first makes every reader return its built-in fallback. commit writes
        // synchronously, so the reads on the next lines see the empty store.
        prefs.edit().clear().commit();
        Map<String, Object> defaults = new LinkedHashMap<>();
        // defaults holds what each reader returns with nothing stored. After the screen opens,
        // each reader must return the same value again, so a preference whose screen default
        // differs from its reader's fallback, or is stored as a type its reader cannot read, fails
        // there.
        readers.forEach((k, r) -> defaults.put(k, r.apply(a)));

        // Opening the screen stores each preference's default, as its own type.
        PCSSettings s = open(a, new ShadowActivity.IntentForResult[1]);
        // Gathers every row key that is not null. The set must equal the reader keys, so an added
        // or dropped preference fails as well.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < s.getListView().getAdapter().getCount(); i++)
            if (((Preference) s.getListView().getAdapter().getItem(i)).getKey() != null)
                shown.add(((Preference) s.getListView().getAdapter().getItem(i)).getKey());
        assertEquals(readers.keySet(), shown);
        // getAll shows that the keys were actually written, not just supplied by the readers'
        // fallbacks.
        assertTrue(prefs.getAll().keySet().containsAll(readers.keySet()));
        readers.forEach((k, r) -> assertEquals(k, defaults.get(k), r.apply(a)));

        // A list choice is stored as a string the reader parses.
        tap(s, "lookAheadTimePref");
        // clickOnItem(0) picks the dialog's first entry, and getLookAheadTime must then read 2000
        // from the stored choice.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, SettingsBaseActivity.getLookAheadTime(a));

        // The seek bar is saved as an int when the thumb is let go.
        View seekRow = s.getListView().getAdapter().getView(row(s, "performancePref"), null, s.getListView());
        // The seek bar is taken as the second child of the row's root view, so this depends on
        // that layout order. Its starting progress of 85 is the value left by the screen's
        // opening.
        SeekBar bar = (SeekBar) ((ViewGroup) seekRow).getChildAt(1);
        assertEquals(85, bar.getProgress());
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // Start and stop tracking are called by hand around setProgress to mimic a drag. 40 must
        // then be stored as an int under performancePref (the -1 fallback marks it absent) and
        // read back by getPerformance.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(40);
        drag.onStopTrackingTouch(bar);
        assertEquals(40, prefs.getInt("performancePref", -1));
        assertEquals(40, SettingsBaseActivity.getPerformance(a));
    }
}
