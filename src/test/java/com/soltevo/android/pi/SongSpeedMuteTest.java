/*
 * Checks that a slower speed rewrites the played temp copy and resumes at the matching point, and
 * that muting rewrites the first track's volume event. It also checks that the tempo dialog
 * appears at load only with the askTempoPref setting. Both helpers read the temp copy from the
 * data directory, so they see each rewrite.
 */
package com.soltevo.android.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.soltevo.android.config.MenuAction;
import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.pcs.PCSPianoInstructorActivity;
import com.soltevo.android.pi.lib.PianoView2;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Songs: the speed dialog slows the song down in place, and asks at a song's load when the setting
 * says so; the mute button silences the practised part.
 */
@RunWith(RobolectricTestRunner.class)
public class SongSpeedMuteTest {

    private PCSPianoInstructorActivity app;

    @After
    public void tearDown() {
        Songs.close(app);
    }

    /** The temp copy that the player plays. */
    private static byte[] played(PianoView2 view) throws Exception {
        return Files.readAllBytes(new File(AppDefaults.dataDirectory, view.tempMidiName).toPath());
    }

    /** The channel volume event that muting puts first in the first track. */
    private static String volumeFirst(PianoView2 view) throws Exception {
        // The header takes 14 bytes and a track's tag and length 8 more, so bytes 22 to 25 hold
        // delta 0, 0xB0 (printed as -80), controller 7 and the volume.
        return Arrays.toString(Arrays.copyOfRange(played(view), 22, 26));
    }

    @Test
    public void aSlowerSpeedRestartsInPlaceAndMutingWritesTheVolume() throws Exception {
        app = Songs.open(Songs.write(Songs.TWO_PARTS, "song.mid"));
        PianoView2 view = Songs.view(app);
        assertTrue("asked only when the setting says so", Songs.dialogs("Choose a tempo (Speed)").isEmpty());
        Songs.centreKey(app);
        Songs.run(600);

        app.handleMenuAction(MenuAction.TEMPO.ordinal());
        // The song position is read before the choice, because the slowed song must resume from
        // it.
        long songTime = view.getPlayerRealPosition();
        // Item 2 is the 80% entry, as the tempo text later shows.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        byte[] copy = played(view);
        // Bytes 12 and 13 hold the ticks per quarter note: 96 × 0.8 = 76.8, kept as 76, so each
        // tick lasts longer and the song plays slower.
        assertEquals(76, (copy[12] & 0xFF) << 8 | copy[13] & 0xFF);
        assertTrue(view.player.player.isPlaying());
        // The same song point comes later in the slowed copy: about 600 ms played becomes about
        // 750 ms, within 60 ms.
        assertEquals(songTime / 0.8, view.player.player.getCurrentPosition(), 60);

        app.muteButton.performClick();
        // Muting replaces the player, so the wait also needs a new player that is playing.
        assertTrue(Songs.until(() -> view.mutedTrack == 1 && view.player.player != null
                && view.player.player.isPlaying(), 1000));
        assertEquals("[0, -80, 7, 0]", volumeFirst(view));
        assertTrue(Songs.until(() -> "80% x120 Bpm".equals(app.bpmText.getText().toString()), 1200));
        app.muteButton.performClick();
        assertTrue(Songs.until(() -> view.mutedTrack == -1, 2000));
        assertEquals("[0, -80, 7, 110]", volumeFirst(view));
    }

    @Test
    public void withAskTheTempoOnALoadedSongAsksForTheSpeed() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("askTempoPref", true).commit();
        app = Songs.open(Songs.write(Songs.TWO_PARTS, "song.mid"));
        assertTrue(Songs.until(() -> !Songs.dialogs("Choose a tempo (Speed)").isEmpty(), 1500));
    }
}
