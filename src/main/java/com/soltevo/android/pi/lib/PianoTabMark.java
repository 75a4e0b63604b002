/*
 * Builds one keyboard note from a MIDI note number and a PianoView. Each constructor measures the
 * note's distance from the view's baseNote, finds its semitone within the octave, maps that to a
 * white-key or black-key index through the view, and names the note. The second constructor also
 * keeps the note's time, beat and duration, and PianoView2 sets hit when the note is touched.
 */
package com.soltevo.android.pi.lib;

import com.soltevo.android.midi.ChordNamer;
import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.utils.DialogHelper;

	public class PianoTabMark {

		public int midiNote;
		public int distance;
		public int octaveStart = -1;
		public int whiteIndex=-1;
		public boolean isWhiteKey=false;
		public int blackIndex=-1;
		public boolean active;
		public boolean sounding = false;
		boolean inKey=false;
		boolean hit=false;
		boolean retriggered=false;
		public int offsetInOctave=0;
		public String noteName;
		public double timePosition;
		public double beatPosition;
		public double durationValue;


		public PianoTabMark(int noteValue,PianoView pianoView) {
			
			midiNote = noteValue;
			
			distance = midiNote-pianoView.baseNote;

			// octaveStart is midiNote rounded down to a multiple of 12, and offsetInOctave is
			// baseNote's distance above it; e.g. baseNote 60 and midiNote 55 give octaveStart 48
			// and offset 12.
			octaveStart = (midiNote/12)*12;
			offsetInOctave = pianoView.baseNote - octaveStart;
			
			// A negative distance is wrapped, e.g. -5 becomes 7, so 60 and 55 give (12+7)%12 = 7,
			// the semitone of 55 within its octave; a multiple of 12 such as -12 becomes 12.
			if (distance < 0) {
				distance = 12-(((distance*-1))%12);
			}

			// Both lookups take the same semitone in 0..11.
			whiteIndex = pianoView.semitoneToWhiteIndex(((offsetInOctave+distance)%12));
			blackIndex = pianoView.semitoneToBlackIndex(((offsetInOctave+distance)%12));
			// isWhiteKey is true only when whiteIndex is non-negative.
			if (whiteIndex > -1)  {
				isWhiteKey=true;
			}
			if (MidiConstants.debugLogging) DialogHelper.logDebug("PianoTabMark","First NOte: "+pianoView.baseNote+",Note: "+midiNote);
			noteName = ChordNamer.noteName(midiNote, 0);
		}
		
		public PianoTabMark(int noteValue, double timePosition, PianoView pianoView, double beatPosition, double durationValue) {
			midiNote = noteValue;
			this.timePosition = timePosition;
			this.beatPosition = beatPosition;
			this.durationValue = durationValue;
			distance = midiNote-pianoView.baseNote;

			octaveStart = (midiNote/12)*12;
			offsetInOctave = pianoView.baseNote - octaveStart;
			
			if (distance < 0) {
				distance = 12-(((distance*-1))%12);
			}

			whiteIndex = pianoView.semitoneToWhiteIndex(((offsetInOctave+distance)%12));
			blackIndex = pianoView.semitoneToBlackIndex(((offsetInOctave+distance)%12));
			if (whiteIndex > -1)  {
				isWhiteKey=true;
			}
			if (MidiConstants.debugLogging) DialogHelper.logDebug("PianoTabMark","First NOte: "+pianoView.baseNote+",Note: "+midiNote);
			noteName = ChordNamer.noteName(midiNote, 0);
		}
		
		public int getDistance() {
			
			return distance;
		}
		
	}
