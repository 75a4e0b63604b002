/*
 * Holds the test songs and the steps that start the app on one and drive it. start prepares the
 * shadow media player, clears AppConfig.initialized, builds the activity with an "open with"
 * intent and waits with loaded. The tests then press keys, touch the keyboard and wait with run
 * and until, which advance the main looper's clock and real time together because the app also
 * runs threads of its own. dialogs reads what the shown dialogs say, and close releases the player
 * after each test.
 */
package com.soltevo.android.pi;

import static com.soltevo.android.testutil.Midi.ev;
import static com.soltevo.android.testutil.Midi.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltevo.android.pcs.PCSPianoInstructorActivity;
import com.soltevo.android.pcs.config.AppConfig;
import com.soltevo.android.pi.lib.PianoView2;
import com.soltevo.android.testutil.Midi;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.sound.midi.MidiSystem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Songs for the tests, and the app started on one as a file manager's "open with" does. */
final class Songs {

    /** Format 1 at 120 BPM: a tempo track, a melody of four quarter notes (2 s) and a chord under it. */
    static final Midi TWO_PARTS = new Midi(1, 96)
            .track(text(0, 3, "Tempo"), ev(0, 0xFF, 0x51, 3, 0x07, 0xA1, 0x20))
            .track(text(0, 3, "Melody"), ev(0, 0xC0, 0), ev(0, 0x90, 60, 100), ev(0x60, 0x80, 60, 0),
                    ev(0, 0x90, 62, 100), ev(0x60, 0x80, 62, 0), ev(0, 0x90, 64, 100), ev(0x60, 0x80, 64, 0),
                    ev(0, 0x90, 65, 100), ev(0x60, 0x80, 65, 0))
            .track(text(0, 3, "Chords"), ev(0, 0xB1, 7, 100), ev(0, 0xC1, 48), ev(0, 0x91, 48, 80), ev(0, 52, 80),
                    ev(0, 55, 80), ev(0x83, 0x00, 0x81, 48, 0), ev(0, 52, 0), ev(0, 55, 0));

    /** Format 0: a piano melody on channel 0 and a bass on channel 1 in one track. */
    static final Midi ONE_TRACK = new Midi(0, 96)
            .track(ev(0, 0xC1, 32), ev(0, 0x90, 60, 100), ev(0, 0x91, 36, 100), ev(0x60, 0x80, 60, 0),
                    ev(0, 0x90, 62, 100), ev(0x60, 0x80, 62, 0), ev(0, 0x81, 36, 0));

    /** A karaoke song: lyrics in the first track, one syllable a quarter note, over the melody. */
    static final Midi KARAOKE = new Midi(1, 96)
            .track(text(0, 3, "Words"), text(0, 5, "@KMIDI KARAOKE FILE"), text(0, 5, "\\Twin"),
                    text(0x60, 5, "kle "), text(0x60, 5, "/lit"), text(0x60, 5, "tle"))
            .track(text(0, 3, "Melody"), ev(0, 0x90, 60, 100), ev(0x60, 0x80, 60, 0), ev(0, 0x90, 62, 100),
                    ev(0x60, 0x80, 62, 0), ev(0, 0x90, 64, 100), ev(0x60, 0x80, 64, 0), ev(0, 0x90, 65, 100),
                    ev(0x60, 0x80, 65, 0));

    /** The media player: a source lasts as long as its MIDI data; what is not MIDI it cannot play. */
    static void mediaFromFiles() {
        // Robolectric's media player cannot read MIDI, so each file descriptor becomes a key. The
        // key is its length in ms read with javax.sound.midi, or "none" if the file cannot be
        // read; TWO_PARTS lasts 2000000 µs, giving "2000".
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            try {
                return "" + MidiSystem.getSequence(new FileInputStream(fd)).getMicrosecondLength() / 1000;
            } catch (Exception e) {
                return "none";
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The key is read back from the DataSource; "none" gets no media info, and any other
            // key gets a duration of that many ms with no preparation delay.
            String ms = ReflectionHelpers.getField(source, "dataSource");
            return ms.equals("none") ? null : new ShadowMediaPlayer.MediaInfo(Integer.parseInt(ms), 0);
        });
    }

    static File write(Midi song, String name) throws Exception {
        return song.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "songs/" + name));
    }

    static Intent openWith(File file) {
        return new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "audio/midi");
    }

    /** A fresh start of the app (on the file, if any), until the song has loaded or failed to. */
    static ActivityController<PCSPianoInstructorActivity> start(File file) {
        mediaFromFiles();
        // A static flag, cleared so that each start begins with it unset, as a fresh launch would.
        AppConfig.initialized = false;
        // A phone's touch screen starts its windows in touch mode.
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        ActivityController<PCSPianoInstructorActivity> c = Robolectric.buildActivity(
                PCSPianoInstructorActivity.class, file == null ? null : openWith(file)).setup();
        if (file != null)
            loaded(c.get());
        return c;
    }

    static PCSPianoInstructorActivity open(File file) {
        return start(file).get();
    }

    /** Waits until the view's song is read, its keyboard built and the loading dialog closed. */
    static void loaded(PCSPianoInstructorActivity a) {
        // Waits at most 5 s and then 100 ms more, and never fails on a timeout; the assertions
        // that follow show whether loading worked.
        until(() -> view(a).initialized && view(a).keyboard != null && dialogs("Please Wait...").isEmpty(), 5000);
        run(100);
    }

    static PianoView2 view(PCSPianoInstructorActivity a) {
        return (PianoView2) a.midiView;
    }

    /** The centre key pressed as the phone presses it: down, then up, through the activity's window. */
    static void centreKey(PCSPianoInstructorActivity a) {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            a.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_DPAD_CENTER));
            // The looper is drained after each event, so the work of the down press is done before
            // the up press arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper and its clock along with the app's own threads. */
    static void run(long ms) {
        // Moves in 20 ms steps of fake looper time plus a real 20 ms sleep, so handlers and the
        // app's threads keep pace; ms rounds up, so 30 gives two steps.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static boolean until(BooleanSupplier condition, long ms) {
        // Checks before each step and once more at the end, returning false rather than failing on
        // a timeout; 1000 ms allows up to 50 steps.
        for (long t = 0; t < ms && !condition.getAsBoolean(); t += 20)
            run(20);
        return condition.getAsBoolean();
    }

    /** The shown dialogs with this title, each as its message text. */
    static List<String> dialogs(String title) {
        List<String> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && title.equals(String.valueOf(shadowOf(d).getTitle()))) {
                CharSequence m = shadowOf((AlertDialog) d).getMessage();
                if (shadowOf((AlertDialog) d).getView() instanceof ScrollView)
                    m = ((TextView) ((ScrollView) shadowOf((AlertDialog) d).getView()).getChildAt(0)).getText();
                out.add(String.valueOf(m));
            }
        return out;
    }

    /** Touches the white key of the note, below the black keys. */
    static void touchKey(PianoView2 v, int note) {
        int white = 0;
        // Counts the white keys below the note, where the set bits of 0xAB5 are 0, 2, 4, 5, 7, 9
        // and 11. With baseNote 60 and note 64, both 60 and 62 count, so x is leftMargin plus 2.5
        // key widths, the middle of E.
        for (int n = v.keyboard.baseNote; n < note; n++)
            if ((0xAB5 >> n % 12 & 1) != 0)
                white++;
        long t = SystemClock.uptimeMillis();
        // y lies 5 px past keyHeight plus blackKeyLength, lower than the black keys reach.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                v.keyboard.leftMargin + white * v.keyboard.keyWidth + v.keyboard.keyWidth / 2f,
                v.keyboard.keyHeight + v.keyboard.blackKeyLength + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stops the song's player and the app's threads. */
    static void close(PCSPianoInstructorActivity a) {
        // Skips a test that failed before setting app, and an activity without a view.
        if (a != null && a.midiView != null)
            a.midiView.releasePlayer();
    }
}
