/*
 * Steps through the three tracks of TWO_PARTS with the up and down keys and checks both the short
 * label and the view's long track name. SongRulesTest also uses key.
 */
package com.soltevo.android.pi;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.soltevo.android.pcs.PCSPianoInstructorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Songs: the up and down keys step between the song's tracks, and the label follows. */
@RunWith(RobolectricTestRunner.class)
public class SongTrackTest {

    private PCSPianoInstructorActivity app;

    @After
    public void tearDown() {
        Songs.close(app);
    }

    static String key(PCSPianoInstructorActivity a, int code) {
        // Sends a full press, then runs 40 ms so the label can update before it is read.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        Songs.run(40);
        return a.trackLabel.getText().toString();
    }

    @Test
    public void upAndDownStepThroughTheTracksAndWrap() throws Exception {
        app = Songs.open(Songs.write(Songs.TWO_PARTS, "song.mid"));
        assertEquals("Trk 1", app.trackLabel.getText().toString());

        assertEquals("Trk 2", key(app, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("2-Chords (String Ensemble 1)", Songs.view(app).trackLabel);
        // Tracks run from 0 to 2, so down from 2 wraps to 0 and up from 0 wraps back to 2.
        assertEquals("Trk 0", key(app, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("Trk 2", key(app, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals(2, Songs.view(app).currentTrack);
    }
}
