/*
 * Starts the app on MIDI files the way an "open with" from a file manager does, and checks what
 * loading leaves behind. That covers the track count, the temp copy the player plays, the loading
 * dialog, the chosen melody track and its labels, and the database record of a later opened file.
 * Each test keeps its activity in app so that tearDown can release the player. Songs writes each
 * song, starts the activity and waits for loading to end.
 */
package com.soltevo.android.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.pcs.PCSPianoInstructorActivity;
import com.soltevo.android.pi.instructor.PianoInstructorActivity;
import com.soltevo.android.pi.lib.PianoView2;
import com.soltevo.android.utils.PathDatabaseHelper;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Songs: a song opened from a file manager ("open with"), and a file that is no song. */
@RunWith(RobolectricTestRunner.class)
public class SongLoadTest {

    private PCSPianoInstructorActivity app;

    /**
     * Runs even when a test fails; Songs.close skips a null app, as when a test failed before the
     * activity started.
     */
    @After
    public void tearDown() {
        Songs.close(app);
    }

    @Test
    public void anOpenedSongIsReadWithItsMelodyChosenAndASecondOneIsRecorded() throws Exception {
        File song = Songs.write(Songs.TWO_PARTS, "Two Parts.mid");
        ActivityController<PCSPianoInstructorActivity> c = Songs.start(song);
        app = c.get();
        PianoView2 view = Songs.view(app);

        // Three tracks, because TWO_PARTS has a tempo track, the melody and the chords.
        assertEquals(3, view.player.getTrackCount());
        assertEquals(song.length() + 8, new File(AppDefaults.dataDirectory, view.tempMidiName).length());
        boolean loadingShown = false;
        // The loading dialog's message names the full path; it must have been shown at some point
        // and be closed once loading is done.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog && ("Loading File: " + song.getPath()).equals(
                    String.valueOf(shadowOf((ProgressDialog) d).getMessage()))) {
                loadingShown = true;
                assertFalse(d.isShowing());
            }
        assertTrue(loadingShown);
        // Track 1, the melody, is chosen; its program change to 0 on channel 0 gives the
        // instrument named in the label.
        assertEquals(1, view.currentTrack);
        assertEquals("1-Melody (Acoustic Grand Piano)", view.trackLabel);
        assertEquals("Trk 1", app.trackLabel.getText().toString());

        // The app is single-task: a second "open with" reaches it as a new intent.
        File other = Songs.write(Songs.ONE_TRACK, "One Track.mid");
        c.newIntent(Songs.openWith(other));
        Songs.loaded(app);
        // Format type 0 shows that the new intent replaced the song with ONE_TRACK rather than
        // keeping the first one.
        assertEquals(0, Songs.view(app).player.midiFile.getHeader().getFormatType());
        assertTrue(new PathDatabaseHelper(app).findFileId(other.getPath()) >= 0);
    }

    @Test
    public void aSizeChangeLoadsTheSongAgainAndLeavesNoDialogOpen() throws Exception {
        app = Songs.open(Songs.write(Songs.TWO_PARTS, "Two Parts.mid"));
        PianoView2 view = Songs.view(app);
        // Passes the current size as new and the swapped size as old, as a turn of the screen
        // would; the song then loads again, so the test waits for loading once more.
        view.onSizeChanged(view.getWidth(), view.getHeight(), view.getHeight(), view.getWidth());
        Songs.loaded(app);

        // Waits up to 10 s for the static samplesLoaded flag, then 1.5 s more so a late dialog
        // would show. Titles match exactly, so "Please Wait" is not the "Please Wait..." dialog
        // that loaded waits on.
        assertTrue(Songs.until(() -> PianoInstructorActivity.samplesLoaded, 10000));
        Songs.run(1500);
        assertEquals(0, Songs.dialogs("Please Wait").size());
        assertEquals(1, Songs.view(app).currentTrack);
    }

    @Test
    public void aFileThatIsNoMidiSongIsReportedAndTheAppGoesOn() throws Exception {
        // Files.write creates no folders, so a real song is written first and its songs folder is
        // reused for the text file.
        File notes = new File(Songs.write(Songs.ONE_TRACK, "x.mid").getParentFile(), "notes.mid");
        Files.write(notes.toPath(), "Practise the left hand first.\n".getBytes());
        app = Songs.open(notes);

        assertEquals(1, Songs.dialogs("Read Midi File Exception").size());
        // After the failed load the centre key must not end the activity; a dialog titled with the
        // default song title is shown instead.
        Songs.centreKey(app);
        assertFalse(app.isFinishing());
        assertEquals(1, Songs.dialogs(AppDefaults.defaultSongTitle).size());
    }
}
