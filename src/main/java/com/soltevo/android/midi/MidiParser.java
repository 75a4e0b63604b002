/*
 * Parses the bytes of a standard MIDI file. parseHeader reads the 14-byte MThd chunk, and
 * parseData walks the chunks after it, reading the header back through file.getHeader(). Each MTrk
 * goes to parseTrack, which decodes delta times, running status and meta, sysex and channel events
 * into a list. buildTrack then links that list and collects lyrics, tempo changes and note
 * statistics. One programs array is shared by every track of a parse, and the MidiCounters statics
 * record the current track index and byte offset while parsing runs.
 */
package com.soltevo.android.midi;

import com.soltevo.android.utils.ByteUtils;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Reads a standard MIDI file (formats 0 and 1) from MidiFile.data into its header and tracks.
 * Each track keeps its events in same-tick groups: events[] holds the group heads, next chains
 * the events of one group, and nextEvent links the whole track in file order. The end-of-track
 * event always heads the last group.
 */
public class MidiParser {

	static MidiHeader parseHeader(MidiFile file) {
		byte[] data = file.data;
		// Bytes 0-3 must read MThd, and anything shorter than the 14-byte header is rejected
		// before a field is read.
		if (data == null || data.length < 14 || !"MThd".equals(ByteUtils.bytesToString(ByteUtils.subBytes(data, 0, 4))))
			throw new IllegalArgumentException("Not a MIDI file");

		// The top bit of the division word selects SMPTE timing; clear means ticks per beat.
		int timeDivisionMode = data[12] & 0x80;
		// Masking off bit 15 leaves the tick count, so a division word of 0x01E0 gives 480.
		long ticksPerBeat = ByteUtils.bytesToUnsignedShort(ByteUtils.subBytes(data, 12, 2)) & 0x7FFF;
		// Arguments in file order: tag, chunk length (bytes 4-7), format (8-9), track count
		// (10-11), then the division as mode, ticks, the high byte without its top bit and the low
		// byte.
		return new MidiHeader(ByteUtils.subBytes(data, 0, 4),
				ByteUtils.bytesToUnsignedInt(ByteUtils.subBytes(data, 4, 4)),
				ByteUtils.bytesToUnsignedShort(ByteUtils.subBytes(data, 8, 2)),
				ByteUtils.bytesToUnsignedShort(ByteUtils.subBytes(data, 10, 2)),
				timeDivisionMode, ticksPerBeat, data[12] & 0x7F, data[13] & 0xFF);
	}

	/**
	 * One MidiTrack per MTrk chunk, at most as many as the header announces; other chunks are
	 * skipped. Total ticks is the length of the longest track.
	 */
	static MidiData parseData(MidiFile file) {
		byte[] data = file.data;
		MidiHeader header = file.getHeader();
		int count = header.getTrackCount();
		// Sized from the header's announced count and trimmed below if fewer tracks are found.
		MidiTrack[] tracks = new MidiTrack[count];
		// Program of each channel, carried from track to track in file order.
		int[] programs = new int[16];
		long totalTicks = 0;
		// The first chunk after the header starts past 8 bytes of tag and length plus the declared
		// length, so the usual length 6 puts it at offset 14.
		int pos = 8 + (int) ByteUtils.bytesToUnsignedInt(ByteUtils.subBytes(data, 4, 4));
		int t = 0;

		// Reset before each parse. parseTrack sets eventCounter to the offset of each event it
		// starts, so afterwards the counters hold the last track and offset reached.
		MidiCounters.trackCounter = 0;
		MidiCounters.eventCounter = 0;
		// Stops once the announced number of tracks has been read or fewer than 8 bytes remain for
		// a chunk header.
		while (t < count && pos + 8 <= data.length) {
			String chunkId = ByteUtils.bytesToString(ByteUtils.subBytes(data, pos, 4));
			int length = (int) ByteUtils.bytesToUnsignedInt(ByteUtils.subBytes(data, pos + 4, 4));
			if (chunkId.equals("MTrk")) {
				MidiCounters.trackCounter = t;
				tracks[t] = parseTrack(file, t, pos + 8, length, programs);
				if (tracks[t].endTick > totalTicks)
					totalTicks = tracks[t].endTick;
				t++;
			}
			// Every chunk, MTrk or not, advances by its declared length plus 8, and an oversize
			// length ends the loop at the next check.
			pos += 8 + length;
		}
		// With fewer MTrk chunks than announced, the array is cut to the tracks found, so its
		// length matches the count passed to MidiData.
		if (t < count) {
			MidiTrack[] found = new MidiTrack[t];
			System.arraycopy(tracks, 0, found, 0, t);
			tracks = found;
		}
		// The raw division word is passed as well, top bit included.
		return new MidiData(file, tracks, t,
				ByteUtils.bytesToUnsignedShort(ByteUtils.subBytes(data, 12, 2)), totalTicks);
	}

	private static MidiTrack parseTrack(MidiFile file, int trackIndex, int start, int length, int[] programs) {
		byte[] data = file.data;
		// A declared length that runs past the buffer is cut at the buffer's end.
		int end = Math.min(start + length, data.length);
		int pos = start;
		long tick = 0;
		int runningStatus = 0;
		// Out-parameter: count[0] receives how many bytes readVarLong consumed, which is then
		// added to pos.
		int[] count = new int[1];
		ArrayList<MidiEvent> events = new ArrayList<MidiEvent>();
		ArrayList<TempoChange> tempos = new ArrayList<TempoChange>();
		String name = null;
		boolean hasLyrics = false;
		MidiEvent endOfTrack = null;

		// Stops at the chunk end or straight after the first end-of-track event, so later bytes in
		// the chunk are ignored.
		while (pos < end && endOfTrack == null) {
			MidiCounters.eventCounter = pos;
			long delta = ByteUtils.readVarLong(data, pos, count);
			pos += count[0];
			// The last delta byte; the status byte, or the first data byte under running status,
			// follows it.
			int index = pos - 1;
			// Ticks are absolute: deltas 0, 96 and 96 give ticks 0, 96 and 192.
			tick += delta;

			int status = data[pos] & 0xFF;
			// A byte below 0x80 is data, so the last channel status repeats and pos stays on that
			// byte for the data reads below.
			boolean running = status < 0x80;
			if (running) {
				if (runningStatus == 0)
					throw new IllegalStateException("Running status without a status byte at " + pos);
				status = runningStatus;
			} else {
				pos++;
				// Only channel statuses (0x80-0xEF) set running status; meta and sysex leave it as
				// it was.
				if (status < 0xF0)
					runningStatus = status;
			}

			MidiEvent event;
			if (status == 0xFF) {
				// Meta layout: a type byte, a variable-length size, then that many data bytes.
				int type = data[pos++] & 0xFF;
				int len = (int) ByteUtils.readVarLong(data, pos, count);
				pos += count[0];
				int[] metaData = new int[len];
				for (int i = 0; i < len; i++)
					metaData[i] = data[pos + i] & 0xFF;
				String text = null;
				// Types 0x01-0x0F also keep their bytes as a String for names and lyrics.
				if (type >= 0x01 && type <= 0x0F)
					text = ByteUtils.bytesToString(ByteUtils.subBytes(data, pos, len));
				pos += len;

				int[] timeSig = new int[4];
				if (type == 0x58 && len >= 4) {
					timeSig[0] = metaData[0];
					// The denominator is stored as a power of two, so a byte of 3 gives 8, as in
					// 6/8.
					timeSig[1] = 1 << metaData[1];
					timeSig[2] = metaData[2];
					timeSig[3] = metaData[3];
				}
				// Meta events get event type 255 and channel -1, and the four time-signature slots
				// stay zero for every other meta type.
				event = new MidiEvent(index, delta, 255, -1, 0, 0, tick, timeSig[0], timeSig[1], timeSig[2],
						timeSig[3], type, len, metaData, text, false);

				// Only the first track-name event names the track.
				if (type == 0x03 && name == null)
					name = text;
				if (type == 0x05)
					hasLyrics = true;
				// Each Set Tempo is kept with the tick where it takes effect.
				if (type == 0x51)
					tempos.add(new TempoChange(tick, ByteUtils.intArrayToLong(metaData, len)));
				if (type == 0x2F)
					endOfTrack = event;
			} else if (status == 0xF0 || status == 0xF7) {
				// Sysex: a variable-length size, then the data; the event type is status >> 4,
				// which is 0x0F for both F0 and F7.
				int len = (int) ByteUtils.readVarLong(data, pos, count);
				pos += count[0];
				int[] sysexData = new int[len];
				for (int i = 0; i < len; i++)
					sysexData[i] = data[pos + i] & 0xFF;
				pos += len;
				event = new MidiEvent(index, delta, status >> 4, -1, 0, 0, tick, 0, 0, 0, 0,
						status, len, sysexData, null, false);
			} else {
				// The high nibble is the type and the low nibble the channel, so 0x93 is a Note On
				// on channel 3.
				int type = status >> 4;
				int data1 = data[pos++] & 0x7F;
				int data2 = 0;
				// Program change and channel pressure carry one data byte, the others two.
				if (type != 0x0C && type != 0x0D)
					data2 = data[pos++] & 0x7F;
				event = new MidiEvent(index, delta, type, status & 0x0F, data1, data2, tick, 0, 0, 0, 0,
						0, 0, null, null, running);
			}
			// event.track holds the absolute tick cast to int; buildTrack groups events and counts
			// chords by it.
			event.track = (int) tick;
			events.add(event);
		}

		// A track cut short gets the end-of-track event it lacks, so its player can park on it.
		if (endOfTrack == null) {
			// Placed at the chunk's last byte and the track's final tick, with no data.
			endOfTrack = new MidiEvent(end - 1, 0, 255, -1, 0, 0, tick, 0, 0, 0, 0, 0x2F, 0, new int[0], null, false);
			endOfTrack.track = (int) tick;
			events.add(endOfTrack);
		}
		return buildTrack(file, trackIndex, start, end, length, events, tempos, name, hasLyrics, programs);
	}

	/**
	 * Groups and links the events, collects the lyric labels and counts notes and chords.
	 */
	private static MidiTrack buildTrack(MidiFile file, int trackIndex, int start, int end, int length,
			ArrayList<MidiEvent> events, ArrayList<TempoChange> tempos, String name, boolean hasLyrics,
			int[] programs) {
		// The lyrics are the lyric events (0x05), or the text events (0x01) of a track without any.
		int lyricType = hasLyrics ? 0x05 : 0x01;
		// First event of each same-tick group, in order.
		ArrayList<MidiEvent> heads = new ArrayList<MidiEvent>();
		ArrayList<String> labels = new ArrayList<String>();
		ArrayList markers = new ArrayList();
		Hashtable channelPrograms = new Hashtable();
		Hashtable channelChordCounts = new Hashtable();
		Hashtable channelNoteCounts = new Hashtable();
		// Per channel, the tick of the latest sounding note and how many notes started there; -1
		// means none yet.
		long[] chordTick = new long[16];
		int[] chordSize = new int[16];
		// program is the first Program Change in the track, channel the channel of its first
		// channel event and noteChannel the channel of its first sounding note; -1 means not
		// found.
		int program = -1;
		int channel = -1;
		int noteChannel = -1;
		int noteCount = 0;
		int chordCount = 0;
		int firstNote = 0;
		// Starts above any note number and is replaced by 60 if the track has no notes.
		int lowestNote = 128;
		int textLength = 0;
		MidiEvent previous = null;
		MidiEvent groupTail = null;
		// events is never empty, because parseTrack always ends it with an end-of-track event. The
		// first lyric is linked from this first event, unless it is that event, and each later
		// lyric from the one before it.
		MidiEvent lastLyric = events.get(0);

		for (int i = 0; i < 16; i++)
			chordTick[i] = -1;

		for (MidiEvent event : events) {
			int type = event.getEventType();
			int ch = event.getChannel();

			// Events at ticks 0, 0 and 96, then an end-of-track at 96, form the groups {0, 0},
			// {96} and {end}.
			if (previous == null || event.track != previous.track || event.getEventType() == 255
					&& event.getMetaEventType() == 0x2F) {
				heads.add(event);
			} else {
				groupTail.next = event;
				event.previous = groupTail;
			}
			groupTail = event;
			if (previous != null)
				previous.nextEvent = event;
			previous = event;

			// Types 0x08-0x0E are channel events; meta and sysex events carry channel -1 and never
			// set this.
			if (type >= 0x08 && type <= 0x0E && channel == -1)
				channel = ch;
			if (type == 0x0C) {
				// Written into the shared array, so this program stays in force for the channel in
				// later tracks until another change.
				programs[ch] = event.getNote();
				if (program == -1)
					program = event.getNote();
			}
			// A Note On with velocity 0 acts as a Note Off and is not counted.
			if (type == 0x09 && event.getVelocity() != 0) {
				int note = event.getNote();
				if (noteCount == 0) {
					firstNote = note;
					noteChannel = ch;
				}
				noteCount++;
				if (note < lowestNote)
					lowestNote = note;
				// Holds the channel's program at its most recent sounding note.
				channelPrograms.put(ch, programs[ch]);
				channelNoteCounts.put(ch, channelNoteCounts.containsKey(ch) ? (Integer) channelNoteCounts.get(ch) + 1 : 1);
				// A chord is two or more notes on one channel at one tick, counted once: three
				// notes at tick 96 add 1 to chordCount when the second arrives, and the third only
				// raises chordSize.
				if (chordTick[ch] == event.track) {
					if (++chordSize[ch] == 2) {
						chordCount++;
						channelChordCounts.put(ch, channelChordCounts.containsKey(ch) ? (Integer) channelChordCounts.get(ch) + 1 : 1);
					}
				} else {
					chordTick[ch] = event.track;
					chordSize[ch] = 1;
				}
			}
			if (type == 255 && event.getMetaEventType() == lyricType) {
				String label = lyricText(event.getDescription());
				// The event keeps its label's position in labels, so labels[i] is the text of
				// marker i.
				event.setLabelIndex(labels.size());
				labels.add(label);
				markers.add(event);
				textLength += label.length();
				if (lastLyric != event)
					lastLyric.nextLyric = event;
				lastLyric = event;
			}
			// Characters of lyrics up to and including this event.
			event.textLength = textLength;
		}

		// Both arrays end with a null entry.
		TempoChange[] tempoChanges = tempos.toArray(new TempoChange[tempos.size() + 1]);
		String[] labelArr = labels.toArray(new String[labels.size() + 1]);
		// The end tick is the last event's tick, which is the end-of-track event's. The channel
		// falls back from the first note's channel to the first channel event's, and the byte
		// range covers the chunk data after any cut.
		MidiTrack track = new MidiTrack(ByteUtils.subBytes(file.data, start, end - start), name, length,
				heads.toArray(new MidiEvent[heads.size()]), heads.size(), false, previous.track,
				program, noteChannel != -1 ? noteChannel : channel, trackIndex, tempoChanges, labelArr,
				file.getHeader().getFormatType(), markers, channelPrograms, channelChordCounts, channelNoteCounts, lyricType,
				events.get(0).index, previous.index, noteCount > 0 ? lowestNote : 60);
		// The blank characters that open the lyrics text (header lines give none): MidiView starts
		// the lyrics highlight there, a character offset like the lyrics position it is compared with.
		String lyrics = String.join("", labels);
		track.textCount = lyrics.length() - lyrics.replaceFirst("^\\s+", "").length();
		track.noteCount = noteCount;
		track.chordCount = chordCount;
		track.firstNote = firstNote;
		track.score = noteCount;
		return track;
	}

	/**
	 * Karaoke text as shown: "@" header lines give nothing, a leading "\" starts a paragraph and
	 * a leading "/" a line.
	 */
	private static String lyricText(String text) {
		// "@" header lines return an empty label but still take a label index and a marker slot.
		if (text.startsWith("@"))
			return "";
		if (text.startsWith("\\"))
			return "\n\n" + text.substring(1);
		if (text.startsWith("/"))
			return "\n" + text.substring(1);
		// Other text keeps its characters, with carriage returns turned into line breaks, so
		// "a\rb" becomes "a", a line break, "b".
		return text.replace('\r', '\n');
	}

	/**
	 * 0x0F is the type sysex events get from status >> 4, and 255 the type given to meta events.
	 */
	public static String eventTypeName(int eventType) {
		switch (eventType) {
			case 0x08: return "Note Off";
			case 0x09: return "Note On";
			case 0x0A: return "Key Pressure";
			case 0x0B: return "Control Change";
			case 0x0C: return "Program Change";
			case 0x0D: return "Channel Pressure";
			case 0x0E: return "Pitch Bend";
			case 0x0F: return "System Exclusive";
			case 255: return "Meta Event";
			default: return "Unknown";
		}
	}

	/**
	 * Any code not listed, a valid meta type or not, gives "Unknown".
	 */
	public static String metaEventTypeName(int metaEventType) {
		switch (metaEventType) {
			case 0x00: return "Sequence Number";
			case 0x01: return "Text";
			case 0x02: return "Copyright";
			case 0x03: return "Track Name";
			case 0x04: return "Instrument Name";
			case 0x05: return "Lyric";
			case 0x06: return "Marker";
			case 0x07: return "Cue Point";
			case 0x20: return "Channel Prefix";
			case 0x21: return "Port";
			case 0x2F: return "End of Track";
			case 0x51: return "Set Tempo";
			case 0x54: return "SMPTE Offset";
			case 0x58: return "Time Signature";
			case 0x59: return "Key Signature";
			case 0x7F: return "Sequencer Specific";
			default: return "Unknown";
		}
	}
}
