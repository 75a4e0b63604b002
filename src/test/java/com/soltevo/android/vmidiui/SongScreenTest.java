/*
 * Holds the shared fixtures and end-to-end tests for loading a karaoke MIDI file into the main
 * screen. freshProcess resets AppConfig, gives every ShadowMediaPlayer source a 61000 ms duration
 * and turns karaoke on. MessageHandlerTest and TrackListTest reuse it, along with song, await,
 * loaded, dialog and litEnd. A song is written from KARAOKE and handed to the activity either by
 * an ACTION_VIEW intent or by the file manager's result. await then runs the main looper and
 * sleeps until loaded reports that the loader thread has ended and the track label is filled,
 * after which the tests read the lyrics, score, timing texts and track list.
 */
package com.soltevo.android.vmidiui;

import static com.soltevo.android.testutil.Midi.ev;
import static com.soltevo.android.testutil.Midi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.soltevo.android.config.MenuAction;
import com.soltevo.android.pcs.PCSFileManagerTabbedActivity;
import com.soltevo.android.pcs.PCSPianoInstructorActivity;
import com.soltevo.android.pcs.config.AppConfig;
import com.soltevo.android.pi.instructor.PianoInstructorActivity;
import com.soltevo.android.resources.ViewIds;
import com.soltevo.android.testutil.Midi;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A song loaded into the main screen (PCSPianoInstructorActivity) sends its
 * MessageHandler messages to the screen's views, and its tracks reach the track list.
 */
@RunWith(RobolectricTestRunner.class)
public class SongScreenTest {

    /** Tempo, a melody and a lyric track whose first syllable is sung 5 s before the next. */
    static final Midi KARAOKE = new Midi(1, 4)
            .track(text(0, 3, "Tempo"), ev(0, 0xFF, 0x51, 3, 0x07, 0xA1, 0x20))
            .track(text(0, 3, "Melody"), ev(0, 0xC0, 0), ev(0, 0x90, 60, 100), ev(4, 0x80, 60, 0),
                    ev(0, 0x90, 62, 100), ev(4, 0x80, 62, 0))
            .track(text(0, 3, "Words"), text(0, 5, "Twin"), text(40, 5, "kle\n"), text(4, 5, "twin"),
                    text(4, 5, "kle"));

    @Before
    public void freshProcess() {
        // AppConfig.initialized is static and outlives a single test in the same JVM, so it is
        // cleared before each one.
        AppConfig.initialized = false;
        // Every media source reports 61000 ms, which matches the 01:01 duration asserted in the
        // first test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(61000, 0));
        // Karaoke is switched on and committed before any activity is built, so the screen reads
        // it on startup.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("karaokeOnPref", true).commit();
    }

    static File song(String name) throws Exception {
        // Each caller passes its own name, so tests write separate files under the app's files
        // directory.
        return KARAOKE.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
    }

    /** Runs the main looper (and the app's own threads) until the condition holds, at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Two hundred rounds of 50 ms give the 10 s limit. Each round advances the paused main
        // looper by 50 ms and also sleeps 50 ms of real time, so background threads can run and
        // post. If the condition still fails after the last round, the assertTrue fails the test.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The load thread has ended, its messages are handled and the piano samples are ready. */
    static boolean loaded(PianoInstructorActivity a) {
        // The first drain handles what is already queued. A live thread whose class is named
        // MidiThread means the load is still running.
        shadowOf(Looper.getMainLooper()).idle();
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getClass().getSimpleName().equals("MidiThread")) return false;
        // Draining again catches messages a MidiThread posted just before it ended, so the checks
        // below see them.
        shadowOf(Looper.getMainLooper()).idle();
        // The track label starting with Trk shows that the load's track message was handled, not
        // only that a player exists.
        return a.installFinished && a.midiView.player != null && a.trackLabel.getText().toString().startsWith("Trk");
    }

    static ProgressDialog dialog(String messageStart) {
        // Returns the first shown ProgressDialog whose message starts with messageStart, or null.
        // String.valueOf turns a null message into a non-matching string instead of throwing.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog
                    && String.valueOf(shadowOf((ProgressDialog) d).getMessage()).startsWith(messageStart))
                return (ProgressDialog) d;
        return null;
    }

    /** Where the green (sung) part of the lyrics ends, 0 when none is lit. */
    static int litEnd(MidiPlayerActivity a) {
        // Takes the largest end of any green foreground span, so split or overlapping lit spans
        // still give one index. Lighting 'Twin' in 'Twinkle\ntwinkle' gives 4.
        Spanned text = (Spanned) a.lyricsView.getText();
        int end = 0;
        for (ForegroundColorSpan s : text.getSpans(0, text.length(), ForegroundColorSpan.class))
            if (s.getForegroundColor() == 0xFF00FF00)
                end = Math.max(end, text.getSpanEnd(s));
        return end;
    }

    @Test
    public void songOpenedWithTheAppReachesTheScreen() throws Exception {
        File file = song("song.kar");
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        PCSPianoInstructorActivity a = Robolectric.buildActivity(PCSPianoInstructorActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        // The wait also requires the dialog naming the file's path to be dismissed, so the views
        // below are in their loaded state.
        await(() -> loaded(a) && !dialog("Loading File: " + file.getPath()).isShowing());
        assertEquals("Trk 1", a.trackLabel.getText().toString());
        // The lyric events Twin, kle with a newline, twin and kle join into these two lines.
        assertEquals("Twinkle\ntwinkle", a.lyricsView.getText().toString());

        // A key pressed off the song's notes before playing costs a point.
        long t = SystemClock.uptimeMillis();
        // One press near the bottom edge of the piano view, 100 px from the left, must leave the
        // score at -10.
        a.midiView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, a.midiView.getHeight() - 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Score:   -10", a.scoreText.getText().toString());

        // The screen's play button plays the chord or scale; the centre key plays the song.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        // While the first syllable is sung (5 s before the next), it alone is lit.
        await(() -> litEnd(a) == 4);
        // The timing texts must show 120 Bpm, the mocked 01:01 duration, and a position that has
        // moved past 00:00 but is still below ten seconds.
        await(() -> a.bpmText.getText().toString().equals("120 Bpm") && a.durationText.getText().toString().equals("01:01")
                && a.positionText.getText().toString().matches("00:0[1-9]"));
    }

    @Test
    public void loadedSongsTracksAreListedAndATapSelectsOne() throws Exception {
        // Built without an intent, so no song is loaded at first.
        PCSPianoInstructorActivity a = Robolectric.buildActivity(PCSPianoInstructorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The main screen's menu leaves the track list out.
        RoboMenu menu = new RoboMenu(a);
        a.onPrepareOptionsMenu(menu);
        // The prepared menu has no TRACKS item, yet onOptionsItemSelected below still accepts that
        // id.
        assertNull(menu.findItem(MenuAction.TRACKS.ordinal()));

        // Without a song, Play does nothing, and the track list offers the Load Song dialog,
        // which opens the file manager.
        a.onOptionsItemSelected(new RoboMenuItem(MenuAction.PLAY.ordinal()));
        // playShown stays true because there was no song to start.
        assertTrue(a.playShown);
        a.onOptionsItemSelected(new RoboMenuItem(MenuAction.TRACKS.ordinal()));
        // The positive button of the dialog opened by TRACKS must start the file manager for a
        // result.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult browser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PCSFileManagerTabbedActivity.class.getName(), browser.intent.getComponent().getClassName());
        File file = song("picked.kar");
        // The file manager's answer is replayed with code 2100 and the file and basefile extras,
        // and the main screen then loads that path.
        shadowOf(a).receiveResult(browser.intent, 2100,
                new Intent().putExtra("file", file.getPath()).putExtra("basefile", "picked.kar"));
        await(() -> loaded(a));
        assertEquals(file.getPath(), a.midiView.midiPath);

        a.onOptionsItemSelected(new RoboMenuItem(MenuAction.TRACKS.ordinal()));
        ListAdapter rows = a.trackListView.getAdapter();
        // One row per KARAOKE track, named by index and track-name text; the lyric track also gets
        // a (Lyrics) suffix.
        assertEquals(3, rows.getCount());
        String[] names = {"0. Tempo", "1. Melody", "2. Words (Lyrics)"};
        for (int i = 0; i < 3; i++)
            assertEquals(names[i], name(rows.getView(i, null, a.trackListView)).getText().toString());
        // Row 1, the current track, is drawn green.
        assertEquals(0xFF00FF00, name(rows.getView(1, null, a.trackListView)).getCurrentTextColor());

        // The tap passes the row view, position 2 and id 2. The new label arrives through the
        // handler, hence the await before checking currentTrack.
        a.trackListView.performItemClick(rows.getView(2, null, a.trackListView), 2, 2);
        await(() -> a.trackLabel.getText().toString().equals("Trk 2"));
        assertEquals(2, a.midiView.currentTrack);
        // After the tap the green moves to row 2, and row 1 goes back to text colour -1.
        assertEquals(0xFF00FF00, name(rows.getView(2, null, a.trackListView)).getCurrentTextColor());
        assertEquals(-1, name(rows.getView(1, null, a.trackListView)).getCurrentTextColor());
    }

    /** Made while the screen is off, the screen is left unbuilt and the app waits behind. */
    @Test
    public void startedWhileTheScreenIsOffTheAppWaits() {
        // screenOn is static and shared, so the finally block restores it even when an assertion
        // fails, and later tests still start with the screen on.
        ScreenStateReceiver.screenOn = false;
        try {
            ActivityController<PCSPianoInstructorActivity> c = Robolectric.buildActivity(PCSPianoInstructorActivity.class).setup();
            // midiView stays null because the screen was never built, and the task has been moved
            // to the back.
            assertNull(c.get().midiView);
            assertTrue(shadowOf(c.get()).isTaskMovedToBack());
            // Pausing, stopping and saving state must still go through on the unbuilt screen
            // without an exception.
            c.pause().stop().saveInstanceState(new Bundle());
        } finally {
            ScreenStateReceiver.screenOn = true;
        }
    }

    /**
     * Finds the track-name TextView in a list row by ViewIds.TRACK_NAME; TrackListTest uses it as
     * well.
     */
    static TextView name(View row) {
        return row.findViewById(ViewIds.TRACK_NAME);
    }
}
