/*
 * Names a chord from MIDI note numbers by trying each note as a root, folding every other note to
 * its interval above that root within one octave, and matching the set of intervals against nine
 * fixed patterns. The first root in array order that fits a pattern gives the root's note name
 * plus a suffix; an empty string means none fitted. noteNames and noteName turn note numbers into
 * text through the name table in MidiConstants.
 */
package com.soltevo.android.midi;

public class ChordNamer {

    /**
     * Each pattern fixes all ten flags, so at most one fits a given root. Intervals of 0 and 1
     * semitone set no flag, so doubled notes, octaves and a minor second above the root never
     * block a match. An empty array returns an empty string.
     */
    public static String detectChord(int[] notes) {
        String chord = "";
        for (int i = 0; i < notes.length; i++) {
            int root = i;
            boolean hasSecond = false;
            boolean hasMinorThird = false;
            boolean hasMajorThird = false;
            boolean hasFourth = false;
            boolean hasFifth = false;
            boolean hasTritone = false;
            boolean hasMinorSixth = false;
            boolean hasMajorSixth = false;
            boolean hasMinorSeventh = false;
            boolean hasMajorSeventh = false;


            for (int j = 0; j < notes.length; j++) {
                // Java's remainder keeps the sign of the dividend, so a note below the root gives
                // a negative value that the next line lifts into 0 to 11. Example with {64, 67,
                // 72} and root 72: 64 gives -8, then 4, and 67 gives -5, then 7.
                int semitones = ((notes[j] - notes[root]) % 12);
                if (semitones < 0) semitones = 12 + semitones;
                switch (semitones) {

                    case 2: // major second
                        hasSecond = true;
                        break;
                    case 3: // minor third
                        hasMinorThird = true;
                        break;
                    case 4: // major third
                        hasMajorThird = true;
                        break;
                    case 5: // fourth
                        hasFourth = true;
                        break;
                    case 6: // tritone
                        hasTritone = true;
                        break;
                    case 7: // fifth
                        hasFifth = true;
                        break;
                    case 8: // minor sixth
                        hasMinorSixth = true;
                        break;
                    case 9: // major sixth
                        hasMajorSixth = true;
                        break;
                    case 10: // minor seventh
                        hasMinorSeventh = true;
                        break;
                    case 11: // major seventh
                        hasMajorSeventh = true;
                        break;
                }
            }
            // Continuing the example, root 64 sees intervals 3 and 8 and root 67 sees 9 and 5, so
            // neither fits; root 72 sees only 4 and 7 and yields noteName(72, 0) followed by Maj.
            if (hasSecond == false &&
                    hasMinorThird == false &&
                    hasMajorThird == true &&
                    hasFourth == false &&
                    hasTritone == false &&
                    hasFifth == true &&
                    hasMinorSixth == false &&
                    hasMajorSixth == false &&
                    hasMinorSeventh == false &&
                    hasMajorSeventh == false) {
                chord = noteName(notes[root], 0) + "Maj";
            } else if (hasSecond == false &&
                    hasMinorThird == true &&
                    hasMajorThird == false &&
                    hasFourth == false &&
                    hasTritone == false &&
                    hasFifth == true &&
                    hasMinorSixth == false &&
                    hasMajorSixth == false &&
                    hasMinorSeventh == false &&
                    hasMajorSeventh == false) {
                chord = noteName(notes[root], 0) + "min";
            } else if (hasSecond == false &&
                    hasMinorThird == false &&
                    hasMajorThird == false &&
                    hasFourth == false &&
                    hasTritone == false &&
                    hasFifth == true &&
                    hasMinorSixth == false &&
                    hasMajorSixth == false &&
                    hasMinorSeventh == false &&
                    hasMajorSeventh == false) {
                chord = noteName(notes[root], 0) + "5";

            } else if (hasSecond == false &&
                    hasMinorThird == false &&
                    hasMajorThird == true &&
                    hasFourth == false &&
                    hasTritone == false &&
                    hasFifth == false &&
                    hasMinorSixth == true &&
                    hasMajorSixth == false &&
                    hasMinorSeventh == false &&
                    hasMajorSeventh == false) {
                // Every note of an augmented triad fits this pattern as a root, so the name comes
                // from whichever of them has the lowest array index.
                chord = noteName(notes[root], 0) + "Aug";
            } else if (hasSecond == false &&
                    hasMinorThird == true &&
                    hasMajorThird == false &&
                    hasFourth == false &&
                    hasTritone == true &&
                    hasFifth == false &&
                    hasMinorSixth == false &&
                    hasMajorSixth == false &&
                    hasMinorSeventh == false &&
                    hasMajorSeventh == false) {
                chord = noteName(notes[root], 0) + "dim";
            } else if (hasSecond == false &&
                    hasMinorThird == false &&
                    hasMajorThird == true &&
                    hasFourth == false &&
                    hasTritone == false &&
                    hasFifth == true &&
                    hasMinorSixth == false &&
                    hasMajorSixth == false &&
                    hasMinorSeventh == true &&
                    hasMajorSeventh == false) {
                chord = noteName(notes[root], 0) + "7";
            } else if (hasSecond == false &&
                    hasMinorThird == false &&
                    hasMajorThird == true &&
                    hasFourth == false &&
                    hasTritone == false &&
                    hasFifth == true &&
                    hasMinorSixth == false &&
                    hasMajorSixth == false &&
                    hasMinorSeventh == false &&
                    hasMajorSeventh == true) {
                chord = noteName(notes[root], 0) + "Maj7";
            } else if (hasSecond == false &&
                    hasMinorThird == true &&
                    hasMajorThird == false &&
                    hasFourth == false &&
                    hasTritone == false &&
                    hasFifth == true &&
                    hasMinorSixth == false &&
                    hasMajorSixth == false &&
                    hasMinorSeventh == true &&
                    hasMajorSeventh == false) {
                chord = noteName(notes[root], 0) + "min7";
            } else if (hasSecond == true &&
                    hasMinorThird == false &&
                    hasMajorThird == false &&
                    hasFourth == false &&
                    hasTritone == false &&
                    hasFifth == true &&
                    hasMinorSixth == false &&
                    hasMajorSixth == false &&
                    hasMinorSeventh == false &&
                    hasMajorSeventh == false) {
                // For {60, 62, 67}, root 60 sees 2 and 7 and gives sus2, while root 67 would see 5
                // and 7 and give sus4; the note that comes first in the array decides.
                chord = noteName(notes[root], 0) + "sus2";
            } else if (hasSecond == false &&
                    hasMinorThird == false &&
                    hasMajorThird == false &&
                    hasFourth == true &&
                    hasTritone == false &&
                    hasFifth == true &&
                    hasMinorSixth == false &&
                    hasMajorSixth == false &&
                    hasMinorSeventh == false &&
                    hasMajorSeventh == false) {
                chord = noteName(notes[root], 0) + "sus4";
            }
            // chord is only assigned on a match, so a non-empty value ends the search at this
            // root.
            if (chord.equals("") == false) {
                return "" + chord;
            }
        }
        return "" + chord;
    }

    /**
     * length must not exceed notes.length; 0 gives an empty string. The octave is note / 12 - 1,
     * so note 60 gives 4 and note 12 gives 0, and entries are joined by commas with none after the
     * last.
     */
    public static String noteNames(int[] notes, int length) {
        String out = "";
        for (int i = 0; i < length; i++) {
            int noteOctave = (notes[i] / 12) - 1;
            out += noteName(notes[i], 0) + noteOctave;
            if(i != length-1) out += ",";
        }
        return out;
    }


    /**
     * The index is (transpose + note) % 12, e.g. note 62 with transpose 10 reads index 0; the sum
     * must not be negative, as a negative remainder is not a valid index.
     */
    public static String noteName(int note, int transpose) {
        return com.soltevo.android.midi.config.MidiConstants.noteNames[(transpose + note) % 12];
    }
}
