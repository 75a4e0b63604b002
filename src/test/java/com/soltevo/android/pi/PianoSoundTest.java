/*
 * Tests the piano's sound through Robolectric's MediaPlayer shadow. Before each test, a transform
 * copies the bytes behind every file descriptor a player is handed into sources under an identity
 * key. The media-info provider then parses those bytes as MIDI to give a duration, so only a
 * readable sample prepares. Tests start the app, wait on its threads until the keyboard's players
 * exist, then send multi-pointer touch events at computed key positions and read players, lit keys
 * and the drawn chord name. Sample files are checked byte by byte or parsed with javax.sound.midi,
 * and the instrument picker, upgrade gate and sustained-sample cutoff run through activity results
 * and preferences.
 */
package com.soltevo.android.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.soltevo.android.b.constants.LayoutIds;
import com.soltevo.android.b.constants.ViewIds;
import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.pcs.PCSPianoInstructorActivity;
import com.soltevo.android.pcs.PCSPianoInstrumentDialogActivity;
import com.soltevo.android.pcs.config.AppConfig;
import com.soltevo.android.pi.data.SettingsBaseActivity;
import com.soltevo.android.pi.instructor.PianoInstructorActivity;
import com.soltevo.android.pi.instructor.UpgradeActivity;
import com.soltevo.android.pi.lib.PianoView;
import com.soltevo.android.pi.lib.PianoView2;
import com.soltevo.android.pi.lib.SampleInstaller;
import com.soltevo.android.utils.DisplayUtils;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The piano's sound: key samples, touch to play, chord names and the instrument picker. */
@RunWith(RobolectricTestRunner.class)
public class PianoSoundTest {
    /** What each media player was handed: the bytes behind its file descriptor. */
    final Map<String, byte[]> sources = new HashMap<>();

    /**
     * Runs before every test, so each one gets new shadow hooks and a reset AppConfig.
     */
    @Before
    public void mediaPlayer() {
        AppConfig.initialized = false; // a new process: the sample folder is this test's cache
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            // The key comes from the descriptor's identity hash, and the bytes are copied when the
            // transform runs. The player's data source is only this key string, which source()
            // maps back to the bytes.
            String key = "fd" + System.identityHashCode(fd);
            try {
                sources.put(key, new FileInputStream(fd).readAllBytes());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return key;
        });
        // Only a MIDI file the sequencer can read gets a duration; anything else fails to load.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            try {
                // The duration is the sample's own MIDI length, so a player's length matches the
                // file it was given.
                return new ShadowMediaPlayer.MediaInfo(lengthMs(source(ds)), 0);
            } catch (Exception e) {
                return null;
            }
        });
    }

    byte[] source(DataSource ds) {
        // Reads DataSource's private field by name; it holds the key string the transform
        // returned.
        return sources.get((String) ReflectionHelpers.getField(ds, "dataSource"));
    }

    byte[] source(MediaPlayer mp) {
        return source(shadowOf(mp).getDataSource());
    }

    static int lengthMs(byte[] midi) throws Exception {
        // Microseconds divided by 1000 and truncated, so a 500000 µs sequence gives 500 ms.
        return (int) (MidiSystem.getSequence(new ByteArrayInputStream(midi)).getMicrosecondLength() / 1000);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's own threads and the main looper run until done holds (at most 10 s). */
    static void waitFor(BooleanSupplier done) throws Exception {
        // Each pass sleeps 50 ms of real time so background threads run, and advances the looper's
        // clock 20 ms to run posted work. This gives at most 200 passes, and the final assert
        // fails the test on timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the app and waits until the key samples are made and the keyboard's players built. */
    static PianoInstructorActivity start() throws Exception {
        PianoInstructorActivity a = Robolectric.buildActivity(PCSPianoInstructorActivity.class).setup().get();
        // A non-null players array is the sign that the samples are written and the keyboard is
        // built.
        waitFor(() -> players(a) != null);
        return a;
    }

    static PianoView keyboard(PianoInstructorActivity a) {
        return ((PianoView2) a.midiView).keyboard;
    }

    static MediaPlayer[] players(PianoInstructorActivity a) {
        // Returns null until both the piano view and its players array exist, so it can be polled
        // safely.
        PianoView kb = a.midiView == null ? null : ((PianoView2) a.midiView).keyboard;
        return kb == null ? null : (MediaPlayer[]) ReflectionHelpers.getField(kb, "players");
    }

    static byte[] sample(String name) throws Exception {
        return Files.readAllBytes(Paths.get(AppDefaults.dataDirectory + name));
    }

    /** A touch event with these pointers (x, y each); the last one acts in POINTER_DOWN/UP. */
    static void touch(PianoView2 v, int action, int[]... xy) {
        int n = xy.length;
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[i][0];
            pc[i].y = xy[i][1];
        }
        // For POINTER_DOWN, the acting pointer's index is packed into the action bits. With three
        // pointers, index 2 is shifted by ACTION_POINTER_INDEX_SHIFT, marking the third finger as
        // the new one.
        if (action == MotionEvent.ACTION_POINTER_DOWN)
            action |= (n - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal, and the event goes through dispatchTouchEvent as the
        // framework would deliver it.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** The lower part of the white key w places right of the keyboard's first key. */
    static int[] white(PianoView kb, int w) {
        // x is the centre of white key w, for example leftMargin 10, keyWidth 40, w 2 gives 10 +
        // 80 + 20 = 110. y lies 5 px below the black keys' length, so it hits the white key and
        // not a black one.
        return new int[] {kb.leftMargin + w * kb.keyWidth + kb.keyWidth / 2, kb.keyHeight + kb.blackKeyLength + 5};
    }

    /** Just above the keys, over white key w. */
    static int[] above(PianoView kb, int w) {
        // 2 px above the keys' top edge, which is at keyHeight, so the touch misses every key.
        return new int[] {white(kb, w)[0], kb.keyHeight - 2};
    }

    @Test
    public void startMakesKeySamplesAndLoadsKeyboard() throws Exception {
        PianoInstructorActivity a = start();
        assertTrue(PianoInstructorActivity.samplesLoaded);
        // With AppConfig reset, the data directory is a tmp folder under this test's cache dir.
        assertTrue(AppDefaults.dataDirectory.startsWith(a.getCacheDir() + "/tmp/"));
        // In every note's file, offsets 109 and 114 hold the note number. The byte at 102 is 0
        // here and holds the chosen instrument in the later tests.
        for (int note : new int[] {24, 60, 108}) {
            byte[] f = sample("pianoinstructortmp" + note + ".mid");
            assertEquals(0, f[102]);
            assertEquals(note, f[109]);
            assertEquals(note, f[114]);
        }
        // The keyboard's reference player (middle C) reads the sample written for note 60.
        MediaPlayer ref = ReflectionHelpers.getField(keyboard(a), "referencePlayer");
        // PREPARED means the media-info provider parsed its bytes as MIDI.
        assertEquals(State.PREPARED, shadowOf(ref).getState());
        assertEquals(60, source(ref)[109]);
    }

    /** The chord name the keyboard overlay draws with the keys. */
    static String chordShown(PianoView2 v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        // The chord name is worked out while the overlay renders, so a render into an off-screen
        // bitmap must happen before songTitle is read.
        v.keyboardView.renderKeyboard(new DisplayUtils(new Canvas(b), 0));
        return v.songTitle;
    }

    @Test
    public void touchPlaysLightsKeysAndNamesTheChord() throws Exception {
        PianoInstructorActivity a = start();
        PianoView2 v = (PianoView2) a.midiView;
        PianoView kb = v.keyboard;
        assertEquals(60, kb.baseNote);

        // C, then E and G held with it.
        touch(v, MotionEvent.ACTION_DOWN, white(kb, 0));
        // Players are indexed by semitones above the base note 60: white key 0 is index 0 (C),
        // white key 2 is index 4 (E), white key 4 is index 7 (G).
        MediaPlayer c = players(a)[0];
        assertEquals(State.STARTED, shadowOf(c).getState());
        assertEquals(60, source(c)[109]);
        assertTrue(kb.userNotes[0]);
        // Each new finger arrives as a POINTER_DOWN that lists every held pointer, the new one
        // last.
        touch(v, MotionEvent.ACTION_POINTER_DOWN, white(kb, 0), white(kb, 2));
        touch(v, MotionEvent.ACTION_POINTER_DOWN, white(kb, 0), white(kb, 2), white(kb, 4));
        assertTrue(kb.userNotes[0] && kb.userNotes[4] && kb.userNotes[7]);
        // G's sample holds 67 = 60 + 7 at offset 114.
        assertEquals(67, source(players(a)[7])[114]);
        assertEquals("CMaj", chordShown(v));

        // A single ACTION_UP ends the gesture and clears every lit key, not only the first
        // finger's.
        touch(v, MotionEvent.ACTION_UP, white(kb, 0));
        assertFalse(kb.userNotes[0] || kb.userNotes[4] || kb.userNotes[7]);
    }

    /** Each finger's key is forgotten when the hand lifts, so the next chord is held whole. */
    @Test
    public void chordAfterChordAndTouchAboveTheKeys() throws Exception {
        PianoInstructorActivity a = start();
        PianoView2 v = (PianoView2) a.midiView;
        PianoView kb = v.keyboard;

        // Just above the keys: nothing plays, nothing lights.
        touch(v, MotionEvent.ACTION_DOWN, above(kb, 0));
        touch(v, MotionEvent.ACTION_UP, above(kb, 0));
        for (int i = 0; i < kb.userNotes.length; i++)
            assertTrue(players(a)[i] == null && !kb.userNotes[i]);

        touch(v, MotionEvent.ACTION_DOWN, white(kb, 0));
        touch(v, MotionEvent.ACTION_POINTER_DOWN, white(kb, 0), white(kb, 2));
        // Lifting ends the first gesture, so C and D are forgotten. The next chord is then named
        // from E, G and B alone (white keys 2, 4 and 6), which gives Emin.
        touch(v, MotionEvent.ACTION_UP, white(kb, 0));
        touch(v, MotionEvent.ACTION_DOWN, white(kb, 2));
        touch(v, MotionEvent.ACTION_POINTER_DOWN, white(kb, 2), white(kb, 4));
        touch(v, MotionEvent.ACTION_POINTER_DOWN, white(kb, 2), white(kb, 4), white(kb, 6));
        assertEquals("Emin", chordShown(v));
    }

    @Test
    public void instrumentPickerPreviewsAndKeepsTheInstrument() throws Exception {
        PianoInstructorActivity a = start();
        a.findViewById(1035).performClick(); // the wrench
        AlertDialog modes = ShadowAlertDialog.getLatestAlertDialog();
        // Instrument is the third entry in the settings menu.
        assertEquals("Instrument", modes.getListView().getAdapter().getItem(2));
        shadowOf(modes).clickOnItem(2);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(PCSPianoInstrumentDialogActivity.class.getName(), pick.getComponent().getClassName());

        Activity d = Robolectric.buildActivity(PCSPianoInstrumentDialogActivity.class, pick).setup().get();
        ListView list = d.findViewById(ViewIds.instrument_list);
        // The picker lists 21 instruments, the same count the upgrade test passes in.
        assertEquals(21, list.getAdapter().getCount());
        View row = list.getAdapter().getView(16, null, list);
        assertEquals("16. Drawbar Organ", ((TextView) row.findViewById(ViewIds.INSTRUMENT_NAME)).getText().toString());
        row.findViewById(ViewIds.INSTRUMENT_SAMPLE).performClick();
        MediaPlayer preview = ReflectionHelpers.getField(d, "player");
        assertEquals(State.STARTED, shadowOf(preview).getState());
        // The preview sample carries program 16 at offset 102 and note 60 at offset 109.
        assertEquals(16, source(preview)[102]);
        assertEquals(60, source(preview)[109]); // the preview note is middle C

        // Choosing row 16 finishes the picker with result code 8300 and progNum 16.
        list.performItemClick(row, 16, 16);
        assertTrue(d.isFinishing());
        assertEquals(8300, shadowOf(d).getResultCode());
        Intent result = shadowOf(d).getResultIntent();
        assertEquals(16, result.getIntExtra("progNum", -1));

        // The main screen rebuilds the key samples with the organ (sustained samples).
        shadowOf(a).receiveResult(pick, 8300, result);
        // Waits until the rebuilt keyboard's useShortSamples is true. The sustained files carry an
        // "s" before the note number.
        waitFor(() -> keyboard(a).useShortSamples);
        assertEquals(16, sample("pianoinstructortmps60.mid")[102]);
        // The choice is saved, so the next start reads it back.
        assertEquals(16, SettingsBaseActivity.getLastUsedSynthInstr(a));

        // A new start plays the organ.
        PianoInstructorActivity b = start();
        // A second activity in the same process starts on the saved instrument.
        assertEquals(16, b.channelIndex);
        PianoView2 v = (PianoView2) b.midiView;
        touch(v, MotionEvent.ACTION_DOWN, white(v.keyboard, 0));
        byte[] played = source(players(b)[0]);
        assertEquals(16, played[102]);
        // The organ's samples are the long, sustained kind, over 9750 ms, against 500 ms for a
        // plain one.
        assertTrue(lengthMs(played) > 9750);
    }

    /** A reload (a song opened) builds a new keyboard, which gets its players once it has loaded. */
    @Test
    public void keysPlayAfterTheScreenIsRebuilt() throws Exception {
        PianoInstructorActivity a = start();
        PianoView old = keyboard(a);
        // reloadSong replaces the keyboard, so the wait must see a new instance that has its own
        // players.
        a.reloadSong();
        waitFor(() -> keyboard(a) != null && keyboard(a) != old && players(a) != null);
        PianoView2 v = (PianoView2) a.midiView;
        touch(v, MotionEvent.ACTION_DOWN, white(v.keyboard, 1));
        // White key 1 is D, two semitones above C, so it is index 2.
        assertEquals(State.STARTED, shadowOf(players(a)[2]).getState());
    }

    /** The instruments above 19 are not returned by the Lite picker: the upgrade prompt shows. */
    @Test
    public void upgradeActivityGatesInstrumentsAbove19() {
        // The extras supply the lists and resource ids the activity would get from its caller,
        // sized for 21 instruments.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class)
                .putExtra("instrumentList", new String[21]).putExtra("imgList", new int[21])
                .putExtra("layout_instrument_list_res", LayoutIds.instrument_list)
                .putExtra("instrument_list_res", ViewIds.instrument_list)
                .putExtra("file_row_instrument", LayoutIds.file_row_instrument);
        UpgradeActivity u = Robolectric.buildActivity(UpgradeActivity.class, i).setup().get();
        ListView list = u.findViewById(ViewIds.instrument_list);
        // A null view is enough here: position 20 opens the upgrade prompt, and 19 returns
        // normally.
        list.performItemClick(null, 20, 20);
        assertFalse(u.isFinishing());
        AlertDialog up = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Upgrade to Pro version!", shadowOf(up).getTitle().toString());
        list.performItemClick(null, 19, 19);
        assertTrue(u.isFinishing());
        assertEquals(8300, shadowOf(u).getResultCode());
        assertEquals(19, shadowOf(u).getResultIntent().getIntExtra("progNum", -1));
    }

    /** Each sample is a one-note MIDI file: program change, note on and note off of its note. */
    @Test
    public void samplesCarryProgramAndNoteAndTheSustainChoice() throws Exception {
        PianoInstructorActivity a = start();
        // Calls the installer directly. A sustained instrument writes the "s" file, and any other
        // writes the plain one.
        SampleInstaller.installSynthInstruments(a, (byte) 5); // Music Box: not sustained
        assertMidi(sample("pianoinstructortmp61.mid"), 5, 61, 500);
        SampleInstaller.installSynthInstruments(a, (byte) 19); // Church Organ: sustained
        assertMidi(sample("pianoinstructortmps61.mid"), 19, 61, 10000);
        // The setting turns the sustained samples off.
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("useSustainNotesPref", false).commit();
        SampleInstaller.installSynthInstruments(a, (byte) 19);
        assertMidi(sample("pianoinstructortmp61.mid"), 19, 61, 500);
        // The preview samples: program i, middle C.
        assertMidi(sample("synthSample127.mid"), 127, 60, 500);
    }

    static void assertMidi(byte[] f, int program, int note, int ms) throws Exception {
        Sequence s = MidiSystem.getSequence(new ByteArrayInputStream(f));
        assertEquals(1, s.getTracks().length);
        int found = 0;
        // Only program change, note on and note off are counted. Other short messages and all meta
        // events are skipped, so exactly three must match.
        for (int i = 0; i < s.getTracks()[0].size(); i++) {
            MidiEvent e = s.getTracks()[0].get(i);
            if (!(e.getMessage() instanceof ShortMessage))
                continue;
            ShortMessage m = (ShortMessage) e.getMessage();
            if (m.getCommand() == ShortMessage.PROGRAM_CHANGE)
                assertEquals(program, m.getData1());
            else if (m.getCommand() == ShortMessage.NOTE_ON || m.getCommand() == ShortMessage.NOTE_OFF)
                assertEquals(note, m.getData1());
            else
                continue;
            found++;
        }
        assertEquals(3, found);
        // The length must be exact: 500 ms for a plain sample and 10000 ms for a sustained one.
        assertEquals(ms, lengthMs(f));
    }

    /** Releasing a sustained key, or sliding off the top of the keys, cuts its sample and unlights it. */
    @Test
    public void sustainedKeyIsCutOnReleaseAndWhenSlidingOffTheKeys() throws Exception {
        // Set before start so that the first keyboard is already built with instrument 19's
        // sustained samples.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("lastUsedSynthInstrPref", 19).commit();
        PianoInstructorActivity a = start();
        PianoView2 v = (PianoView2) a.midiView;
        PianoView kb = v.keyboard;
        assertTrue(kb.useShortSamples);

        touch(v, MotionEvent.ACTION_DOWN, white(kb, 1));
        MediaPlayer d = players(a)[2];
        assertTrue(lengthMs(source(d)) > 9750);
        // Sliding above the keys unlights D at once.
        touch(v, MotionEvent.ACTION_MOVE, above(kb, 1));
        assertFalse(kb.userNotes[2]);
        idle();
        // After idling, the cut shows as a seek to 9750 ms, leaving about 250 ms of the 10000 ms
        // sample to play.
        assertEquals(9750, shadowOf(d).getCurrentPositionRaw());
        touch(v, MotionEvent.ACTION_UP, above(kb, 1));

        touch(v, MotionEvent.ACTION_DOWN, white(kb, 2));
        MediaPlayer e = players(a)[4];
        assertTrue(kb.userNotes[4]);
        // A plain release cuts E the same way, with the same seek position.
        touch(v, MotionEvent.ACTION_UP, white(kb, 2));
        assertFalse(kb.userNotes[4]);
        idle();
        assertEquals(9750, shadowOf(e).getCurrentPositionRaw());
    }
}
