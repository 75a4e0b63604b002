/*
 * Holds one parsed track: the file bytes, an array of event slots that each head a chain linked
 * through next, the track's channel, program, tempo changes, labels, markers and per-channel count
 * tables. buildBlockMap groups the track's sounding note-ons into blocks of one fortieth of a
 * given end value, and firstBlock finds the lowest block key. The constructor keeps the passed
 * arrays and tables without copying them.
 */
package com.soltevo.android.midi;

import com.soltevo.android.utils.DialogHelper;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class MidiTrack {

    public int eventCount;
    public String name = null;
    public boolean muted = false;
    public final int index;
    public final int channel;
    public long endTick = 0;
    /**
     * Filled by buildBlockMap: the key is the block number, plus channel * 10000 in a format 0
     * file; the value is the block number alone.
     */
    public Hashtable blocks;
    public byte[] data;
    public long chunkLength;
    public int program;
    public Hashtable channelPrograms;
    public Hashtable channelChordCounts;
    public Hashtable channelNoteCounts;
    /**
     * MidiSequencer.computeMicrosBetween reads track 0's list in order and stops at its first null
     * entry.
     */
    public final TempoChange[] tempoChanges;
    /**
     * Slots 0 to eventCount - 1 are read; a slot may be null.
     */
    private MidiEvent[] events;
    public int lowestNote;
    public int firstEvent;
    public int lastEvent;
    public int lyricType;
    public final String[] labels;
    public final int formatType;
    public final ArrayList markers;
    /**
     * Counts set by MidiParser: the blank characters that open the lyrics text, note-ons with a
     * velocity, and chords (two or more note-ons of one channel at one tick). firstNote is the
     * pitch of the first note-on.
     */
    public int textCount;
    public int noteCount;
    public int chordCount;
    public int firstNote;
    /**
     * The hits a perfect practice run scores: the note count.
     */
    public int score;

    MidiTrack(byte[] sourceData, String trackName, long chunkLength, MidiEvent[] trackEvents, int length, boolean trackMuted,
              long lastTick, int trackProgram, int trackChannel, int trackIndex, TempoChange[] tempoChangeArr,
              String[] labelArr, int type, ArrayList markerList, Hashtable programTable, Hashtable chordCountTable, Hashtable noteCountTable, int lyricType, int firstEv, int lastEv, int lowestNote) {

        data = sourceData;
        name = trackName;
        this.chunkLength = chunkLength;
        events = trackEvents;
        setEventCount(length);
        muted = trackMuted;
        endTick = lastTick;
        program = trackProgram;
        channel = trackChannel;
        index = trackIndex;
        tempoChanges = tempoChangeArr;
        channelPrograms = programTable;
        channelChordCounts = chordCountTable;
        channelNoteCounts = noteCountTable;
        this.lyricType = lyricType;
        firstEvent = firstEv;
        lastEvent = lastEv;
        this.lowestNote = lowestNote;
        labels = labelArr;
        formatType = type;
        markers = markerList;
    }

    public MidiEvent[] getEvents() {
        return events;
    }

    /**
     * Example: end 4000 gives blocks of 100, so a note-on whose track value is 250 lands in block
     * 2, keyed 2, or 30002 for channel 3 of a format 0 file. With end under 40 the size is 0 and
     * every note-on goes to block -1.
     */
    public void buildBlockMap(MidiFile midiFile, long end) {

        blocks = new Hashtable();

        for (int eventIndex = 0; eventIndex < eventCount; eventIndex++) {

            long blockIndex = 0;
            long offset = end / 40;

            MidiEvent startEvent = events[eventIndex];

            if (startEvent != null) {

                MidiEvent currentEvent = startEvent;

                for (; currentEvent != null; currentEvent = currentEvent.next) {

                    // note on with non-zero velocity
                    if (currentEvent.getEventType() == 9 &&
                            currentEvent.getVelocity() != 0) {

                        blockIndex = new Long(-1);
                        if (offset != 0)
                            blockIndex = currentEvent.track / offset;

                        // Only the first note-on per key is stored; later ones change nothing.
                        if (blocks.containsKey(midiFile.getHeader().getFormatType() == 0
                                ? blockIndex + currentEvent.getChannel() * 10000 : blockIndex) == false) {

                            if (midiFile.getHeader().getFormatType() == 0)
                                //we need a different offset per channel in a single track
                                blocks.put(new Long((blockIndex + (currentEvent.getChannel() * 10000))), new Long((blockIndex)));
                            else
                                blocks.put(new Long((blockIndex)), new Long((blockIndex)));

                        }

                    }
                }
            }
        }
    }

    public long getChunkLength() {
        return chunkLength;
    }

    public void setEventCount(int count) {
        this.eventCount = count;
    }

    public int getEventCount() {
        return eventCount;
    }

    public String getName() {
        return name;
    }

    void printBlocks() {
        Enumeration keys = blocks.keys();
        while (keys.hasMoreElements()) {
            Long key = (Long) keys.nextElement();
            DialogHelper.logDebug("VMidiTrack", "Block: " + key);
        }
    }

    /**
     * blocks must be built first. Returns the smallest key, or 99999999 when there are none;
     * format 0 keys include the channel offset, so keys 30002 and 10005 give 10005.
     */
    public int firstBlock() {

        int firstTrack = 99999999;

        Enumeration keys = blocks.keys();
        while (keys.hasMoreElements()) {
            Long key = (Long) keys.nextElement();

            if (key < firstTrack)
                firstTrack = key.intValue();
        }

        return firstTrack;
    }

}
