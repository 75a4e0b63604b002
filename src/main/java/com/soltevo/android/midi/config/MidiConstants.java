/*
 * Static lookup tables and settings of the player: arrays indexed by pitch class or General MIDI
 * program, the two parallel site lists, solo-mode codes, sleep times, starting colours, debug
 * flags and message codes. Several names alias the same array or value. channelIcons,
 * instrumentImages and instrumentIcons are one array, so changing an element through any of them
 * changes it in all three. The marker message codes are the key-colour codes under other names.
 */
package com.soltevo.android.midi.config;

import com.soltevo.android.resources.DrawableIds;

/**
 * Fixed values of the MIDI player: note and General MIDI instrument names, their icons, the MIDI
 * sites list, solo modes, timings, debug switches and message codes.
 */
public class MidiConstants {

	/**
	 * Pitch-class names, indexed by note % 12 (0 is C).
	 */
	public static final String[] noteNames = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

	/**
	 * The 128 General MIDI program names, indexed by program number.
	 */
	public static final String[] instrumentNames = {
		"Acoustic Grand Piano", "Bright Acoustic Piano", "Electric Grand Piano", "Honky-tonk Piano",
		"Electric Piano 1", "Electric Piano 2", "Harpsichord", "Clavinet",
		"Celesta", "Glockenspiel", "Music Box", "Vibraphone",
		"Marimba", "Xylophone", "Tubular Bells", "Dulcimer",
		"Drawbar Organ", "Percussive Organ", "Rock Organ", "Church Organ",
		"Reed Organ", "Accordion", "Harmonica", "Tango Accordion",
		"Acoustic Guitar (nylon)", "Acoustic Guitar (steel)", "Electric Guitar (jazz)", "Electric Guitar (clean)",
		"Electric Guitar (muted)", "Overdriven Guitar", "Distortion Guitar", "Guitar Harmonics",
		"Acoustic Bass", "Electric Bass (finger)", "Electric Bass (pick)", "Fretless Bass",
		"Slap Bass 1", "Slap Bass 2", "Synth Bass 1", "Synth Bass 2",
		"Violin", "Viola", "Cello", "Contrabass",
		"Tremolo Strings", "Pizzicato Strings", "Orchestral Harp", "Timpani",
		"String Ensemble 1", "String Ensemble 2", "Synth Strings 1", "Synth Strings 2",
		"Choir Aahs", "Voice Oohs", "Synth Choir", "Orchestra Hit",
		"Trumpet", "Trombone", "Tuba", "Muted Trumpet",
		"French Horn", "Brass Section", "Synth Brass 1", "Synth Brass 2",
		"Soprano Sax", "Alto Sax", "Tenor Sax", "Baritone Sax",
		"Oboe", "English Horn", "Bassoon", "Clarinet",
		"Piccolo", "Flute", "Recorder", "Pan Flute",
		"Blown Bottle", "Shakuhachi", "Whistle", "Ocarina",
		"Lead 1 (square)", "Lead 2 (sawtooth)", "Lead 3 (calliope)", "Lead 4 (chiff)",
		"Lead 5 (charang)", "Lead 6 (voice)", "Lead 7 (fifths)", "Lead 8 (bass + lead)",
		"Pad 1 (new age)", "Pad 2 (warm)", "Pad 3 (polysynth)", "Pad 4 (choir)",
		"Pad 5 (bowed)", "Pad 6 (metallic)", "Pad 7 (halo)", "Pad 8 (sweep)",
		"FX 1 (rain)", "FX 2 (soundtrack)", "FX 3 (crystal)", "FX 4 (atmosphere)",
		"FX 5 (brightness)", "FX 6 (goblins)", "FX 7 (echoes)", "FX 8 (sci-fi)",
		"Sitar", "Banjo", "Shamisen", "Koto",
		"Kalimba", "Bagpipe", "Fiddle", "Shanai",
		"Tinkle Bell", "Agogo", "Steel Drums", "Woodblock",
		"Taiko Drum", "Melodic Tom", "Synth Drum", "Reverse Cymbal",
		"Guitar Fret Noise", "Breath Noise", "Seashore", "Bird Tweet",
		"Telephone Ring", "Helicopter", "Applause", "Gunshot"
	};
	/**
	 * The same array as instrumentNames under a second name, so both always agree.
	 */
	public static final String[] INSTRUMENT_NAMES = instrumentNames;

	/**
	 * A 32x32 icon for each General MIDI program, chosen by instrument family.
	 */
	public static final int[] instrumentIcons = {
		// 0-15 pianos, chromatic percussion
		DrawableIds.apiano_32x32, DrawableIds.apiano_32x32, DrawableIds.apiano_32x32, DrawableIds.apiano_32x32,
		DrawableIds.apiano_32x32, DrawableIds.apiano_32x32, DrawableIds.apiano_32x32, DrawableIds.apiano_32x32,
		DrawableIds.wood_32x32, DrawableIds.wood_32x32, DrawableIds.wood_32x32, DrawableIds.wood_32x32,
		DrawableIds.wood_32x32, DrawableIds.wood_32x32, DrawableIds.wood_32x32, DrawableIds.wood_32x32,
		// 16-31 organs, accordions, guitars
		DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32,
		DrawableIds.synth_32x32, DrawableIds.accordion_32x32, DrawableIds.accordion_32x32, DrawableIds.accordion_32x32,
		DrawableIds.aguitar_32x32, DrawableIds.aguitar_32x32, DrawableIds.eguitar_32x32, DrawableIds.eguitar_32x32,
		DrawableIds.eguitar_32x32, DrawableIds.eguitar_32x32, DrawableIds.eguitar_32x32, DrawableIds.eguitar_32x32,
		// 32-47 basses, strings
		DrawableIds.aguitar_32x32, DrawableIds.eguitar_32x32, DrawableIds.eguitar_32x32, DrawableIds.eguitar_32x32,
		DrawableIds.eguitar_32x32, DrawableIds.eguitar_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32,
		DrawableIds.violin_32x32, DrawableIds.violin_32x32, DrawableIds.cello_32x32, DrawableIds.cello_32x32,
		DrawableIds.violin_32x32, DrawableIds.violin_32x32, DrawableIds.aguitar_32x32, DrawableIds.drums_32x32,
		// 48-63 ensembles, voices, brass
		DrawableIds.violin_32x32, DrawableIds.violin_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32,
		DrawableIds.mic_32x32, DrawableIds.mic_32x32, DrawableIds.mic_32x32, DrawableIds.synth_32x32,
		DrawableIds.trumpet_32x32, DrawableIds.horn_32x32, DrawableIds.tuba_32x32, DrawableIds.trumpet_32x32,
		DrawableIds.horn_32x32, DrawableIds.horn_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32,
		// 64-79 reeds, pipes
		DrawableIds.saxophone_32x32, DrawableIds.saxophone_32x32, DrawableIds.saxophone_32x32, DrawableIds.saxophone_32x32,
		DrawableIds.clarinet_32x32, DrawableIds.clarinet_32x32, DrawableIds.clarinet_32x32, DrawableIds.clarinet_32x32,
		DrawableIds.clarinet_32x32, DrawableIds.clarinet_32x32, DrawableIds.clarinet_32x32, DrawableIds.clarinet_32x32,
		DrawableIds.clarinet_32x32, DrawableIds.clarinet_32x32, DrawableIds.clarinet_32x32, DrawableIds.clarinet_32x32,
		// 80-103 synth leads, pads, effects
		DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32,
		DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32,
		DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32,
		DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32,
		DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32,
		DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32, DrawableIds.synth_32x32,
		// 104-119 ethnic, percussive
		DrawableIds.aguitar_32x32, DrawableIds.aguitar_32x32, DrawableIds.aguitar_32x32, DrawableIds.aguitar_32x32,
		DrawableIds.wood_32x32, DrawableIds.clarinet_32x32, DrawableIds.violin_32x32, DrawableIds.clarinet_32x32,
		DrawableIds.drums_32x32, DrawableIds.drums_32x32, DrawableIds.drums_32x32, DrawableIds.drums_32x32,
		DrawableIds.drums_32x32, DrawableIds.drums_32x32, DrawableIds.drums_32x32, DrawableIds.drums_32x32,
		// 120-127 sound effects
		DrawableIds.note_32x32, DrawableIds.note_32x32, DrawableIds.note_32x32, DrawableIds.note_32x32,
		DrawableIds.note_32x32, DrawableIds.note_32x32, DrawableIds.note_32x32, DrawableIds.note_32x32
	};
	/**
	 * Indexed by the selected program, like instrumentIcons.
	 */
	public static final int[] channelIcons = instrumentIcons;
	/**
	 * Icons of the instrument picker, indexed by program; it shows the first 21.
	 */
	public static final int[] instrumentImages = instrumentIcons;

	/**
	 * Public MIDI file sites for the MIDI Sites tab; siteTitles[i] names siteUrls[i].
	 */
	public static final String[] siteUrls = {
		"http://www.midiworld.com/",
		"http://www.piano-midi.de/",
		"https://www.mutopiaproject.org/",
		"http://www.kunstderfuge.com/",
		"https://www.vgmusic.com/",
		"https://bitmidi.com/",
		"https://freemidi.org/"
	};
	/**
	 * Matched to siteUrls by index, so a new site must go into both arrays at the same position
	 * and the two lengths must stay equal.
	 */
	public static final String[] siteTitles = {
		"MIDI World",
		"Classical Piano Midi Page",
		"Mutopia Project",
		"Kunst der Fuge",
		"VGMusic",
		"BitMidi",
		"FreeMidi"
	};

	/**
	 * Solo modes of MidiSequencer.channelMode: by track (format 1) or by channel (format 0).
	 */
	public static final int TRACK = 0;
	public static final int CHANNEL = 1;
	/**
	 * defaultMode is TRACK and alternateMode CHANNEL, so code that compares with these names
	 * follows any change to them.
	 */
	public static final int defaultMode = TRACK;
	public static final int alternateMode = CHANNEL;

	/**
	 * Milliseconds added before the first note of a track player.
	 */
	public static final long initialDelay = 0;
	/**
	 * Sleep of the display loop, in ms.
	 */
	public static final int DISPLAY_REFRESH_MS = 50;
	public static final int practiceSleepMs = 100;
	/**
	 * Play-along sleep at performance 0, in ms; performance 100 leaves the 30 ms PianoView2 adds.
	 */
	public static final int playSleepMs = 120;
	/**
	 * Line height in pixels until loadSong sets it from the view height.
	 */
	public static final int DEFAULT_LINE_HEIGHT = 20;

	/**
	 * Starting paint colours (ARGB) of the keyboard views' DisplayUtils.
	 */
	public static final int keyboardBackgroundColor = 0xFF888888;
	/**
	 * Both colours are fully opaque, the background a mid grey and the paint black.
	 * DisplayUtils.setColor takes the alpha byte too, so it has to stay FF or the colour draws
	 * nothing.
	 */
	public static final int keyboardPaintColor = 0xFF000000;

	/**
	 * DEBUG and debug are separate flags despite the same word, and each must be set on its own.
	 */
	public static final boolean DEBUG = false;
	public static final boolean debug = false;
	public static final boolean debugFile = false;
	public static final boolean debugHeader = false;
	public static final boolean debugLogging = false;
	/**
	 * The only switch here that is on; the debug flags are all off.
	 */
	public static final boolean releaseMode = true;

	/**
	 * Key-colour message codes: A lights the right arc (high notes), B the left arc (low notes),
	 * C clears both. MidiView sends them as the marker messages.
	 */
	public static final int A_KEYCOLOR = 2001;
	/**
	 * Consecutive codes from 2001; the marker codes below reuse these values rather than adding
	 * new ones.
	 */
	public static final int B_KEYCOLOR = 2002;
	public static final int C_KEYCOLOR = 2003;
	/**
	 * Active markers use the left-arc code, visible ones the right-arc code and none the clearing
	 * code. Any handler keyed on the key-colour codes therefore also receives the markers.
	 */
	public static final int MESSAGE_MARKER_ACTIVE = B_KEYCOLOR;
	public static final int MESSAGE_MARKER_VISIBLE = A_KEYCOLOR;
	public static final int MESSAGE_MARKER_NONE = C_KEYCOLOR;
}
