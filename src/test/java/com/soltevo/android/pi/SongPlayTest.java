/*
 * Plays TWO_PARTS with the centre key and follows it through pause and resume, the lit and marked
 * keys, and a touched key's score. It then checks the position, duration and tempo texts and the
 * score summary shown when the song ends.
 */
package com.soltevo.android.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltevo.android.pcs.PCSPianoInstructorActivity;
import com.soltevo.android.pi.lib.PianoView2;
import com.soltevo.android.utils.ByteUtils;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Songs: play along with the centre key, the keyboard, the clocks and the score. */
@RunWith(RobolectricTestRunner.class)
public class SongPlayTest {

    private PCSPianoInstructorActivity app;

    @After
    public void tearDown() {
        Songs.close(app);
    }

    private static boolean marked(PianoView2 view, int note) {
        // Keys are matched by their text starting with the note number and a colon, so note 6 does
        // not match a key for 62.
        for (Object key : view.keyboard.sustainedNotes.keySet())
            if (key.toString().startsWith(note + ":"))
                return true;
        return false;
    }

    @Test
    public void theCentreKeyPlaysAndPausesWhileKeysLightAndHitsScore() throws Exception {
        app = Songs.open(Songs.write(Songs.TWO_PARTS, "song.mid"));
        PianoView2 view = Songs.view(app);

        Songs.centreKey(app);
        assertTrue(view.player.player.isPlaying());
        // The melody's first note sounds while the next is marked ahead of time.
        assertTrue(Songs.until(() -> view.keyboard.pressedNotes.containsKey(60) && marked(view, 62), 1000));

        // Taken before the pause so the join below waits on the thread that ran before pausing.
        Thread clock = view.timeThread;
        Songs.centreKey(app);
        assertFalse(view.player.player.isPlaying());
        assertEquals(3, view.player.playbackState);
        Songs.centreKey(app);
        assertTrue(view.player.player.isPlaying());
        // Resumed within the second, the paused clock still ends: one clock runs.
        clock.join(1500);
        assertFalse(clock.isAlive());

        assertTrue(Songs.until(() -> view.keyboard.pressedNotes.containsKey(64), 2000));
        // Touching E while it is lit counts one hit, shown as a score of 10.
        Songs.touchKey(view, 64);
        assertEquals("Score:    10", app.scoreText.getText().toString());

        assertTrue(Songs.until(() -> "00:01".equals(app.positionText.getText().toString()), 1500));
        // Four quarter notes at 120 BPM last 4 × 0.5 s = 2000 ms, within 10 ms.
        assertEquals(2000, view.player.duration, 10);
        assertEquals(ByteUtils.formatDuration(view.player.duration, 1), app.durationText.getText().toString());
        assertEquals("120 Bpm", app.bpmText.getText().toString());
        assertTrue(app.progressBar.getProgress() > 0);

        assertTrue(Songs.until(() -> !Songs.dialogs("Score Summary").isEmpty(), 3000));
        // Running a little longer shows that the summary is shown once and not again.
        Songs.run(200);
        List<String> summary = Songs.dialogs("Score Summary");
        assertEquals(1, summary.size());
        assertTrue(summary.get(0), summary.get(0).contains("Points: 100\n"));
    }
}
