/*
 * Writes MIDI songs built with the testutil Midi class into a temporary folder and parses them
 * with MidiFile. The tests check header fields and each track's name, channel, program, lyrics and
 * tempo. They also check note timing, running status, and how events are grouped by tick. notes()
 * turns a track's event chain into short strings so whole note lists compare at once.
 */
package com.soltevo.android.midi;

import static com.soltevo.android.testutil.Midi.ev;
import static com.soltevo.android.testutil.Midi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.soltevo.android.testutil.Midi;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MidiFile parses format 0 and format 1 files (MidiParser). */
@RunWith(RobolectricTestRunner.class)
public class MidiFileTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private MidiFile read(Midi midi) throws Exception {
        File f = midi.write(new File(dir.getRoot(), "song.mid"));
        // Each test reuses the name song.mid, but in the rule's folder, which is new for every
        // test.
        return new MidiFile(f.getPath(), 1);
    }

    /** "channel:note@tick+duration" of each note-on, in file order. */
    static List<String> notes(MidiTrack track) {
        List<String> out = new ArrayList<>();
        for (MidiEvent e = track.getEvents()[0]; e != null; e = e.getNextEvent()) {
            // computeDuration runs before noteOff is read; events left without a noteOff are not
            // listed.
            e.computeDuration();
            if (e.noteOff != null)
                out.add(e.getChannel() + ":" + e.getNote() + "@" + e.track + "+" + (e.noteOff.track - e.track));
        }
        return out;
    }

    @Test
    public void format1GivesTracksChannelsProgramsNotesLyricsAndTempo() throws Exception {
        // Deltas are MIDI variable-length numbers: 0x83 0x60 is 3*128 + 96 = 480 ticks (one beat),
        // and 0x87 0x40 is 7*128 + 64 = 960. The chord's 52 and 55 use running status.
        MidiFile file = read(new Midi(1, 480)
                .track(text(0, 3, "Melody"), ev(0, 0xFF, 0x51, 3, 0x07, 0xA1, 0x20), ev(0, 0xC0, 73),
                        ev(0, 0x90, 60, 100), text(0, 5, "Hel"), ev(0x83, 0x60, 0x80, 60, 64),
                        ev(0, 0x90, 62, 100), ev(0x83, 0x60, 62, 0),
                        ev(0, 0xFF, 0x51, 3, 0x09, 0x27, 0xC0))
                .track(text(0, 3, "Chords"), ev(0, 0xC2, 0), ev(0, 0x92, 48, 80), ev(0, 52, 80), ev(0, 55, 80),
                        ev(0x87, 0x40, 48, 0), ev(0, 52, 0), ev(0, 55, 0)));

        assertEquals(1, file.getHeader().getFormatType());
        assertEquals(480, file.getHeader().getTicksPerBeat());
        MidiTrack[] tracks = file.getMidiData().getTracks();
        assertEquals(2, file.getMidiData().getTrackCount());
        // Both tracks end at tick 960: two 480-tick notes in the melody, one 960-tick chord in the
        // other.
        assertEquals(960, file.getMidiData().totalTicks);

        assertEquals("Melody", tracks[0].getName());
        assertEquals(0, tracks[0].channel);
        assertEquals(73, tracks[0].program);
        assertEquals(Arrays.asList("0:60@0+480", "0:62@480+480"), notes(tracks[0]));
        assertEquals("Hel", tracks[0].labels[0]);
        assertNull(tracks[0].labels[1]);
        TempoChange[] tempo = tracks[0].tempoChanges;
        assertEquals(3, tempo.length);
        assertEquals(0, tempo[0].tick);
        assertEquals(500000, tempo[0].microsPerQuarter);
        // The second tempo event sits at tick 960, after both notes; the array has three slots for
        // two events, so the last is null.
        assertEquals(960, tempo[1].tick);
        assertEquals(600000, tempo[1].microsPerQuarter);
        assertNull(tempo[2]);

        assertEquals("Chords", tracks[1].getName());
        assertEquals(2, tracks[1].channel);
        assertEquals(0, tracks[1].program);
        assertEquals(Arrays.asList("2:48@0+960", "2:52@0+960", "2:55@0+960"), notes(tracks[1]));
        // Three notes start on one tick, so they count as three notes but one chord.
        assertEquals(3, tracks[1].noteCount);
        assertEquals(1, tracks[1].chordCount);
    }

    @Test
    public void format0KeepsEveryChannelInOneTrack() throws Exception {
        MidiFile file = read(new Midi(0, 96)
                .track(ev(0, 0xFF, 0x51, 3, 0x07, 0xA1, 0x20), ev(0, 0xC0, 24), ev(0, 0x90, 64, 90),
                        ev(0, 0x99, 36, 100), ev(0x60, 0x80, 64, 0), ev(0, 0x89, 36, 0)));

        assertEquals(0, file.getHeader().getFormatType());
        MidiTrack track = file.getMidiData().getTracks()[0];
        assertEquals(1, file.getMidiData().getTrackCount());
        // The track's channel is 0 though notes on 9 are in it; channelPrograms keeps 0 for
        // channel 9, which had no program change.
        assertEquals(0, track.channel);
        assertEquals(24, track.program);
        assertEquals(24, track.channelPrograms.get(0));
        assertEquals(0, track.channelPrograms.get(9));
        assertEquals(Arrays.asList("0:64@0+96", "9:36@0+96"), notes(track));
        // Each channel's notes get their own block keys.
        assertEquals(new HashSet<>(Arrays.asList(0L, 90000L)), track.blocks.keySet());
        assertEquals(500000, track.tempoChanges[0].microsPerQuarter);
    }

    /** Running status outlives a meta event; a note ends at its own channel's off, also a velocity-0 on. */
    @Test
    public void runningStatusCrossesMetaEventsAndNoteOffsPairByChannel() throws Exception {
        // Ticks advance by 16 per 0x10 delta. The 0x81 off at 32 ends only channel 1's note 60. At
        // 48, status 0x90 is set and a text meta event follows. The next two events carry no
        // status byte, so at 64 they are channel 0 velocity-0 note-ons that end note 60 (0 to 64)
        // and note 64 (48 to 64).
        MidiFile file = read(new Midi(0, 96)
                .track(ev(0, 0x90, 60, 100), ev(0, 0x91, 60, 100), text(0x10, 5, "la"), ev(0x10, 0x81, 60, 0),
                        ev(0x10, 0x90, 64, 100), text(0, 1, "x"), ev(0x10, 60, 0), ev(0, 64, 0)));

        assertEquals(Arrays.asList("0:60@0+64", "1:60@0+32", "0:64@48+16"),
                notes(file.getMidiData().getTracks()[0]));
    }

    /** Same-tick events are one group chained by next; the end of track heads a group of its own. */
    @Test
    public void tickGroupsEndWithTheEndOfTrack() throws Exception {
        // Note-ons at tick 0 and note-offs at tick 96, plus the end of track, make three groups,
        // not two.
        MidiTrack track = read(new Midi(1, 96)
                .track(ev(0, 0x90, 60, 100), ev(0, 64, 100), ev(0x60, 60, 0), ev(0, 64, 0))).getMidiData().getTracks()[0];

        MidiEvent[] groups = track.getEvents();
        assertEquals(3, track.getEventCount());
        // Within a group getNext and getNextEvent reach the same event; after a group's last
        // member getNext is null.
        assertSame(groups[0].getNextEvent(), groups[0].getNext());
        assertNull(groups[0].getNext().getNext());
        assertEquals(96, groups[1].track);
        assertNull(groups[1].getNext().getNext());
        // Event type 255 with meta type 0x2F is the end of track; it shares tick 96 with the offs
        // yet heads its own group.
        assertEquals(255, groups[2].getEventType());
        assertEquals(0x2F, groups[2].getMetaEventType());
        assertEquals(96, groups[2].track);
        assertNull(groups[2].getNext());
    }
}
