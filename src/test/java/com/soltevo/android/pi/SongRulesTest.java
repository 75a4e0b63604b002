/*
 * Checks the rules under playing along, mostly by calling the activity and view directly. These
 * are the score summary's grading and its absence in practice mode, channel stepping in a format 0
 * song, a single database row for a file opened twice, and when the lyrics view shows. The channel
 * test reuses SongTrackTest.key to press keys and read the label.
 */
package com.soltevo.android.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.soltevo.android.pcs.PCSPianoInstructorActivity;
import com.soltevo.android.pi.lib.PianoView2;
import com.soltevo.android.utils.PathDatabaseHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Songs: the rules under playing along: grading, channels, recent files, lyrics. */
@RunWith(RobolectricTestRunner.class)
public class SongRulesTest {

    private PCSPianoInstructorActivity app;

    @After
    public void tearDown() {
        Songs.close(app);
    }

    /** The melody has four notes: all four hit is perfect, three "not bad"; practice mode grades nothing. */
    @Test
    public void theSummaryGradesTheHitsAgainstTheTrackInPlayModeOnly() throws Exception {
        app = Songs.open(Songs.write(Songs.TWO_PARTS, "song.mid"));
        PianoView2 view = Songs.view(app);

        // rawScore is set directly instead of by playing; 4 hits at 100 points each give "Points:
        // 400", and showing the summary resets rawScore to 0.
        view.rawScore = 4;
        app.showScoreSummary();
        assertTrue(Songs.dialogs("Score Summary").get(0).endsWith("Points: 400\nPerfect!"));
        assertEquals(0, view.rawScore);
        view.rawScore = 3;
        app.showScoreSummary();
        // The first summary is still showing and comes first, so the new one is at index 1.
        assertTrue(Songs.dialogs("Score Summary").get(1).startsWith("Track: 1-Melody"));
        assertTrue(Songs.dialogs("Score Summary").get(1).contains("Points: 300\nNot Bad"));

        view.setPracticeMode();
        view.rawScore = 4;
        app.showScoreSummary();
        // The count stays at two, so this call showed no new summary.
        assertEquals(2, Songs.dialogs("Score Summary").size());
    }

    /** A format 0 song is practised channel by channel; the keys step through them and wrap. */
    @Test
    public void upAndDownStepThroughTheChannelsOfAFormat0Song() throws Exception {
        app = Songs.open(Songs.write(Songs.ONE_TRACK, "one.mid"));
        PianoView2 view = Songs.view(app);
        Set<Integer> channels = new HashSet<>();
        // Each pair holds the MIDI channel in first; ONE_TRACK uses channels 0 and 1, and one step
        // down must reach the other one.
        channels.add(view.channels[view.currentChannel].first);

        assertEquals("Trk 1", SongTrackTest.key(app, KeyEvent.KEYCODE_DPAD_DOWN));
        channels.add(view.channels[view.currentChannel].first);
        // With two channels a second step down wraps to 0 and a step up goes back to 1, while the
        // single track stays 0.
        assertEquals("Trk 0", SongTrackTest.key(app, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("Trk 1", SongTrackTest.key(app, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(new HashSet<>(Arrays.asList(0, 1)), channels);
        assertEquals(0, view.currentTrack);
    }

    @Test
    public void aFileOpenedTwiceIsRecordedOnce() throws Exception {
        File song = Songs.write(Songs.TWO_PARTS, "song.mid");
        // Started with no file, so start waits for nothing; loaded waits after each new intent
        // instead.
        ActivityController<PCSPianoInstructorActivity> c = Songs.start(null);
        app = c.get();
        c.newIntent(Songs.openWith(song));
        Songs.loaded(app);
        c.newIntent(Songs.openWith(song));
        Songs.loaded(app);

        // Counts the rows for the exact path in the files table; opening the same path twice must
        // leave one row.
        android.database.Cursor rows = new PathDatabaseHelper(app).getReadableDatabase()
                .rawQuery("select count(*) from files where FILEPATH=?", new String[] {song.getPath()});
        rows.moveToFirst();
        assertEquals(1, rows.getInt(0));
        rows.close();
    }

    /** Lyrics show only for a karaoke song with the karaoke setting on. */
    @Test
    public void lyricsStayHiddenWithoutTheSettingOrWithoutLyrics() throws Exception {
        app = Songs.open(Songs.write(Songs.KARAOKE, "Twinkle.kar"));
        assertEquals(View.INVISIBLE, app.lyricsView.getVisibility());
        // Releases the first activity's player here, since tearDown releases only the last app.
        Songs.close(app);

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("karaokeOnPref", true).commit();
        app = Songs.open(Songs.write(Songs.TWO_PARTS, "song.mid"));
        assertEquals(View.INVISIBLE, app.lyricsView.getVisibility());
    }
}
