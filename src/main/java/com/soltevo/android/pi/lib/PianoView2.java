/*
 * Connects MIDI playback to an on-screen piano keyboard for the instructor activity. Playback
 * callbacks inherited from MidiView press, release and clear notes on the keyboard model, a
 * PianoView built in onLoadFinished, which most methods then dereference without a check, so that
 * call must come first. Touches are mapped to note indices and sound notes; in play mode (2) they
 * also score hits and misses against the pressed lookahead notes. When a press is received, a
 * TouchHandlerThread redraws off the touch thread, and practice mode (3) and play mode set
 * different sleep intervals and keyboard layouts.
 */
package com.soltevo.android.pi.lib;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.soltevo.android.midi.MidiTrack;
import com.soltevo.android.midi.MidiView;
import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.midi.config.SettingsPreferences;
import com.soltevo.android.pi.data.SettingsBaseActivity;
import com.soltevo.android.pi.instructor.PianoInstructorActivity;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.utils.DisplayUtils;
import com.soltevo.android.utils.TextPaintHelper;

public class PianoView2 extends MidiView implements View.OnTouchListener {
			
			private boolean touchUp = false;
			public final PianoInstructorActivity host;
			/**
			 * Build.VERSION.SDK is the API level as a string; at level 5 or above each pointer is
			 * read through MotionEventHelper, otherwise only getX and getY of the event are used.
			 */
			boolean supportsMultiTouch = Integer.parseInt(Build.VERSION.SDK)>= 5;
			public double playOctaves=0;
			public int octave=1;
			// 2: play mode, 3: practice mode
			public int playMode=2;
			public boolean touchEnabled = false;
			public PianoView keyboard;
			private final Object touchLock = new Object();
			/**
			 * Set by ACTION_UP; in practice mode the next pressed key clears the keyboard's
			 * pressed notes once and resets this flag.
			 */
			private boolean clearPending = true;
			public PianoKeyboardView display = null;
			public PianoKeyboardView2 keyboardView = null;
			/**
			 * Chooses between blackKeyHit and assistedBlackKeyHit in noteIndexAt.
			 */
			public boolean assistedKeyboard = true;
			public TextPaintHelper noteTextPaint;
			public TextPaintHelper labelPaint;
			public int bottomY;
			public int captionColor;

			/**
			 * Constructs the view with a context.
			 *
			 * @param ctx
			 *            the context to use with this view
			 */
			public PianoView2(PianoInstructorActivity ctx, String filePath, Handler progressHandler,
					  String tempPath) {
				super(ctx, filePath, progressHandler,tempPath);
			    this.host = ctx;
				// Both settings are read here only; applySettings does not reload them.
				this.lookaheadWindow = SettingsBaseActivity.getLookAheadTime(host);
				this.assistedKeyboard = SettingsBaseActivity.isAssistedKeyboard(host);

			
			}

			@Override
			public void onLoadFinished() {
				
				DialogHelper.logDebug("PianoView", "Orientattion set to landscape");
				// playOctaves holds an octave count. The keyboard gets playOctaves*12 keys,
				// starting at (octave*12)+48, e.g. octave 1 → 60.
				playOctaves = SettingsBaseActivity.getPlayOctaves(activity);

				// The keyboard is built once; a later call keeps it, so a changed playOctaves or
				// octave does not resize it.
				if (keyboard == null) {
					keyboard = new PianoView(this,(int)(playOctaves*12),(octave*12)+48);
				}
					
			} 
			
			@Override
			public void redraw() {
					// baseNote becomes the start of the octave holding the current track's first
					// note, e.g. 65 → 60, before computeBounds lays the keys out again.
					int firstNote = getCurrTrackFirstNote();
					keyboard.baseNote=firstNote/12*12;
					keyboard.computeBounds();
			}
			
			@Override
			public void onNotesReady(int [] notes, int numNotes) {
				keyboard.addPressedNotes(notes,numNotes);
			}

			@Override
			public void onNotesPlayed(int [] notes, int numNotes) {
				keyboard.releaseNotes(notes,numNotes);
			}
			
			@Override
			public void onRenderBackground(DisplayUtils g) {
				this.display.redraw();
			}

			@Override
			public void onLookaheadNote(int [] notes, int numNotes, double timePos, int loopNum, double beatPosition, double durVal) {
				
				// Lookahead notes are pressed with their time, beat and duration; handleNoteHit
				// and seekTo later find them in pressedNotes by MIDI note number.
				keyboard.pressNotes(notes,numNotes,timePos,beatPosition,durVal);
			}
			
			@Override
			public void onTick() {
				
				keyboard.sustainedNotes.clear();
			}
			
			@Override
			public void onRenderOverlay(DisplayUtils g) {
				
				keyboard.draw(g);
				// With chord values shown, songTitle is replaced by the keyboard's chord;
				// showChordValue then sends songTitle on every overlay render either way.
				if (host.showChordValues) {
					songTitle = keyboard.getChord();
					keyboard.drawCursor(g);
				}
				this.showChordValue();
			}

			@Override
			public void drawOverlay(Canvas c) {
			
				// With lyrics on, the overlay canvas is cleared to transparent before the base
				// class draws over it.
				if (AppDefaults.lyricsEnabled)
					 c.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);

				super.drawOverlay(c);	
			}
		
			
			@Override	
			public void handlePause() {
				super.handlePause();
				
			}

			@Override
			public void loadSong() {
				 super.loadSong();
		
				 if (player != null) {
					 MidiTrack tracks[] = player.tracks;
				 }
				 
				 // Settings are applied after the base load, and they reach the keyboard only if
				 // it already exists.
				 applySettings();
				
			}

			@Override
			public void clearLookahead() {
				
				if (keyboard != null)  {
					keyboard.pressedNotes.clear();
					keyboard.sustainedNotes.clear();
				}
			}
			


			@Override
			public void pausePlayback() {
				
				super.pausePlayback();
				// The score restarts on pause, as it does on start, stop and track changes.
				rawScore=0;
			}
			
			public void sendUpdateMessage() {
						if ((!activity.isFinishing()) ) {
							if ((playMode==2) && (player != null) && (player.playbackState == 1)) {
							}
							else if ((playMode==2)&& (player != null) && (player.playbackState == 1)) {
							}
							else if (playMode==2) {
							}
						}
			
			}

			@Override
			public void stopPlayback() {
				
				super.stopPlayback();
				sendUpdateMessage();
			}
			
			public void resetCounters() { 
				// lastNoteIdx uses -1 for no note, while the other counters restart at 0.
				lastNoteIdx=-1;
				lastNoteIndex=0;
				noteIndex=0;
				playCursor=0;
				lyricsStart=0;
				lyricsLength=0;
			}

			@Override
			public void handleStop() {
				// Only viewMode 0 stops playback and resets counters and score; other modes ignore
				// stop.
				if (viewMode == 0) {
					 stopPlayback();
					 resetCounters();
					 rawScore=0;
				}
					
			}
			
			@Override
			public void startPlayback() {
				super.startPlayback();
				rawScore=0;
				// Only play mode applies the stored MIDI volume, the same value to both channels;
				// player must be non-null here.
				if (playMode==2) {
					float volume = SettingsPreferences.getMidiVolume(activity);
					player.player.setVolume(volume, volume);
				}
				sendUpdateMessage();

			}

			@Override
			public void onDetach() {
					keyboard.playReference();
			}
		
			@Override
			public void setCurrentChannelIndex(int channel) {

				currentChannel = channel;
			}
			
			@Override
			public void selectTracks() {
				// Track modes 1 and 2 prefer the melody track and fall back to the chords track,
				// and mode 1 also sends message 10014; mode 3 takes only the melody and mode 4
				// only the chords, keeping currentTrack when that track is negative. Any other
				// mode leaves currentTrack unchanged.
				if (SettingsBaseActivity.getTrackMode(activity) == 1) {
					melodyTrack = getMelodyTrack();
					chordsTrack = getChordsTrack();
		
					if (melodyTrack >= 0)
						currentTrack = melodyTrack;
					else
						currentTrack = chordsTrack;
			
					DialogHelper.sendTypeMessage(messageHandler, 10014);
				} else if (SettingsBaseActivity.getTrackMode(activity) == 2) {
					melodyTrack = getMelodyTrack();
					chordsTrack = getChordsTrack();
		
					if (melodyTrack >= 0)
						currentTrack = melodyTrack;
					else
						currentTrack = chordsTrack;
				} else if (SettingsBaseActivity.getTrackMode(activity) == 3) {
					melodyTrack = getMelodyTrack();
		
					if (melodyTrack >= 0)
						currentTrack = melodyTrack;
				}
				else if (SettingsBaseActivity.getTrackMode(activity) == 4) {
					chordsTrack = getChordsTrack();
		
					if (chordsTrack >= 0)
						currentTrack = chordsTrack;
				}
		
				// karaokeMode is only set true here, not cleared; the chosen track then becomes
				// the player's solo track, which needs player non-null.
				if (karaokeTrack >= 0)
					karaokeMode = true;
				player.soloTrack = currentTrack;
			}
			

			@Override 		
			public void getLookaheadNotes() {
					
					// x % 1 is always 0, so lookahead runs on every call. Once frameCount is 0 or
					// 1, it only alternates between them.
					if (frameCount % 1 == 0)
						super.getLookaheadNotes();
				
					if (frameCount == 1) frameCount = 0;
					else frameCount++;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Single & evaluates both sides. Touches count only once samples are loaded and in
				// play mode; returning false leaves the event unconsumed.
				if (PianoInstructorActivity.samplesLoaded & (playMode==2)) {
					this.handleTouch(v, event);
					
				}
				return false;

			}
		
			@Override
			public void selectNextTrack() {
				// A track change happens only with a loaded song, and it restarts the score.
				if (host.checkSongLoaded()) {
					super.selectNextTrack();
					rawScore = 0;
				}
			}

			@Override
			public void selectPreviousTrack() {
				if (host.checkSongLoaded()) {
					super.selectPreviousTrack();
					rawScore = 0;
				}
			}
			
			@Override
			public void resetToStart() {
				super.resetToStart();
				boolean ready =((PianoInstructorActivity)activity).ready;
				
			}
			/**
			 * Handle touch input at the given point depending on the touch location
			 * @param v
			 *            the touched view
			 * @param event
			 *            a not-null MotionEvent object describing the touch action
			 */
			public void handleTouch(View v, MotionEvent event) {
				int pointers = 1;
				boolean pressReceived = false;
				// Without multitouch support only one pointer is handled.
				if (supportsMultiTouch) pointers = MotionEventHelper.getPointerCount(event);
				for (int i=0;i<pointers;i++) {
					// handlePointer is called before the ||, so every pointer is processed even
					// after an earlier one reported a press.
					pressReceived = this.handlePointer(event,i,pointers)||pressReceived;
				}
				if (pressReceived) {
					// A new thread is started for each event that received a press; it runs
					// processTouchAction.
					Thread thp = new TouchHandlerThread(this);
					 thp.start();
				}
			}

			final void processTouchAction() {
								// With keepScreenOn, hints redraw the keyboard surface through
								// setKeyboardDrawing(false), otherwise the display redraws;
								// without keepScreenOn updateDisplay handles it.
								if (AppDefaults.keepScreenOn) {
									if (AppDefaults.showHintsDefault)
										setKeyboardDrawing(false);
									else redrawFrame();
								}
								else updateDisplay();
			}


			/**
			 * active is passed to drawFrame as skip: true clears the keyboard surface and draws
			 * nothing, false clears it and draws the keys again.
			 */
			public void setKeyboardDrawing(boolean active) {
				
				 this.keyboardView.drawFrame(active);
			}
			
			public void redrawFrame() {
				
				
				this.display.redraw();
			}
			/**
			 * Handle a single touch input
			 * 
			 * @param event
			 *            a not-null MotionEvent object describing the touch action
			 * @param index   current pointer index
			 * @param numofPointers  number of pointers
			 * @return whether a key press was received
			 */
			
			private boolean handlePointer(MotionEvent event, int index, int numofPointers) {
				boolean pressReceived = false;
				try { 
					int x,y;
					if (supportsMultiTouch) x = (int)MotionEventHelper.getPointerX(event,index);
					else x = (int)event.getX();
					if (supportsMultiTouch) y = (int)MotionEventHelper.getPointerY(event,index);
					else y = (int)event.getY();
								
					// noteIdx is only used by the ACTION_POINTER_UP branch; the hit branches
					// compute it again from x and y.
					int noteIdx = noteIndexAt(x,y,index);

					// Moves are masked and update notes without scoring or clearing; ACTION_DOWN,
					// and ACTION_POINTER_DOWN for this pointer only, pass updateFrame true.
					// ACTION_DOWN and ACTION_UP are compared unmasked.
					if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE)
					{
						if (keyboard != null)  
							pressReceived = this.handleNoteHit(x,y,index,false);
					}
					else if ((event.getAction() == MotionEvent.ACTION_DOWN))
					{
						touchUp=false;
						if (keyboard != null)  
							pressReceived = this.handleNoteHit(x,y,index,true);
					}
					else if (((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN)
							&& (event.getActionIndex() == index))
					{
							touchUp=false;
							if (keyboard != null)  
								pressReceived = this.handleNoteHit(x,y,index,true);
					}
					else if (event.getAction() == MotionEvent.ACTION_UP)
					{
						// Lifting the last finger stops all sounding notes, arms clearPending and
						// reports a press so the redraw thread runs.
						touchUp=true;

						clearPending = true;
						keyboard.stopSounding();
						pressReceived = true;
					}
					else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP)
					{
						// Only the pointer that lifted stops its note; a press is reported only if
						// that note was a user note.
						if (event.getActionIndex() == index) {
							   if (keyboard.userNotes[noteIdx]) pressReceived = true;
							   keyboard.stopNote(noteIdx);
						}
					}
				
				} catch (Exception e) {
				}
				// An exception in any step ends this pointer's handling and returns pressReceived
				// as it stood.
				return pressReceived;
				
			}
		
			
			/**
			 * Transposes the keyboard model, redraws, clears the keyboard surface and sends the
			 * state message.
			 */
			public void transposeDown() {
				 keyboard.transposeDown();
				 drawFrame();
				 setKeyboardDrawing(true);
				 sendStateMessage();

			}
			
			public void transposeUp() {
				      keyboard.transposeUp();
					  setKeyboardDrawing(true);
					  drawFrame();
					  sendStateMessage();
			}
			
			

			@Override
			public boolean isMarkerVisible() {
				
				// The marker is shown when the keyboard has a high note and is active when it has
				// a low note.
				return keyboard.hasHighNote;
			}

			@Override
			public boolean isMarkerActive() {
				return keyboard.hasLowNote;
			}

			private void showChordValue() {
				DialogHelper.sendStringMessage(messageHandler, 10011,"chord_value",songTitle);
			}
			
			public void setPracticeMode() {
				playMode=3;
				// Practice uses a fixed sleep and the practice key range; message 5002 announces
				// this mode, 5001 play mode.
				sleepMs = MidiConstants.practiceSleepMs;
				if (keyboard != null) keyboard.setPracticeRange();
				drawFrame();
				setKeyboardDrawing(true);

				DialogHelper.sendTypeMessage(messageHandler, 5002);
			}
			
			public void setPlayMode() {
				playMode=2;
				double performance = SettingsBaseActivity.getPerformance(activity);
				// Higher performance shortens the sleep: playSleepMs*(1-p/100)+30, cut to int; p
				// 100 gives 30, p 0 gives playSleepMs+30, and p 50 gives half of playSleepMs plus
				// 30.
				sleepMs =(int)( MidiConstants.playSleepMs*(1.0-performance/100.0)+30.0);
				if (keyboard != null) keyboard.resetLayout();
				drawFrame();
				setKeyboardDrawing(true);
				DialogHelper.sendTypeMessage(messageHandler, 5001);
			}
			

			@Override
			public void releasePlayer() {
				super.releasePlayer();
		
			}

			@Override
			public void setSynthVolume(float newValue) {
				  keyboard.setVolumeAll(newValue);
				  SettingsPreferences.setSynthVolume(host, newValue);
			}
			@Override
			public void applySettings() {
				 showAlert = SettingsBaseActivity.isIndicateLHNotes(activity); 
					if (keyboard != null) {
					     // alwaysPlay switches handleNoteHit from playing notes to only marking
					     // heldNotes; releaseOnStop makes sliding off a key stop it.
					     keyboard.alwaysPlay = SettingsBaseActivity.isEnableEnhancedSynth(activity);
				    	 keyboard.releaseOnStop = SettingsBaseActivity.isEnableEnhancedSynth2(host);
					boolean almostRelease = keyboard.alwaysPlay;
					 keyboard.showNoteNames = SettingsBaseActivity.isShowMidiNums(activity);
				}
			}
	

			/**
			 * Runs only with a player not in state 1 and a non-negative index; it releases the
			 * touched note's lookahead mark if it is pressed.
			 */
			public void seekTo(int noteIdx)  {
				if ((player != null) && ((player.playbackState == 3)||(player.playbackState == 0)||(player.playbackState == 2))
							&& (noteIdx >=0))  {
	
						// A one-element array is reused because releaseNotes takes an array and a
						// count.
						int [] pressedNotes = new int[1];
						if (keyboard.showAllNotes) {
							// With all notes shown, every octave copy of the pitch class below 108 is
							// released, e.g. noteIdx 14 → 2, 14, …, 98. An index of 12 releases
							// nothing.
							for  (int i=noteIdx%12;i<108;i+=12) {
									pressedNotes[0]=i;
									    if ((noteIdx!=12) && keyboard.pressedNotes.containsKey(new Integer(i)))
											keyboard.releaseNotes(pressedNotes,1);
								}
						}
						else {
					    	pressedNotes[0]=keyboard.baseNote+noteIdx;
					    	if (keyboard.pressedNotes.containsKey(new Integer(pressedNotes[0])))
					    		keyboard.releaseNotes(pressedNotes,1);
						}
				  
				  }
			}

			/**
			 * Steps run in order: release the pointer's previous note, play or hold the new one,
			 * score it, release its lookahead mark or clear pressed notes, then auto-advance; the
			 * result tells whether a press was received.
			 */
			public boolean handleNoteHit(int x, int y, int index, boolean updateFrame)
			{
				boolean pressReceived = false;
				int noteIdx = noteIndexAt(x,y,index);
				// Because of ||, an index of -1 (above the keys) also enters this block, which the
				// release below uses; only a key index plays.
				if ((noteIdx >= 0) || (noteIdx <= keyboard.octaves/keyboard.staffCount*12.0))  {
					// pointerNotes holds each pointer's current note, or -1 for none. With
					// releaseOnStop, sliding off that key or off the keyboard stops it.
					if (!keyboard.alwaysPlay  && (keyboard.releaseOnStop) && (  ((noteIdx  != keyboard.pointerNotes[index]))   ||  (noteIdx == -1))    && (keyboard.pointerNotes[index] >= 0))  {
						
						    	if (keyboard.userNotes[keyboard.pointerNotes[index]]) pressReceived = true;
			    	    	    keyboard.stopNote(keyboard.pointerNotes[index]);
			    	    	    keyboard.pointerNotes[index]=-1;
					}
					 
					// Without alwaysPlay a note plays only when it is in range and not already a
					// user note; pointerNotes records it for this pointer.
					if (!keyboard.alwaysPlay && (noteIdx >= 0) && (noteIdx < keyboard.userNotes.length) && !keyboard.userNotes[noteIdx] )
					{	 
					  keyboard.playNote(noteIdx);
				      keyboard.pointerNotes[index] = noteIdx;
				      if (!keyboard.userNotes[noteIdx]) pressReceived = true;
				      keyboard.userNotes[noteIdx]=true;	
				     }
				  else if (keyboard.alwaysPlay && (noteIdx >= 0) && !keyboard.heldNotes[noteIdx] )
					 { 
								      keyboard.heldNotes[noteIdx]=true;	
								     }
					
					 if(updateFrame){
						   
							// Scoring runs only on a press. A touched note with a pressed
							// lookahead mark adds one and marks it hit, e.g. baseNote 48 and index
							// 12 look up 60; a miss subtracts one only when playback is in state
							// 3, 0 or 2. updateScore runs either way.
							if ((playMode == 2) && (player != null))  {
								int midiNoteValue = keyboard.baseNote + noteIdx;
								  if (keyboard.pressedNotes.containsKey(new Integer(midiNoteValue))) {
									  PianoTabMark mk = (PianoTabMark) keyboard.pressedNotes.get(new Integer(midiNoteValue));
									  rawScore++;
									  DialogHelper.logDebug("PianoView", "Note "+midiNoteValue+" Hit: "+rawScore);
												  try {
												       ((PianoTabMark) keyboard.pressedNotes.get(new Integer(midiNoteValue))).hit = true;
												  }
												  catch (Exception e) {
														}
								  }
												else if ((player.playbackState == 3) || (player.playbackState == 0) || (player.playbackState == 2)) {
														  rawScore--;
														DialogHelper.logDebug("PianoView","Note "+midiNoteValue+" Missed: "+rawScore);
												  }
												  updateScore();
					}
					}
					 
					 if (updateFrame){
						
						// Play mode releases the touched note's lookahead mark; other modes clear
						// all pressed notes on the first press after a lift.
						if (playMode == 2) {
							this.seekTo(noteIdx);
						}
						else if (clearPending) {
							keyboard.clearPressed();
							clearPending = false;
						}
					}  
					
					// all lookahead notes were hit
					if ((player != null) && ((player.playbackState == 3) || (player.playbackState == 0) || (player.playbackState == 2))
							&& keyboard.pressedNotes.isEmpty() && pressReceived && AppDefaults.autoAdvance) {
						advancePlayback();
						pressReceived = true;
					}
					
					}
				return pressReceived;
							
				}
			
			private int noteIndexAt(int x, int y,int index) {
					 int noteIndex = -1;	
					 // A y less than keyHeight gives a negative keyY and keeps the index at -1.
					 int keyY = y - keyboard.keyHeight;
					 int keyX = x - keyboard.leftMargin;
					 int keyIndex = keyX / keyboard.keyWidth;
					 
					 if (keyY >= 0) {
						 int whiteKey = keyX / keyboard.keyWidth;
						 // The column is added to the white-key index w of baseNote's pitch class:
						 // (w+column)%7 picks the white key and (w+column)/7 the octaves above
						 // baseNote's octave start, e.g. w 0 and column 9 give white index 2 one
						 // octave up. Subtracting baseNote yields the note index.
						 int midi = keyboard.baseNote/12*12 + keyboard.whiteIndexToSemitone((keyboard.semitoneToWhiteIndex(keyboard.baseNote % 12) + whiteKey) % 7)
								 + ((whiteKey + keyboard.semitoneToWhiteIndex(keyboard.baseNote % 12)) / 7) * 12;

						 noteIndex = midi - keyboard.baseNote;

						 // the upper part of the keyboard holds the black keys
						 if (keyY < keyboard.blackKeyLength) {
							 // The black-key test returns an offset added to the white key's
							 // index.
							 if (!assistedKeyboard) noteIndex += keyboard.blackKeyHit(midi, keyX, keyY);
							 else noteIndex += keyboard.assistedBlackKeyHit(midi, keyX, keyY);
						 }
					 }

				return noteIndex;
				}
			 
			@Override
			public void onReady() {
				// Each link from player to the solo track is checked before lowestNote is read.
				if ((player != null) && (player.midiFile != null) && (player.midiFile.getMidiData() != null)
										&& (player.midiFile.getMidiData().getTracks() != null) && (player.midiFile.getMidiData().getTracks()[player.soloTrack] != null))  {
						// lowestNote/12-4, capped at 1 with no lower bound, e.g. 60 → 1, 24 → -2.
						// It affects only a keyboard not yet built in onLoadFinished.
						octave = player.midiFile.getMidiData().getTracks()[player.soloTrack].lowestNote/12-4;
						if (octave > 1)
							octave=1;
				}
							
			}
	
		

}
