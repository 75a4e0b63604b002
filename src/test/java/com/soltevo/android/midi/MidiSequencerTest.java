/*
 * Loads songs into a MidiView inside a Robolectric activity and checks the temp copy it writes.
 * The checks cover the copy's bytes, the practised channel's volumes and the rewritten time
 * division. They also cover the MidiSequencer fields read from the copy, surface drawing, player
 * release, and the warning for a file that is not MIDI. load() writes the bytes, builds the view
 * with a Handler that records every message, and idles the main looper. volumes() reparses the
 * copy to read its channel volume events.
 */
package com.soltevo.android.midi;

import static com.soltevo.android.testutil.Midi.ev;
import static com.soltevo.android.testutil.Midi.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.soltevo.android.testutil.Midi;
import com.soltevo.android.utils.ByteUtils;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A MidiView loads a song as MidiPlayerActivity makes it (readMidiFile writes the temp
 * copy), mutes the practised part, changes the playback rate and draws on its surface.
 */
@RunWith(RobolectricTestRunner.class)
public class MidiSequencerTest {

    private Activity activity;
    /**
     * Filled by the Handler in load(); JUnit makes a new instance per test, so it starts empty
     * each time.
     */
    private final List<Message> messages = new ArrayList<>();

    /** A melody on channel 0 in track 0 and chords on channel 2 in track 1, each with its volume. */
    private static final Midi SONG = new Midi(1, 480)
            .track(text(0, 3, "Melody"), ev(0, 0xFF, 0x51, 3, 0x07, 0xA1, 0x20), ev(0, 0xB0, 7, 100),
                    ev(0, 0x90, 60, 100), ev(0x83, 0x60, 60, 0))
            .track(text(0, 3, "Chords"), ev(0, 0xB2, 7, 100), ev(0, 10, 64), ev(0, 0x92, 48, 80), ev(0, 52, 80),
                    ev(0x83, 0x60, 48, 0), ev(0, 52, 0), ev(0, 0xB2, 7, 90), ev(0, 10, 30), ev(0, 7, 80));

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every source reports a 2000 ms duration, the value later asserted on the player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
    }

    /** The view as MidiPlayerActivity builds it, its song loaded as MidiThread does. */
    private MidiView load(byte[] song) throws Exception {
        File file = new File(activity.getCacheDir(), "song.mid");
        Files.write(file.toPath(), song);
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies the message, since the looper recycles the original once
                // handleMessage returns.
                messages.add(Message.obtain(msg));
            }
        };
        MidiView view = new MidiView(activity, file.getPath(), handler, "song.mid");
        view.tempMidiDir = new File(activity.getCacheDir(), "tmp").getPath();
        view.loadSong();
        // Runs what loadSong posted to the main looper before any check.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static File temp(MidiView view) {
        return new File(view.tempMidiDir, view.tempMidiName);
    }

    /** "channel=value" of every channel volume event in the file, track by track. */
    private static List<String> volumes(File file) {
        List<String> out = new ArrayList<>();
        // Type 0x0B with note 7 is a change of controller 7, the channel volume; its value is read
        // through getVelocity.
        for (MidiTrack t : new MidiFile(file.getPath(), 1).getMidiData().getTracks())
            for (MidiEvent e = t.getEvents()[0]; e != null; e = e.getNextEvent())
                if (e.getEventType() == 0x0B && e.getNote() == 7)
                    out.add(e.getChannel() + "=" + e.getVelocity());
        return out;
    }

    @Test
    public void readMidiFileWritesTheTempCopyAndItsTracks() throws Exception {
        byte[] song = SONG.bytes();
        MidiView view = load(song);

        byte[] copy = Files.readAllBytes(temp(view).toPath());
        // Eight bytes are inserted at the start of the first track. Bytes 0 to 17 are the header
        // chunk and the first MTrk tag. Byte 21, the low byte of that track's length, grows by 8,
        // and the rest follows shifted by eight.
        assertEquals(song.length + 8, copy.length);
        assertArrayEquals(Arrays.copyOfRange(song, 0, 18), Arrays.copyOfRange(copy, 0, 18));
        assertEquals(song[21] + 8, copy[21]);
        assertArrayEquals(new byte[] {0, (byte) 0x90, 1, 0, 1, (byte) 0x80, 1, 0}, Arrays.copyOfRange(copy, 22, 30));
        assertArrayEquals(Arrays.copyOfRange(song, 22, song.length), Arrays.copyOfRange(copy, 30, copy.length));

        MidiSequencer player = view.player;
        assertEquals(2, player.getTrackCount());
        assertEquals(1, player.tracks[0].noteCount);
        assertEquals(2, player.tracks[1].channel);
        assertEquals(480, player.ticksPerQuarter);
        assertEquals(120000, player.getBpm());
        assertTrue(player.tempoFound);
        // 500000 microseconds per quarter over 480 ticks is 1041 in integer division.
        assertEquals(500000 / 480, player.tickDuration);
        assertEquals(2000, player.duration);
        assertEquals(1, view.currentTrack);
    }

    @Test
    public void truncatingKeepsTheAskedDecimalDigits() {
        assertEquals(3.14, ByteUtils.truncateDecimals(Math.PI, 2), 0);
    }

    @Test
    public void mutingThePractisedTrackSetsItsChannelVolume() throws Exception {
        MidiView view = load(SONG.bytes());

        view.muteTrack();
        // Channel 2 plays the practised track 1. Its three volume events in track 1 (100, 90, 80)
        // become 0, and one more 2=0 precedes track 0's own 0=100. Controller 10 events are not
        // counted.
        assertEquals(Arrays.asList("2=0", "0=100", "2=0", "2=0", "2=0"), volumes(temp(view)));
        view.unmuteTrack();
        // Unmuting sets all four channel 2 volumes to 110, not back to the song's 100, 90 and 80.
        assertEquals(Arrays.asList("2=110", "0=100", "2=110", "2=110", "2=110"), volumes(temp(view)));
    }

    /** In a format 0 file the practised part is a channel of its one track. */
    @Test
    public void mutingAFormat0SongSetsThePractisedChannel() throws Exception {
        MidiView view = load(new Midi(0, 96)
                .track(ev(0, 0xB0, 7, 100), ev(0, 0xB1, 7, 100), ev(0, 0x90, 60, 100), ev(0, 0x91, 48, 80),
                        ev(0, 52, 80), ev(0x60, 0x80, 60, 0), ev(0, 0x81, 48, 0), ev(0, 52, 0)).bytes());
        // The practised channel is read from the view, so the expected list holds whether it is 0
        // or 1.
        int practised = view.channels[view.currentChannel].first;

        view.muteTrack();
        List<String> muted = volumes(temp(view));
        assertEquals(Arrays.asList(practised + "=0", "0=" + (practised == 0 ? 0 : 100),
                "1=" + (practised == 1 ? 0 : 100)), muted);
    }

    /** The rate rewrites the division from the file as read, and a muted part stays muted. */
    @Test
    public void aNewPlaybackRateRewritesTheTimeDivision() throws Exception {
        MidiView view = load(SONG.bytes());
        view.muteTrack();

        view.setPlaybackRate(0.8);
        byte[] copy = Files.readAllBytes(temp(view).toPath());
        // Bytes 12 and 13 hold the header's ticks per quarter, big-endian: 480 * 0.8 = 384.
        assertEquals(384, (copy[12] & 0xFF) << 8 | copy[13] & 0xFF);
        assertEquals(384, view.player.ticksPerQuarter);
        assertEquals(Arrays.asList("2=0", "0=100", "2=0", "2=0", "2=0"), volumes(temp(view)));

        view.setPlaybackRate(1.5);
        copy = Files.readAllBytes(temp(view).toPath());
        // 720 is 480 * 1.5; computed from the current 384 it would be 576.
        assertEquals(720, (copy[12] & 0xFF) << 8 | copy[13] & 0xFF);
    }

    /** A view unlocks the surface it locked, also after a newer view has been made. */
    @Test
    public void aViewPostsToTheSurfaceItWasGiven() throws Exception {
        List<String> calls = new ArrayList<>();
        SurfaceHolder given = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (p, m, args) -> {
                    // The proxy logs every call and hands out a Canvas only for lockCanvas.
                    calls.add(m.getName());
                    return m.getName().equals("lockCanvas") ? new Canvas() : null;
                });
        MidiView view = load(SONG.bytes());
        // The second view is built and dropped; only the first is given the recording holder.
        load(SONG.bytes());

        view.surfaceCreated(given);
        assertEquals(Arrays.asList("lockCanvas", "unlockCanvasAndPost"), calls);
    }

    /** Play starts a new player and releases the one the song was read with. */
    @Test
    public void playReleasesThePlayerTheSongWasReadWith() throws Exception {
        MidiView view = load(SONG.bytes());
        // Kept before startPlayback, which replaces view.player.player.
        MediaPlayer read = view.player.player;

        view.player.startPlayback();
        // END is the shadow state after release(); STARTED belongs to the new player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(read).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(view.player.player).getState());
    }

    @Test
    public void aFileThatIsNotMidiGivesAWarning() throws Exception {
        MidiView view = load("these are notes, not a MIDI song\n".getBytes());

        assertNull(view.player.tracks);
        Message warning = null;
        // Keeps the last message of type 6; if none arrived, warning stays null and the title
        // check throws a NullPointerException.
        for (Message m : messages)
            if (m.getData().getInt("message_type") == 6)
                warning = m;
        assertEquals("Read Midi File Exception", warning.getData().getString("title"));
    }
}
