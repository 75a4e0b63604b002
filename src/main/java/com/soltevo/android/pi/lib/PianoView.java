/*
 * Lays out a one- or two-row piano keyboard over the owner's view, draws highlighted keys and note
 * marks on it, and plays one note file per key through MediaPlayer objects. configure() reads
 * display settings and derives the key sizes from the owner's view size, then computeBounds() sets
 * maxNote and playerCount. rebuildPlayers() sizes the players, noteIds, userNotes and heldNotes
 * arrays from playerCount, so it has to run after configure() and before playNote() or
 * stopSounding() can do anything. draw() paints highlighted keys and then the marks held in
 * pressedNotes and sustainedNotes. The class shares state with its owner: it reads the owner's
 * playMode, view size and paints, and configure() writes the owner's bottomY and two of its
 * paints.
 */
package com.soltevo.android.pi.lib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import com.soltevo.android.midi.ChordNamer;
import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.midi.config.SettingsPreferences;
import com.soltevo.android.pi.data.LessonCatalog;
import com.soltevo.android.pi.data.PlaybackDefaults;
import com.soltevo.android.pi.data.SettingsBaseActivity;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.utils.DisplayUtils;
import com.soltevo.android.utils.TextPaintHelper;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

public class PianoView {

	/**
	 * When true, stopNote() also clears the key's userNotes flag.
	 */
	public boolean releaseOnStop=false;

	/**
	 * When false, drawNote() skips marks outside baseNote..maxNote and records the miss in
	 * hasLowNote or hasHighNote; configure() overwrites it from settings.
	 */
	public boolean showAllNotes=false;
	public boolean pendingRestart = false;

	/**
	 * Highest MIDI note drawn when showAllNotes is off; set by computeBounds().
	 */
	private int maxNote;
	/**
	 * Length of the per-key arrays allocated by rebuildPlayers(); set by computeBounds().
	 */
	private int playerCount;
	private int visibleNoteCount;

	private int staffLines;
	public int staffCount;

	public String caption;
    public TextPaintHelper captionFont;

	/**
	 * Slot i plays MIDI note baseNote+i; slots stay null until playNote() loads them through
	 * loadNote().
	 */
	private MediaPlayer[] players;	
	/**
	 * Plays the file for note 60; created by loadReference() and freed by releaseReference().
	 */
	MediaPlayer referencePlayer=null;

	private int[] noteIds;

	/**
	 * Per-key flags indexed from baseNote: highlighted by drawWhiteKeys()/drawBlackKeys() in play
	 * mode 2, read by getUserChord(), and they stop playNote() unless alwaysPlay is set.
	 */
	public boolean[] userNotes;

	// Each touch pointer's key, or -1 for none.
	int[] pointerNotes={-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};

	public boolean[] heldNotes;

	private int blackKeyColor = Color.BLACK, whiteKeyColor = Color.WHITE;
	private int rootPitchClass;

	private float volume = 1.0f;

	/**
	 * Corner radius of the duration bars; configure() sets it to 6/scaleFactor, about 3.63.
	 */
	private float noteRadius;
	private int lineGap;
	private int keyTop;
	private int chordMarginX;
	private int chordMarginY;
	/**
	 * setPracticeRange() stores baseNote here before forcing 24, and resetLayout() restores it.
	 */
	private int savedBaseNote=24;
	/**
	 * Ratio of gapY to blackKeyLength used by configure().
	 */
	private double scaleFactor;

	public boolean showNoteNames;
	public boolean showNoteOutlines;
	public boolean showNoteLetters;
	public boolean showOctaveLabels;

	public boolean alwaysPlay = false;

	/**
	 * White keys across the view width; keyWidth is the view width divided by this.
	 */
	int whiteKeyCount;
	/**
	 * Keyboard span in octaves; it may be fractional since configure() derives it as
	 * noteCount/12.0.
	 */
	public double octaves;
	public int noteCount;

	public PianoView2 owner = null;

	/**
	 * Filled by initMappings(); whiteKeySemitones maps white index 0..6 to its semitone, and
	 * sharpOffsets maps a white index to the black key just below it (1 to 1, 2 to 3, 4 to 6, 5 to
	 * 8, 6 to 10).
	 */
	public Hashtable sharpOffsets;
	public Hashtable whiteKeySemitones;

	/**
	 * Keyed by Integer MIDI note, so a note has at most one pressed mark.
	 */
	public Hashtable pressedNotes;
	/**
	 * Keyed by the string "note:dist", so one note at different time positions keeps separate
	 * marks.
	 */
	public Hashtable sustainedNotes;

	/**
	 * MIDI note of key index 0; per-key array index i stands for baseNote+i.
	 */
	public int baseNote=36;
	public int leftMargin=3;
	public int keyHeight=5;
	public int whiteKeyHeight=5;
	public int keyWidth=0;
	public int blackKeyWidth=0;
	/**
	 * Set by computeGapY(); drawWhiteKeys() paints key bitmaps gapY pixels tall starting at
	 * y=keyHeight.
	 */
	public int gapY = 0;
	/**
	 * Derived as gapY/scaleFactor in configure(), so it changes whenever gapY changes.
	 */
	public int blackKeyLength=0;

	/**
	 * Reset at the start of draw() and set by drawNote() when a mark lies outside the drawn range.
	 */
	public boolean hasLowNote = false;
	public boolean hasHighNote = false;

	/**
	 * Read from settings in rebuildPlayers(); loadNote() then adds an "s" to file names and
	 * stopNote() seeks instead of doing nothing.
	 */
	public boolean useShortSamples = false;
	public boolean recordingEnabled = false;

	/**
	 * The tables and mappings are created before configure(), and staffCount is chosen first
	 * because configure() divides by it. Two rows are used only in two-row view mode with playMode
	 * 3. No players exist until rebuildPlayers() is called.
	 */
	public PianoView(PianoView2 o, int notes, int bnote) {

		baseNote = bnote;
		noteCount = notes;

	    owner = o;

	    pressedNotes=new Hashtable();
	    sustainedNotes=new Hashtable();

	    initMappings();

		if (SettingsBaseActivity.isTwoRowsViewMode(owner.activity) && owner.playMode == 3)
	    	staffCount = 2;
		else
			staffCount = 1;

        configure();
	}

	public void requestRedraw() {
		owner.needsRedraw = true;
	}

	public void drawCursor(DisplayUtils canvas) {

		TextPaintHelper paint=owner.currentLine;
		
		if(owner.playMode==2)
			paint = owner.currentLine;
		else
			paint = owner.currentLine;

		canvas.setFont(paint);
		canvas.setColor(Color.RED); 

    	if(owner.songTitle!=null) {
    		// Right-aligns the title with a 20 pixel margin: a 800 pixel view and a 200 pixel wide
    		// title give x=580.
    		int x=owner.viewWidth-paint.measureTextWidth(owner.songTitle)-20;

    		int y=owner.viewHeight - gapY - paint.getTextHeight();
    		canvas.drawString(owner.songTitle,x,y,DisplayUtils.LEFT|DisplayUtils.TOP);
    	}
	}

	/**
	 * Notes absent from pressedNotes are ignored by Hashtable.remove, and a redraw is requested
	 * for every entry read.
	 */
	public void releaseNotes(int[] notes, int count) {

	    // count is the number of entries read from notes and must not exceed its length.
	    for(int i=0;i<count;i++) {
			pressedNotes.remove(new Integer(notes[i]));
			boolean releaseMode = MidiConstants.releaseMode;
		    requestRedraw();
    	}
	}

	public void pressNotes(int[] noteA, int count, double dist, double rdist, double rlen) {

		if (sustainedNotes == null)
			return;

		double val=0;
		// Reads the player position only while the playback state is 1 and the player reports
		// playing; if getCurrentPosition throws, the error is logged and val stays 0.
		if (owner.player != null && owner.player.playbackState == 1
				&& owner.player.player != null && owner.player.player.isPlaying()) {
			try {
				val = owner.player.player.getCurrentPosition();
			} catch (Exception e) {
				Log.e("Piano", "addReadyNotes:Exception "+e.getMessage());
			}
		}
	    for(int j=0;j<count;j++) {
	    	// A key that is already present keeps its existing mark, so repeated calls for the
	    	// same note and time do not reset it. Example key: note 60 at dist 1.5 gives "60:1.5".
	    	if(!sustainedNotes.containsKey(new String(""+noteA[j]+":"+dist))) {
				PianoTabMark pm;
				pm = new PianoTabMark(noteA[j], dist,
						this, rdist, rlen);
				sustainedNotes.put(new String(""+noteA[j]+":"+dist), pm);
		    	requestRedraw();
	    	}
			boolean releaseMode = MidiConstants.releaseMode;
		}
	}

	/**
	 * Replaces any mark already stored for this note.
	 */
	public void pressNote(int note) {

		if (pressedNotes == null)
			return;

		PianoTabMark mark = new PianoTabMark(note, this);
		mark.active = true;//drawn with a thicker border
		pressedNotes.put(new Integer(note), mark);
		
		requestRedraw();
	}

	/**
	 * A pressed note that is still held is only flagged as retriggered,
	 * a released one is replaced by a new mark.
	 */
	public void addPressedNotes(int[] notes, int count) {

		if (pressedNotes == null)
			return;

		// A note without a mark gets a new one, and so does a note whose mark is released; both
		// request a redraw. Retriggering a held note only sets the flag.
		for(int i=0;i<count;i++) {
			if(pressedNotes.containsKey(new Integer(notes[i]))) {
				if(!((PianoTabMark)pressedNotes.get(new Integer(notes[i]))).hit) {
					((PianoTabMark)pressedNotes.get(new Integer(notes[i]))).retriggered = true;
				}
				else {
					pressedNotes.put(new Integer(notes[i]), new PianoTabMark(notes[i], this));
					requestRedraw();
				}
			}
			else {
				pressedNotes.put(new Integer(notes[i]), new PianoTabMark(notes[i], this));
				requestRedraw();
			}
			boolean releaseMode = MidiConstants.releaseMode;
		}
	}

	/**
	 * @param inKey if true the outline is also drawn for notes at time position zero
	 */
	public void drawNote(DisplayUtils canvas, PianoTabMark mark, String nn, boolean inKey) {
		int x = 0, y = 0;
		boolean released = mark.hit;
		double dist = mark.timePosition, rdist = mark.beatPosition;
		mark.getDistance();

		canvas.setColor(owner.captionColor);	

		// Marker diameter: half the key width when a third of gapY is wider than a key, otherwise
		// half of that third. For example, gapY 300 and keyWidth 40 give 20, while gapY 90 and
		// keyWidth 40 give 15.
		int myKeyW;
		if(gapY/3>keyWidth)
			myKeyW=keyWidth/2;
		else
			myKeyW = (gapY/3)/2;

		if(mark.offsetInOctave<0) {
			int whiteOffset=semitoneToWhiteIndex(12-Math.abs(mark.offsetInOctave)%12);
			int octOffset=mark.offsetInOctave/12;//negative
			int fullOffset=(1-octOffset)*7-whiteOffset;
		}

		boolean isWhiteKey = mark.isWhiteKey;
		
		if(!showAllNotes && mark.midiNote > maxNote) {
			hasHighNote = true;
			return;
		}
		else if(!showAllNotes && mark.midiNote < baseNote) {
			hasLowNote = true;
			return;
		}	
		else if(!showAllNotes)
		{

			if(mark.isWhiteKey) {
				int offset=mark.midiNote%12;
				int whiteIndex2=semitoneToWhiteIndex(offset);
				int baseOctOffset2=baseNote/12;
				// Counts whole octaves above the octave after baseNote's octave as 7 white keys
				// each; it is -7 inside baseNote's own octave. With baseNote 36, E64 gives
				// 7+2+(7-0)=16, which is the 17th white key from C36.
				int diff2= 	(mark.midiNote-(baseOctOffset2*12+12)>=0?((mark.midiNote-(baseOctOffset2*12+12))/12)*7:-7);
				int whiteIndex3=semitoneToWhiteIndex(baseNote%12);
				int fullOffset2=diff2+whiteIndex2+(7-whiteIndex3);
				
				// The default y is the second row, which is lower on screen. When a two-row index
				// reaches the row's white key count, the index wraps and the mark moves to the
				// first row. With 4 octaves, (int)octaves/staffCount*7 is 14, so index 16 becomes
				// 2.
				y = (gapY + staffCount * keyHeight) + gapY - myKeyW;

				if(fullOffset2>=octaves/staffCount*7&&staffCount==2) {
					fullOffset2 %= (int)octaves/staffCount*7;
					y =  keyHeight + gapY - myKeyW;
				}

				if(staffCount==1)
					y =  keyHeight + gapY - myKeyW;
				
				// The mark's left edge is the white key column.
				x= leftMargin+fullOffset2*keyWidth;
			}
			else if(!mark.isWhiteKey) {
				y = (gapY + staffCount * keyHeight) + gapY - myKeyW;
				// semitoneToBlackIndex gives the index of the white key to the right of the black
				// key. The white-key formula then places C#61 (baseNote 36) at index 15, and the x
				// below is moved half a key left onto the boundary between C60 and D62.
				int offset=semitoneToBlackIndex(mark.midiNote%12);
				
				int baseOctOffset2=baseNote/12;
				int diff2= (mark.midiNote-(baseOctOffset2*12+12)>=0?((mark.midiNote-(baseOctOffset2*12+12))/12)*7:-7);
				int whiteIndex3=semitoneToWhiteIndex(baseNote%12);
				int fullOffset2=diff2+offset+(7-whiteIndex3);
				
				// Black keys wrap to the first row only when the index is strictly greater than
				// the row's white key count.
				if(fullOffset2>octaves/staffCount*7&&staffCount==2) {
					fullOffset2 %= (int)octaves/staffCount*7;
					y = keyHeight + gapY - myKeyW;
				}
				
				if(staffCount==1)
					y = keyHeight + gapY - myKeyW;

				x= leftMargin+fullOffset2*keyWidth-keyWidth/2;
			}
		}
		int visibleRad = myKeyW - 0;
		int rad = visibleRad / 2;

		canvas.setColor(Color.RED);

		// Black-key markers move up by one gapY and then down by blackKeyLength when the mark is
		// at or before position zero, or by the marker size when it is ahead.
		if (!mark.isWhiteKey) {
			if (dist <= 0)
				y = y - gapY + blackKeyLength;
			else
				y=y-gapY+myKeyW;
		}

        if(rdist>0) {
			if(mark.isWhiteKey)
				canvas.setColor(Color.WHITE);
			else
				canvas.setColor(Color.BLACK);

			// The bar top and height are percentages of keyHeight, and the bottom is clipped at
			// keyHeight. With keyHeight 400, beatPosition 75 and durationValue 50, the bar spans
			// 100 to 300. A durationValue of 100 would end at 500 and is clipped to a height of
			// 300.
			int top = (int) (((100.0 - mark.beatPosition) / 100.0) * keyHeight);
			int h = (int) (mark.durationValue / 100.0 * keyHeight);
			int bot = top + h;
			if (bot > keyHeight)
				bot = keyHeight;
			h = bot - top;

			int hX;
			int left;
			if(mark.isWhiteKey) {
				hX=keyWidth;
				left=x;
			}
			else {
				hX=blackKeyWidth;
				// Because x for a black mark is the column edge minus half a key, adding
				// keyWidth/2 and subtracting blackKeyOffset gives the same left edge that
				// drawBlackKeys() uses for that key.
				left=keyWidth/2+x-blackKeyOffset(mark.midiNote%12);
			}

			canvas.fillRoundRect(left+0, top, hX+0, h, noteRadius, noteRadius);
			// Only white-key bars get a black outline, so they stand out on white keys.
			if(mark.isWhiteKey) {
				canvas.setColor(Color.BLACK);
				canvas.drawRoundRect(left+0, top, hX+0, h, noteRadius, noteRadius);
			}

    		if(showNoteNames) {
				canvas.setFont(owner.fallbackLine);
				canvas.setColor(Color.WHITE);
    	    	canvas.drawString((""+mark.midiNote),left+0,
    	    			top+h-owner.noteTextPaint.getTextHeight(),
    	    			DisplayUtils.RIGHT|DisplayUtils.BASELINE);
    		}
        }

		// Circles are drawn for marks still ahead (dist < 0) that have a duration, or for marks at
		// dist 0 when inKey is set. Released marks are outlined without a fill.
		if(showNoteOutlines) {
			if((dist < 0&&rdist>0) || (inKey&&dist==0)) {	

				if(!released) {
					if (mark.isWhiteKey)
						canvas.setColor(Color.RED);
					else
						canvas.setColor(Color.RED);
					canvas.fillArc( x + rad+0, y - rad, visibleRad+0, visibleRad, 0, 360);
				}

				canvas.setColor(Color.BLACK);
				if(released) 
					canvas.setColor(0x00FF0000);
				canvas.drawArc(x + rad+0, y - rad, visibleRad+0, visibleRad, 0, 360,mark.active?5:null);

				canvas.setFont(owner.noteTextPaint);
				int halfh = owner.noteTextPaint.getTextHeight()/2;
				
				// Play mode 2 switches to labelPaint, and the letter offset below always uses
				// labelPaint's height.
				if(owner.playMode==2) {
					canvas.setFont(owner.labelPaint);
					halfh = owner.labelPaint.getTextHeight()/2;
				}

				if(showNoteLetters) {
					canvas.setColor(Color.WHITE);
					canvas.drawString(nn,x+visibleRad,
							owner.labelPaint.getTextHeight()/4+y,
							DisplayUtils.RIGHT|DisplayUtils.BASELINE);
				}
			}
		}
	}

	/**
	 * Paints the pressed-key bitmap over every white key whose userNotes flag is set. This happens
	 * only in play mode 2.
	 */
	public void drawWhiteKeys(DisplayUtils canvas) {	

		int color = whiteKeyColor;
		
		canvas.setFont(owner.fallbackLine);

		if(owner.playMode==2)
			color = whiteKeyColor;

		int keyCount=whiteKeyCount/staffCount;
		
		if(owner.playMode==2)
			keyCount = whiteKeyCount /staffCount;
		
		for(int j=0;j<keyCount;j++){
		for (int i = 0; i <staffCount ; ++i) {

			// Maps column j to its MIDI note from baseNote's white index. With baseNote 41 (F,
			// index 3) and j=5, (3+5)%7=1 gives semitone 2, so 36+2+(8/7)*12 = 50, the D five
			// white keys up. A baseNote on a black key makes semitoneToWhiteIndex return -1.
			int audioNote = baseNote / 12 * 12 +
  		     whiteIndexToSemitone((semitoneToWhiteIndex(baseNote%12)+j)%7);
		   int note = audioNote +
			     (semitoneToWhiteIndex(baseNote%12)+j)/7*12;

			// The range check keeps note-baseNote inside userNotes before the flag is read.
			if(owner.playMode==2&&note-baseNote>=0&&note-baseNote<userNotes.length&&userNotes[note-baseNote]) {
				if(!AppDefaults.loopEnabled)
					canvas.setColor(whiteKeyColor - 0x00555555);
				else
					canvas.setColor(0xFFFA7F7F);

				canvas.paint.setAlpha(160);

					int x,width;

					int remainder=(note%12);
					if(remainder==0&&note!=108) {//C, not the high C
						x=leftMargin+j*keyWidth;
						width=keyWidth-0;
						width=width-blackKeyOffset(remainder+1);
					}
					else if(remainder==0&&note==108) {//high C
						x=leftMargin+j*keyWidth;
						width=keyWidth-0;
					}
					else if(remainder==5){//F
						x=leftMargin+j*keyWidth;
						width=keyWidth-0;
						width=width-blackKeyOffset(remainder+1);
					}
					else if(remainder==2){//D
						x=leftMargin+j*keyWidth+blackKeyWidth-blackKeyOffset(remainder-1);
						int w1=keyWidth-(blackKeyWidth-blackKeyOffset(remainder-1));
						width=w1;
						width=width-blackKeyOffset(remainder+1);
					}
					else if(remainder==4){//E
						x=leftMargin+j*keyWidth+blackKeyWidth-blackKeyOffset(remainder-1);
						int w1=keyWidth-(blackKeyWidth-blackKeyOffset(remainder-1));
						width=w1;
					}
					else if(remainder==7){//G
						x=leftMargin+j*keyWidth+blackKeyWidth-blackKeyOffset(remainder-1);
						int w1=keyWidth-(blackKeyWidth-blackKeyOffset(remainder-1));
						width=w1;
						width=width-blackKeyOffset(remainder+1);
					}
					else if(remainder==9){//A
						x=leftMargin+j*keyWidth+blackKeyWidth-blackKeyOffset(remainder-1);
						int w1=keyWidth-(blackKeyWidth-blackKeyOffset(remainder-1));
						width=w1;
						width=width-blackKeyOffset(remainder+1);
					}
					else if(remainder==11){//B
						x=leftMargin+j*keyWidth+blackKeyWidth-blackKeyOffset(remainder-1);
						int w1=keyWidth-(blackKeyWidth-blackKeyOffset(remainder-1));
						width=w1;
					}
					// Column j, from owner.keyboard's keyHeight down by its gapY; the same
					// rectangle is used whatever the pitch class is.
					Rect dst=new Rect();
					dst.set(leftMargin+j*keyWidth, 
							owner.keyboard.keyHeight,
							leftMargin+j*keyWidth+keyWidth - 0,
							owner.keyboard.keyHeight+owner.keyboard.gapY);
					
					// The bitmap depends on the pitch class, and note 108, the top C, has its own
					// variant. Any other value keeps the F bitmap.
					Bitmap tmp=PianoKeyboardView.whiteKeyPressedB5s;
					int remainder2=(note%12);
					if(remainder2==0&&note==108) {
						tmp=PianoKeyboardView.whiteKeyPressedB0fs;
					}
					else if(remainder2==0) {
						tmp=PianoKeyboardView.whiteKeyPressedB0s;
					}
					else if(remainder2==2) {
						tmp=PianoKeyboardView.whiteKeyPressedB2s;
					}
					else if(remainder2==4) {
						tmp=PianoKeyboardView.whiteKeyPressedB4s;
					}
					else if(remainder2==5) {
						tmp=PianoKeyboardView.whiteKeyPressedB5s;
					}
					else if(remainder2==7) {
						tmp=PianoKeyboardView.whiteKeyPressedB7s;
					}
					else if(remainder2==9) {
						tmp=PianoKeyboardView.whiteKeyPressedB9s;
					}
					else if(remainder2==11) {
						tmp=PianoKeyboardView.whiteKeyPressedB11s;
					}
					canvas.canvas.drawBitmap(tmp, null, dst, null);

			// Resets the shared paint alpha after the bitmap has been drawn.
			canvas.paint.setAlpha(0);
			} 			
		} //i
		} //j
	}

	/**
	 * Paints the pressed bitmap for each flagged black key in play mode 2; each column j stands
	 * for the black key just left of white key j.
	 */
	public void drawBlackKeys(DisplayUtils canvas) {

		int audioNote = 0;
		int color = blackKeyColor;
		
		if(owner.playMode==2)
			color = blackKeyColor;

		for (int i = 0; i < staffCount; ++i) {
		// One extra column covers the black key left of the white key after the last one in the
		// row.
		for (int j=0; j <
				(whiteKeyCount /staffCount +1); ++j) {

			int mod12=baseNote%12;// 0 means c, 5 is f
			
			audioNote = baseNote / 12 * 12 +
		     whiteIndexToSemitone((semitoneToWhiteIndex(baseNote%12)+j)%7);
			
			// Subtracting 1 from white key j's note gives the black key below it: with baseNote 36
			// and j=1, 38-1 = 37.
			int note = audioNote +
				     (semitoneToWhiteIndex(baseNote%12)+j)/7*12-1;//black key left of the white one

			if(owner.playMode==2&&note-baseNote>=0&&note-baseNote<userNotes.length&&userNotes[note-baseNote]) {

				// ceil(mod12/2.0) equals the white index for every white pitch class (0, 2, 4, 5,
				// 7, 9, 11 give 0 to 6), so values 0 and 3 are the C and F columns. Those columns
				// have no black key on their left.
				if(((int)Math.ceil(mod12/2.0)+j)%7!=0&&((int)Math.ceil(mod12/2.0)+j)%7!=3) {					
					// In the extra column, a D position is skipped when baseNote plus the row's
					// semitone span reaches 108. For example, baseNote 36 with 6 octaves on one
					// row gives 108.
					if (!(((int)Math.ceil(mod12/2.0)+j)%7==1
							&&j >= (whiteKeyCount / staffCount)
							&& (baseNote + (int) (octaves / staffCount * 12)) >= 108)
							) {

					canvas.setColor(blackKeyColor);
					
					int left=leftMargin+j*keyWidth;
					
					int remainder=(note%12);
					// Moves the key left across the column boundary by its pitch-class offset, so
					// C# and F# sit differently from D# or A#.
					left=left-blackKeyOffset(remainder);
					
					canvas.setColor(color);
					if(blackKeyColor==0xFFFFFFFF){
						if(!AppDefaults.loopEnabled)
							canvas.setColor(blackKeyColor-0x00666666);
						else
							canvas.setColor(0xFF00EFFF);
					} else {
						if(!AppDefaults.loopEnabled)
							canvas.setColor(blackKeyColor+0x00666666);
						else
							canvas.setColor(0xFF00EFFF);
					}
						
					canvas.setColor(0xFF000000);					

					// The height is owner.keyboard's blackKeyLength, starting at its keyHeight
					// like the white keys.
					Rect dst=new Rect();
					dst.set(left+0,
							owner.keyboard.keyHeight,
							left+blackKeyWidth-0,
							owner.keyboard.keyHeight+owner.keyboard.blackKeyLength);
					Bitmap tmp=PianoKeyboardView.blackKeyPressedB8;
					if(remainder==1)
						tmp=PianoKeyboardView.blackKeyPressedR1;
					else if(remainder==3)
						tmp=PianoKeyboardView.blackKeyPressedB3;
					else if(remainder==6)
						tmp=PianoKeyboardView.blackKeyPressedB6;
					else if(remainder==8)
						tmp=PianoKeyboardView.blackKeyPressedB8;
					else if(remainder==10)
						tmp=PianoKeyboardView.blackKeyPressedB10;
					canvas.canvas.drawBitmap(tmp, null, dst, null);
				}
			}
			}
		}
		}
	}
	
	/**
	 * Pixels a black key reaches left of the boundary with the white key on its right; non-black
	 * pitch classes give 0. With keyWidth 60 and blackKeyWidth 35 this gives 20, 15, 22, 17 and 12
	 * for pitch classes 1, 3, 6, 8 and 10, truncated toward zero.
	 */
	private int blackKeyOffset(int offsetInOctave) {
		int offset=0;
		switch (offsetInOctave) {
		case 1:
			offset = (keyWidth*1/3);
			break;
		case 3:
			offset = (keyWidth*1/4);
			break;
		case 6:
			offset = (int)(keyWidth*0.375);
			break;
		case 8:
			offset = (blackKeyWidth*1/2);
			break;
		case 10:
			offset = (int)(keyWidth*0.2166);
			break;
		default:
			offset = 0;
			break;
		}
		return offset;
	}

	public String getChord() {
		String chordName = "";
		
		// Fewer than two pressed notes return the empty string without calling ChordNamer. Keys
		// come out of the Hashtable in no set order, so they are sorted ascending first.
		if(pressedNotes.size()>=2){
    		int[] notes=new int[pressedNotes.size()];	
    		int i=0;
    		Enumeration e=pressedNotes.keys(); 
    		while(e.hasMoreElements() ){
    			Integer note=(Integer)e.nextElement();
    			notes[i]=note.intValue();
    			i++;
    		}
    		Arrays.sort(notes);
			chordName=ChordNamer.detectChord(notes);
    	}	
		
		return chordName;
	}


	/**
	 * Converts each set flag to the MIDI note baseNote+i; unlike getChord() there is no minimum
	 * note count.
	 */
	public String getUserChord() {

		int i=0;
		ArrayList<Integer> al = new ArrayList<Integer>();
		for(i=0;i<userNotes.length;i++) {
			if(userNotes[i])
				al.add(baseNote+i);
		}
		int notes[]=new int[al.size()];
		for(i=0;i<al.size();i++) {
			notes[i]=al.get(i);
			Log.d("Piano", "Adding User Chord Note: "+notes[i]);
		}
		Arrays.sort(notes);
		String chordName =  ChordNamer.detectChord(notes);
		Log.d("Piano", "Got User Chord: "+chordName);
		return chordName;
	}

	public void drawNotes(DisplayUtils canvas) {

		// While the player is in state 1 and playing, pressed marks are not drawn; otherwise they
		// are drawn with inKey set.
		if(owner.player!=null&&owner.player.playbackState==1
				&&owner.player.player!=null&&owner.player.player.isPlaying()){
			long time=owner.player.tickStart;
		}
		else { // recording: draw the pressed notes

			Enumeration e=pressedNotes.keys(); 
		    while(e.hasMoreElements() ){
		    	Integer note=(Integer)e.nextElement();
		    	PianoTabMark mark=(PianoTabMark)pressedNotes.get(new Integer(note));
		    	String nn=mark.noteName;
		    	drawNote(canvas, mark, nn, true);
		    }
		}

		 // Sustained marks are drawn in every state, with inKey off, and are named from the mark's
		 // distance relative to baseNote.
		 Enumeration chordKey=sustainedNotes.keys(); 
		 String note;
		 PianoTabMark mark;
		    while(chordKey.hasMoreElements() ){
		     note=(String)chordKey.nextElement();//note:distance pairs
		     mark = ((PianoTabMark)sustainedNotes.get(new String(note)));
		     
		     String nn=ChordNamer.noteName(mark.distance,baseNote);
		     drawNote(canvas, mark, nn, false);
		    }		
		    
			// The caption is drawn last so it sits above the marks.
			if(this.caption!=null&&!this.caption.equals(""))
				drawCaption(canvas, this.caption);
	}

	public void draw(DisplayUtils canvas) {
	
		// Cleared here so the drawNote() calls below decide them for this frame only.
		this.hasHighNote=false;
		this.hasLowNote=false;
		
		// Key highlights are skipped while AppDefaults.keepScreenOn is set; notes are always drawn
		// over them.
		if (!AppDefaults.keepScreenOn) {
			drawWhiteKeys(canvas);
			drawBlackKeys(canvas);
		}

		drawNotes(canvas);
	}


	/**
	 * Splits the height left below bottomY after all rows evenly between rows. For example,
	 * bottomY 580, two rows and keyHeight 200 give (580-400)/2 = 90.
	 */
	private void computeGapY() {
		int onlyGap = (owner.bottomY - this.staffCount * this.keyHeight) ;

		gapY = onlyGap/staffCount;
	}

	void setStaffCount(int p) {
		this.staffCount = p;
		computeGapY();
	}
	
	/**
	 * Forces a single row whatever updateOctaveCount() chose, rebuilds noteCount from octaves, and
	 * lays out again. The players are rebuilt because computeBounds() may have changed
	 * playerCount.
	 */
	public void resetLayout() {
		updateOctaveCount();
		setStaffCount(1);
		setNoteCount((int) (octaves * 12));
		// 24 is the value setPracticeRange sets; the base note saved there is restored.
		if(baseNote==24)
			baseNote=savedBaseNote;

		configure();

		this.rebuildPlayers();
	}

	public void updateOctaveCount() {
		if(owner.playMode==2) {
			setOctaves(SettingsBaseActivity.getPlayOctaves(owner.activity));
		} else { // practice mode
				this.staffCount =1 ;
				if (SettingsBaseActivity.isTwoRowsViewMode(owner.activity)) {
		    	this.staffCount =2 ;
		    }
				// Outside play mode 2 the setting counts octaves per row, so 2 octaves on two rows
				// give 4.
				setOctaves(SettingsBaseActivity.getViewOctaves(owner.activity)*staffCount);
	    }
	}

	public void setOctaves(double p) {
			this.octaves = p;
	}

	public void setReferenceVolume(float vol) {

    	DialogHelper.logDebug("Piano", "Set Volume note = "+vol);
		if(referencePlayer!=null)
		referencePlayer.setVolume(vol,vol);
	}

	/**
	 * Players that are not loaded yet are skipped. Storing the volume lets loadPlayer() start
	 * later players at this level.
	 */
	public void setVolumeAll(float vol) {
    	for (int k=0;k<players.length;k++) {
    		if(players[k]!=null)
        	players[k].setVolume(vol, vol);
    	}
    	setReferenceVolume(vol);
    	this.volume=vol;    	
	}
	
	/**
	 * Returns null only for a null name. On any exception the error is logged and the player
	 * created so far is returned, which may not be prepared.
	 */
	private MediaPlayer loadPlayer(String fname) {

		MediaPlayer mp=null;

		if(fname==null)
			 return mp;
		
			try {
			  mp = new MediaPlayer();
			  mp.setVolume(volume, volume);
			  mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

			  // The stream is closed right after its descriptor is handed to setDataSource;
			  // prepare() then loads the file synchronously.
			  FileInputStream fs = new FileInputStream(
					  new File(AppDefaults.dataDirectory+fname));
			  mp.setDataSource(fs.getFD());
			  fs.close();

			    mp.prepare();
			}
			catch (Exception e){
				Log.e("Piano", "Error while init MIDI note: "+ 
						AppDefaults.dataDirectory+fname+
						", Exception: "+e.getMessage());
			}
			return mp;
	}

	/**
	 * idx must lie within the per-key arrays: userNotes is read outside the try, while failures
	 * from seeking or starting are only logged. A flagged key is not replayed unless alwaysPlay is
	 * set. Seeking to 0 restarts a note that is already sounding.
	 */
	public void playNote(int idx) {
		
		if(players==null)
			return;
		
		if (alwaysPlay||!userNotes[idx]) {
			if(players[idx]==null)
				loadNote(idx);
			try {
				players[idx].seekTo(0);	
				players[idx].start();
			}
			catch (Exception e){
				Log.e("Piano", "Error while playing: "+e.getMessage());
			}
		}
	}

	public void playReference() {
		 
				// With no reference player loaded, the first call throws inside the try and the
				// error is only logged.
				try {
					boolean playing = referencePlayer.isPlaying();
					referencePlayer.seekTo(0);
					referencePlayer.start();
				}
				catch (Exception e){
					Log.e("Piano", "Error while playing: "+e.getMessage());
				}
	}

	/** -1 or 1 when x falls on the part of a white key beside its left or right black key */
	int blackKeyHit(int kb,int x,int y) {
		// x%keyWidth is the offset inside the key, assuming x is measured from a key boundary. The
		// zone widths per pitch class mirror how far each neighbouring black key reaches. For
		// example, keyWidth 60, blackKeyWidth 35 and a D at offset 10 (below 17) return -1.
		int modKb=kb%12;
		if(x%keyWidth<blackKeyWidth/2&&
		(modKb==2||modKb==4||modKb==9)
		||(x%keyWidth<blackKeyWidth*1/4&&
			(modKb==7))
		||(x%keyWidth<blackKeyWidth*3/4&&
			(modKb==11)))
		return -1;
		
		// Right-side zones belong to white keys with a black key above them on the right; E and B
		// have none and can only return -1 or 0.
		if(x%keyWidth>keyWidth-blackKeyWidth/2&&
			(modKb==0||modKb==2||modKb==7))
		return 1;
		if(x%keyWidth>keyWidth-blackKeyWidth*3/4&&
			(modKb==5))
		return 1;
		if(x%keyWidth>keyWidth-blackKeyWidth*1/4&&
			(modKb==9))
		return 1;
		
		return 0;
	}	
		
	/**
	 * Same pitch classes as blackKeyHit, but the key is split at half its width.
	 */
	int assistedBlackKeyHit(int kb,int x,int y) {
		int kw=keyWidth;
		
		int modKb=kb%12;
		// A touch exactly at kw/2 matches neither half and returns 0; with keyWidth 60 that is
		// offset 30.
		if(x%kw<kw/2&&
		(modKb==2||modKb==4||modKb==9)
		||(x%kw<kw/2&&
			(modKb==7))
		||(x%kw<kw/2&&
			(modKb==11)))
		return -1;
		
		if(x%kw>kw/2&&
			(modKb==0||modKb==2||modKb==7))
		return 1;
		if(x%kw>kw/2&&
			(modKb==5))
		return 1;
		if(x%kw>kw/2&&
			(modKb==9))
		return 1;
		
		return 0;

	}
	
	private void setWhiteKeyCount(int nNotes) {
		this.whiteKeyCount = nNotes;
	}
	private void setKeyTop(int nNotes) {
		this.keyTop = nNotes;
	}
	
	public void drawLabels(DisplayUtils canvas) {
		int oct;

		canvas.setFont(owner.labelPaint);
		for (int i=0; i<whiteKeyCount; ++i) {
			for (int j = 0; j < staffCount; ++j) {


				if (showOctaveLabels) {
					// Labels every C with its octave, counted from baseNote; only octaves up to 8
					// are drawn. Example: baseNote 24 and a base on C give "C2" at i=7.
					oct = (owner.keyboard.baseNote-24)/12 + 1 + (semitoneToWhiteIndex(baseNote%12)+i)/7 + (int)(j * octaves/staffCount);
				// A white index that is a multiple of 7 from baseNote's position is a C.
				if((semitoneToWhiteIndex(baseNote%12)+i)%7==0) {//label every C
	    			if(oct<=8) {
	    				canvas.setColor(Color.BLACK);
	    				canvas.drawString("C"+oct,leftMargin+(int)(keyWidth*(i+0.375)),
	    						(staffCount-j)*keyHeight+(staffCount-j-1)*gapY+owner.noteTextPaint.getTextHeight(),
	    						DisplayUtils.RIGHT|DisplayUtils.BASELINE);
	    			}
				}
	    		}
	    		// The MIDI number uses the same column-to-note formula as drawWhiteKeys(): with
	    		// baseNote 36, i=2 gives 40.
	    		if (showNoteNames) {
	    			canvas.drawString((""+(baseNote/12*12+whiteIndexToSemitone((semitoneToWhiteIndex(baseNote%12)+i)%7)+(semitoneToWhiteIndex(baseNote%12)+i)/7*12)),leftMargin+(int)(keyWidth*(i+0.375)),
	    					((j+1)*keyHeight)+(j+1)*gapY-owner.noteTextPaint.getTextHeight(),
	    					DisplayUtils.RIGHT|DisplayUtils.BASELINE);
	    		}
			}
		}
	}

	public void configure() {


		// The settings hold 1-based indices; 0 or a value past the table leaves the current color.
		int indWK = SettingsBaseActivity.getWhiteKeysColor(owner.host) - 1;
			if(indWK >= 0 && indWK < LessonCatalog.whiteKeyColors.length)
				whiteKeyColor = LessonCatalog.whiteKeyColors[indWK];
		int indBK = SettingsBaseActivity.getBlackKeysColor(owner.host) - 1;
		if(indBK >= 0 && indBK < LessonCatalog.blackKeyColors.length)
			blackKeyColor = LessonCatalog.blackKeyColors[indBK];

		this.showNoteNames = SettingsBaseActivity.isShowMidiNums(owner.host);
		this.showAllNotes = SettingsBaseActivity.isShowAllNotes(owner.host);
		this.showNoteLetters = SettingsBaseActivity.isShowNoteLetters(owner.host);
	    this.showNoteOutlines = SettingsBaseActivity.isShowNoteCircle(owner.host);
		this.showOctaveLabels = SettingsBaseActivity.isShowStartOctave(owner.host);
		this.leftMargin = 0;

		// Layout derives from noteCount, so setNoteCount() has to come before this call.
		this.octaves = 0.0 + noteCount / 12.0;
		this.rootPitchClass = noteCount % 12;
		
		// Per-row counts: with 4 octaves on two rows, 14 white keys and 10 black keys.
		setWhiteKeyCount((int) (octaves / staffCount * 7));
		setKeyTop((int) (octaves / staffCount * 5));

		this.scaleFactor=1.6546763304176832;
		this.lineGap=5;
		this.staffLines=5;

		// In play mode 2 or on one row, one more white key is added so the last octave is closed
		// off; 4 octaves give 29.
		this.whiteKeyHeight = (int) (owner.viewHeight/PlaybackDefaults.keyboardHeightDivisor)/staffCount;
		if (owner.playMode==2 || staffCount==1)
			setWhiteKeyCount((int) (octaves * 7)+1);

		if (owner.playMode==2) {
			this.scaleFactor=1.6546763304176832;
			this.lineGap=5;
		}
		else if (staffCount==1 && this.whiteKeyHeight<owner.viewHeight*0.6666666666666666) {
			this.whiteKeyHeight= (int) (owner.viewHeight*0.6666666666666666);
		}
		
		this.keyHeight = this.whiteKeyHeight;
		// leftMargin is 0 at this point, so integer division loses up to whiteKeyCount-1 pixels.
		// For example, 800/29 gives a keyWidth of 27.
		this.keyWidth = (owner.viewWidth - 2 * this.leftMargin) / this.whiteKeyCount;
		this.blackKeyWidth=(int) (keyWidth/1.6901410355088489);
		this.captionFont = TextPaintHelper.createPaint(TextPaintHelper.STYLE_TITLE, TextPaintHelper.STYLE_ITALIC,keyWidth);

		// gapY depends on bottomY, so it has to be written to the owner before computeGapY().
		owner.bottomY = (int) Math.ceil(owner.viewHeight- lineGap);

		computeGapY();

		// This must follow computeGapY(); a gapY of 300 gives 181.
		this.blackKeyLength=(int) (gapY/scaleFactor);

		// Centers the keys in the leftover width: 800-29*27 = 17 leaves a margin of 8.
		this.leftMargin=(owner.viewWidth-this.whiteKeyCount*this.keyWidth)/2;
				
		if(owner.playMode==2) {
			 chordMarginX = (int) (blackKeyWidth * 0.23);
			 chordMarginY = blackKeyWidth * 1 / 8;
		}
		else {
			 chordMarginX = 0;
			 chordMarginY = 0;
		}
		
	    // The owner's note and label paints are replaced on each configure(), sized from the new
	    // keyWidth.
	    owner.noteTextPaint=TextPaintHelper.createPaint(TextPaintHelper.STYLE_TITLE, TextPaintHelper.STYLE_BOLD, keyWidth*2/4);
	    owner.labelPaint=TextPaintHelper.createPaint(TextPaintHelper.STYLE_TITLE, TextPaintHelper.STYLE_BOLD_ITALIC, keyWidth/5);

	    computeBounds();
		this.noteRadius=1.0f / (float) scaleFactor * 6.0f;
	}

	public void setNoteCount(int nNotes) {
		this.noteCount = nNotes;
	}

	/**
	 * Unlike resetLayout(), this keeps the row setting and does not rebuild the players.
	 */
	public void setPracticeRange () {

		int nStaff;
		if(SettingsBaseActivity.isTwoRowsViewMode(owner.activity))
			nStaff = 2;
		else
			nStaff = 1;

		updateOctaveCount();
		setStaffCount(nStaff);

		// A second call in a row saves 24 here, so resetLayout() can no longer restore the earlier
		// base note.
		savedBaseNote=baseNote;
		baseNote=24;
		
		setNoteCount((int) (12 * octaves));
		configure();
	}

	public void stopSounding() {

		if(players==null)
			return;

    	for (int k=0;k<players.length;k++){
    		// userNotes is allocated with the same length as players in rebuildPlayers(), so the
    		// shared index is in range.
    		userNotes[k]=false;
    		if(players[k]!=null){
    			boolean playing = players[k].isPlaying();
    			if(playing)
	    			stopNote(k);
    		}
    	}
    	// Clears every pointer-to-key assignment as well.
    	Arrays.fill(pointerNotes, -1);
	}
	public void stopNote(int i) {
    	// Only has an effect on players when short samples are in use: it seeks to 9750 ms and
    	// does not call stop().
    	if(useShortSamples)
    		if(players[i]!=null)
				players[i].seekTo(9750);
    	if(releaseOnStop)
    		userNotes[i]=false;
	}

	void transposeDown() {

		  int mod12=baseNote%12;
	
			// Steps to the previous white key, assuming baseNote is white: C and F drop one
			// semitone (36 gives 35) and the others drop two (38 gives 36).
			if(mod12==0||mod12==5)
				baseNote--;
			else baseNote-=2;
			
			computeBounds();
	}

	void transposeUp() {
		  int mod12=baseNote%12;

		// E and B rise one semitone (40 gives 41) and the others rise two (36 gives 38); the
		// bounds follow the new baseNote.
		if(mod12==4||mod12==11)
			baseNote++;
		else baseNote+=2;
		
		computeBounds();
	}

	public void rebuildPlayers() {


		pendingRestart = false;

		useShortSamples=SettingsBaseActivity.isUseSustainNote(owner.host,owner.host.channelIndex);
		// Each old player is stopped and released before the array is replaced, so none stays
		// bound to its file.
		if (players != null) {
			for (int i = 0; i < players.length; ++i)
				if(players[i] != null) {
					players[i].stop();
					players[i].release();
					players[i] = null;
				}
    
		}
		releaseReference();

		players = null;
		// New arrays start empty: players null and all key flags false. Their length is the
		// playerCount from the last computeBounds().
		players = new MediaPlayer[playerCount];
		noteIds = new int[playerCount];
		userNotes=new boolean[playerCount];
		heldNotes=new boolean[playerCount];
		
		// The volume is stored before loadReference(), so loadPlayer() applies it to the new
		// reference player.
		volume=SettingsPreferences.getSynthVolume(owner.activity);
  		this.setVolumeAll(volume);

			  loadReference();
	   }

	/**
	 * Requires rebuildPlayers() to have allocated the arrays. With baseNote 36 and idx 4, the file
	 * is the temp folder name plus "40.mid", or plus "s40.mid" for short samples.
	 */
	public void loadNote(int idx) {
		MediaPlayer mp;
		String prefix = AppDefaults.tempFolderName;
		if(useShortSamples) 
			prefix += "s";
		mp = loadPlayer(prefix+(baseNote+idx)+".mid");
		players[idx] = mp;
		noteIds[idx] = (baseNote+idx);

		if(pendingRestart) {
		}

	}

	private void loadReference() {

			if (referencePlayer != null) {
				referencePlayer.stop();
				referencePlayer.release();
				referencePlayer = null;
			}

			MediaPlayer mpRef;

		String prefix = AppDefaults.tempFolderName;
			// The reference file is always note 60's and never uses the short-sample prefix.
			mpRef = loadPlayer(prefix+60+".mid");
			referencePlayer = mpRef;
			
	}
	
	void releaseReference() {
		if (referencePlayer != null) {
			referencePlayer.stop();
			referencePlayer.release();
			referencePlayer = null;
		}
	}

	public void drawCaption(DisplayUtils canvas, String caption) {
		    canvas.setColor(Color.RED);

		    canvas.setFont(captionFont);

		    // Text starts at the horizontal middle of the view, one gapY plus a text height above
		    // bottomY.
		    canvas.drawString(caption,
		    		owner.viewWidth / 2, owner.bottomY - gapY - owner.fallbackLine.getTextHeight(),
		    		DisplayUtils.LEFT | DisplayUtils.BASELINE);
	}

	  private void initMappings() {
		  sharpOffsets=new Hashtable();
		  sharpOffsets.put(new Integer(1),new Integer(1));
		  sharpOffsets.put(new Integer(2),new Integer(3));
		  sharpOffsets.put(new Integer(4),new Integer(6));
		  sharpOffsets.put(new Integer(5),new Integer(8));
		  sharpOffsets.put(new Integer(6),new Integer(10));
		  whiteKeySemitones=new Hashtable();
		  whiteKeySemitones.put(new Integer(0),new Integer(0));
		  whiteKeySemitones.put(new Integer(1),new Integer(2));
		  whiteKeySemitones.put(new Integer(2),new Integer(4));
		  whiteKeySemitones.put(new Integer(3),new Integer(5));
		  whiteKeySemitones.put(new Integer(4),new Integer(7));
		  whiteKeySemitones.put(new Integer(5),new Integer(9));
		  whiteKeySemitones.put(new Integer(6),new Integer(11));
	  }

	  public void clearPressed() {
		  pressedNotes.clear();
		  requestRedraw();
	}

	/**
	 * wkView is the white-key span and note the white key that many columns above baseNote, and
	 * maxNote adds the octaves crossed; the zero-multiplied terms add nothing. With baseNote 36
	 * and 4 octaves, one row gives 28 and maxNote 84, while two rows give 27 and 83.
	 */
	public void computeBounds() {

		int wkView;
		if(staffCount==1)
			wkView=(int)(octaves/staffCount*7);
		else
			wkView=(int)(octaves*7-1);
		int semitone=(semitoneToWhiteIndex(baseNote%12)+wkView)%7;
		int octave=baseNote/12*12;
		int note=octave+whiteIndexToSemitone(semitone);
		maxNote=(int) (note+(wkView+semitoneToWhiteIndex(baseNote%12))/7*12+0+octaves*12/staffCount*0);
		
		// On one row playerCount equals maxNote. On two rows it is computed from one row's span
		// minus one key: 4 octaves and baseNote 36 give 59.
		if(staffCount==1)
			playerCount = maxNote;
		else {
			wkView=(int)(octaves/staffCount*7-1);
			semitone=(semitoneToWhiteIndex(baseNote%12)+wkView)%7;
			octave=baseNote/12*12;
			note=octave+whiteIndexToSemitone(semitone);
			playerCount = (int) (note+(wkView+semitoneToWhiteIndex(baseNote%12))/7*12+0+octaves*12/staffCount*0);
		}
		
		// Semitones in one row plus one; 4 octaves on one row give 49.
		visibleNoteCount=(int)(octaves/staffCount*12+1);
	}

	/**
	 * Maps a black-key semitone within two octaves to the index of the white key to its right, for
	 * example 13 to 8. Any other value gives -1.
	 */
	public int semitoneToBlackIndex(int semitone) {
		int pos=-1;

		switch (semitone) {
		case 1:
			pos = 1;
			break;
		case 3:
			pos = 2;
			break;
		case 6:
			pos = 4;
			break;
		case 8:
			pos = 5;
			break;
		case 10:
			pos = 6;
			break;
		case 13:
			pos = 8;
			break;
		case 15:
			pos = 9;
			break;
		case 18:
			pos = 11;
			break;
		case 20:
			pos = 12;
			break;
		case 22:
			pos = 13;
			break;
		default:
			break;
		}
		return pos;
	}
	/**
	 * Covers one octave plus the top C (12 to 7); black-key semitones give -1, so layout code
	 * expects baseNote to be a white key.
	 */
	public int semitoneToWhiteIndex(int semitone) {
		int pos=-1;

		switch (semitone) {
		case 0:
			pos = 0;
			break;
		case 2:
			pos = 1;
			break;
		case 4:
			pos = 2;
			break;
		case 5:
			pos = 3;
			break;
		case 7:
			pos = 4;
			break;
		case 9:
			pos = 5;
			break;
		case 11:
			pos = 6;
			break;
		case 12:
			pos = 7;
			break;
		default:
			break;
		}
		return pos;
	}

	/**
	 * Covers white indices 0 to 14, two octaves plus the top C; callers reduce with %7, and
	 * anything unmapped gives -1.
	 */
	public int whiteIndexToSemitone(int index) {
		int pos=-1;

		switch (index) {
		case 0:
			pos = 0;
			break;
		case 1:
			pos = 2;
			break;
		case 2:
			pos = 4;
			break;
		case 3:
			pos = 5;
			break;
		case 4:
			pos = 7;
			break;
		case 5:
			pos = 9;
			break;
		case 6:
			pos = 11;
			break;
		case 7:
			pos = 12;
			break;
		case 8:
			pos = 14;
			break;
		case 9:
			pos = 16;
			break;
		case 10:
			pos = 17;
			break;
		case 11:
			pos = 19;
			break;
		case 12:
			pos = 21;
			break;
		case 13:
			pos = 23;
			break;
		case 14:
			pos = 24;
			break;
		default:
			break;
		}
		return pos;
	}
}
