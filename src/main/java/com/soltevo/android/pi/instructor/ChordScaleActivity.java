/*
 * Shows a piano on which the user picks a chord or scale on a chosen root note, marks its keys in
 * every octave, and plays one octave of it on a background thread. A chain of dialogs drives
 * selection: the mode dialog opens the root note dialog, which sets rootNote and rootNoteLabel and
 * opens the chord or scale picker. A pick sets playMode and the chord or scale index, titles the
 * screen and presses the marks through addNotePattern. toggleMarker plays only once an index is
 * set, and playback reads the marks back from the keyboard's pressedNotes table.
 */
package com.soltevo.android.pi.instructor;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.soltevo.android.config.MenuAction;
import com.soltevo.android.midi.Chord;
import com.soltevo.android.midi.Scale;
import com.soltevo.android.pi.data.LessonMaps;
import com.soltevo.android.pi.lib.PianoTabMark;
import com.soltevo.android.pi.lib.PianoView;
import com.soltevo.android.pi.lib.PianoView2;
import com.soltevo.android.resources.DrawableIds;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.vmidiui.SongLoadDialogs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

@SuppressWarnings("rawtypes")
public class ChordScaleActivity extends PianoInstructorActivity {
	
	/**
	 * Name of the chosen root as listed in the root note dialog, such as "F#"; it starts the title
	 * text.
	 */
	protected CharSequence rootNoteLabel;
	/**
	 * Semitones of the root above C, 0 for C to 11 for B, taken from the dialog item index; it
	 * also preselects that item.
	 */
	protected int rootNote;
	/**
	 * Scale names in the order scaleMap iterated when the picker last opened; selectScale indexes
	 * it, so it must match the dialog's items.
	 */
	private ArrayList scaleNames;
	private ArrayList chordNames;
	/**
	 * Both indexes stay -1 until a pick; -1 also leaves the picker with nothing preselected, and
	 * toggleMarker treats both at -1 as nothing loaded.
	 */
	int chordIndex = -1;
	int scaleIndex = -1;
	/**
	 * Compared with modeChord and modeScale by runPlayback; at -1 it matches neither, so nothing
	 * plays.
	 */
	int playMode = -1;
	public int modeChord = 0;
	public int modeScale = 1;
	int modeIndex;
	/**
	 * When true, every header view is placed below adView instead of at the top of the root.
	 */
	public boolean adAdded = false;

	/**
	 * Overridden with an empty body, so the hints page does not show on this screen.
	 */
	@Override
	public void showHintsPage() {
	}	

	/**
	 * Builds the whole screen into a new root: header buttons, then the title between them, then
	 * content view and settings, and last the fullscreen flag.
	 */
	@Override
	public void rebuildLayout() {
		// Old views are released and the previous root emptied before a fresh root is built,
		// because rebuildLayout can run more than once.
		releaseViews();

		if (rootLayout != null) {
			rootLayout.removeAllViews();
		}
		rootLayout = new RelativeLayout(this);
		// The id is set before setupHeader, whose parent rules pass rootLayout.getId() as their
		// value.
		rootLayout.setId(1005);		

		Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();
		
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();

		onResumeCheck();
		
		setupDebugConsole();
		
		setupHeader();
		
		// setupTrackInfo must come after this and after setupHeader, because its rules name the
		// play button, settings button and piano view ids.
		onLayoutChangedHook();
		
		setupTrackInfo();
		
		onLayoutReady();
	 
		setContentView(rootLayout);

		applySettings();

		if (pianoView.noTrackMessage != null) {
			String title = " * " + pianoView.noTrackMessage;
		}
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);	
	}	
	
	@Override
	public void onLayoutReady() {
	} 
	
	/**
	 * Lays out the header row: left scroll button at the left edge, play to its right, right
	 * scroll button at the right edge, settings to its left.
	 */
	@Override
	public void setupHeader(){
		// Left button
		scrollLeftButton.setImageResource(DrawableIds.left3);
		LayoutParams b1params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Without an ad banner the buttons are pinned to the top of the root; with one they go
		// below the banner.
		if(!adAdded){
			b1params.addRule(RelativeLayout.ALIGN_PARENT_TOP, rootLayout.getId());
		}
		else {
			b1params.addRule(RelativeLayout.BELOW, adView.getId());			
		}
		b1params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, rootLayout.getId());
		rootLayout.addView(scrollLeftButton, b1params);
		// This id must be set before the play button's RIGHT_OF rule below reads it.
		scrollLeftButton.setId(1052);

		// Play button
		playButton.setImageResource(DrawableIds.play);
		playButton.setBackgroundResource(DrawableIds.main_head_selector);
		LayoutParams b2params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if(!adAdded){
			b2params.addRule(RelativeLayout.ALIGN_PARENT_TOP, rootLayout.getId());
		}
		else {
			b2params.addRule(RelativeLayout.BELOW, adView.getId());			
		}
		b2params.addRule(RelativeLayout.RIGHT_OF, scrollLeftButton.getId());
		rootLayout.addView(playButton, b2params);
		playButton.setId(1001);

		// Right button
		scrollRightButton.setImageResource(DrawableIds.right3);
		LayoutParams b4params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if(!adAdded){
			b4params.addRule(RelativeLayout.ALIGN_PARENT_TOP, rootLayout.getId());
		}
		else {
			b4params.addRule(RelativeLayout.BELOW, adView.getId());			
		}
		b4params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, rootLayout.getId());
		rootLayout.addView(scrollRightButton, b4params);
		// Set before the settings button's LEFT_OF rule reads it.
		scrollRightButton.setId(1051);

		// Settings button
		settingsButton.setImageResource(DrawableIds.settings);
		settingsButton.setBackgroundResource(DrawableIds.main_head_selector);
		settingsButton.setBackgroundResource(DrawableIds.main_head_selector);
		LayoutParams b5params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if(!adAdded){
			b5params.addRule(RelativeLayout.ALIGN_PARENT_TOP, rootLayout.getId());
		}
		else {
			b5params.addRule(RelativeLayout.BELOW, adView.getId());			
		}
		b5params.addRule(RelativeLayout.LEFT_OF, scrollRightButton.getId());
		rootLayout.addView(settingsButton, b5params);
		settingsButton.setId(1035);
	}
	
	/* Add the title view */
	@Override
	public void setupTrackInfo() {

		// Places the title between the play and settings buttons, bottom-aligned with play and
		// above the piano; it reads "Welcome" until a chord or scale is picked.
		titleText.setText("Welcome");	
		titleText.setTextSize(25f);

		LayoutParams textParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

		if(adAdded){
			textParams.addRule(RelativeLayout.BELOW, adView.getId());			
		}
		else {
			textParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);			
		}
		textParams.addRule(RelativeLayout.ALIGN_BOTTOM, playButton.getId());
		textParams.addRule(RelativeLayout.LEFT_OF, settingsButton.getId());
		textParams.addRule(RelativeLayout.RIGHT_OF, playButton.getId());

		textParams.addRule(RelativeLayout.ABOVE, pianoView.getId());

		titleText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

		rootLayout.addView(titleText, textParams);
		titleText.setId(1043);
		titleText.setBackgroundResource(DrawableIds.main_head_selector);
	}	
	
	/**
	 * With nothing picked, shows a prompt whose button reopens the mode dialog; otherwise plays on
	 * a new low-priority thread so the sleeps stay off the UI thread. Returns false either way.
	 */
	@Override
	public boolean toggleMarker() {
		if(chordIndex == -1 && scaleIndex == -1) {
			SongLoadDialogs.showLoadDialog(this,"Use the wrench button to Load a Chord or Scale.","Chord or Scale",new ReopenModeListener(this));
		}
		else {	
			Thread t = new Thread(new PlaybackRunnable(this));
			t.setName("playChordScale");
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		}
		return false;
	}

	/* Play the selected chord or scale */
	final synchronized void runPlayback() {
		// Synchronized on the activity, like both players, so a second tap waits for the running
		// playback to finish instead of overlapping it.
		if(playMode == modeChord) {
			playChordNotes();
		}
		else if(playMode == modeScale) {
			playScaleNotes();
		}
	}
	
	/* Play Scale notes */
	private synchronized void playScaleNotes() {
		
		// Plays the marked scale notes from the root up to its octave and back down, 500 ms each.
		PianoView render = ((PianoView2)pianoView).keyboard;
		ArrayList notes = new ArrayList();
		// Start of the range is the lowest C at or above baseNote, plus the root. Example:
		// baseNote 21, rootNote 2 gives 21%12=9, so (21/12)*12+12+2 = 26; baseNote 24 gives 26
		// too.
		int baseIx = render.baseNote%12==0?render.baseNote+rootNote:((render.baseNote/12)*12)+12+rootNote;
		// The range spans 13 keys so the root's octave is included, e.g. 26 to 38.
		int endIx = baseIx+12; 
		for(Enumeration e = render.pressedNotes.keys(); e.hasMoreElements();) {
			int key = (Integer) e.nextElement();
			DialogHelper.logDebug("VMidiUI", "Parsing Note: " + key);
			PianoTabMark note = (PianoTabMark) render.pressedNotes.get(key);
			if(note.midiNote >= baseIx && note.midiNote <= endIx) {
				DialogHelper.logDebug("VMidiUI", "Adding Note: " + note.midiNote);
				notes.add(note.midiNote);
			}
		}
		
		// pressedNotes is enumerated in no fixed order, so the notes are sorted to play upward.
		Collections.sort(notes);

		for(int i = 0; i < notes.size(); i++) {
			
			// Notes are played and flagged in userNotes relative to baseNote, e.g. 26 with
			// baseNote 21 is key 5.
			int note = ((Integer)notes.get(i)).intValue() - render.baseNote;
			DialogHelper.logDebug("VMidiUI", "Playing Note: " + (note+render.baseNote));

			// Each note is started, flagged, held 500 ms, then stopped and unflagged before the
			// next.
			render.playNote(note);
			render.userNotes[note] = true;
			
			((PianoView2)pianoView).setKeyboardDrawing(false);
			
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				//DO NOTHING;
			}			
			
			render.stopNote(note);
			render.userNotes[note] = false;

			((PianoView2)pianoView).setKeyboardDrawing(false);
		}
		
		// The descending pass starts again at the top note, so it sounds twice in a row and the
		// run ends on the root.
		for(int i = notes.size()-1; i >= 0; i--) {
			
			int note = ((Integer)notes.get(i)).intValue() - render.baseNote;
			
			DialogHelper.logDebug("VMidiUI", "Playing Note: " + (note+render.baseNote));			
			
			render.playNote(note);
			render.userNotes[note] = true;
			
			((PianoView2)pianoView).setKeyboardDrawing(false);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				//DO NOTHING;
			}			
			render.stopNote(note);
			render.userNotes[note] = false;

			((PianoView2)pianoView).setKeyboardDrawing(false);
		}
	}

	/**
	 * Removes these items from the menu the superclass builds, each looked up by its MenuAction
	 * ordinal, and returns true so the rest is shown.
	 */
	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.removeItem(MenuAction.SYNTH.ordinal());
		menu.removeItem(MenuAction.TRACKS.ordinal());
		menu.removeItem(MenuAction.OPEN.ordinal());
		menu.removeItem(MenuAction.MODE.ordinal());
		menu.removeItem(MenuAction.TEMPO.ordinal());
		menu.removeItem(MenuAction.SEARCH.ordinal());
		menu.removeItem(MenuAction.MUTE.ordinal());
		menu.removeItem(MenuAction.RESET.ordinal());
		menu.removeItem(MenuAction.SETTINGS.ordinal());
		menu.removeItem(MenuAction.HELP.ordinal());				
		menu.removeItem(MenuAction.UPGRADE.ordinal());	
		
		return true;
    }

	/* Play Chord notes */
	private synchronized void playChordNotes() {
		
		// Sounds every marked chord note in one octave at once, holds them three seconds, then
		// releases them.
		PianoView render = ((PianoView2)pianoView).keyboard;

		int baseIx = render.baseNote%12==0?render.baseNote+rootNote:((render.baseNote/12)*12)+12+rootNote;
		// Only 12 keys, so the root's octave is left out; e.g. baseNote 21, rootNote 0 gives 24 to
		// 35.
		int endIx = baseIx+11; 
		ArrayList started = new ArrayList();
		for(Enumeration e = render.pressedNotes.keys(); e.hasMoreElements();) {
			int key = (Integer) e.nextElement();
			PianoTabMark note = (PianoTabMark) render.pressedNotes.get(key);
			if(note.midiNote >= baseIx && note.midiNote <= endIx) {
				DialogHelper.logDebug("VMidiUI", "Playing Note: " + key);
				render.playNote(note.midiNote - render.baseNote);
				render.userNotes[note.midiNote - render.baseNote] = true;
				started.add(note.midiNote - render.baseNote);
			}
		}

		((PianoView2)pianoView).setKeyboardDrawing(false);
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			DialogHelper.logDebug("VMidiUI", "Exception: " + e);
		}
		
		// Stops the keys started above, even when the marks were picked again meanwhile.
		for(int i = 0; i < started.size(); i++) {
			int key = ((Integer) started.get(i)).intValue();
			DialogHelper.logDebug("VMidiUI", "Stopping Note: " + (key + render.baseNote));
			render.stopNote(key);
			render.userNotes[key] = false;
		}

		((PianoView2)pianoView).setKeyboardDrawing(false);		
	}
	
	
	/* Show Mode selection dialog */
	public final void showModeDialog() {
		CharSequence[] mode = {"Chord", "Scale", "Instrument"};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Choose Mode");	
		builder.setSingleChoiceItems(mode, modeIndex, new ModeSelectListener(this));
		AlertDialog a = builder.create();
		a.show();
	}
	
	/* Show Root Note dialog */
	static void showRootNoteDialogFrom(ChordScaleActivity chordScaleActivity, boolean isChord) {
		// Static entry point through which listener classes reach the private dialog method.
		chordScaleActivity.showRootNoteDialog(isChord);
	}

	/* Show Root Note dialog */
	private void showRootNoteDialog(boolean isChord) {
		// Chromatic order from C, so an item's position equals the semitone offset stored in
		// rootNote.
		CharSequence[] items = {
				"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Choose Root Note");		
		builder.setSingleChoiceItems(items, rootNote, new RootNoteSelectListener(this, items,isChord));
		AlertDialog a = builder.create();
		a.show();
	}	
	
	
	/* Show Chord Picker Dialog */
	public void showChordPicker() {
		// Rebuilt on each open so the names match the order of the items shown, which selectChord
		// depends on.
		chordNames = new ArrayList();
		for(Iterator i = LessonMaps.chordMap.keySet().iterator(); i.hasNext();) {
			String key = (String)i.next();
			System.out.println(key + ":" + LessonMaps.chordMap.get(key));
			chordNames.add(key);
		}
		CharSequence[] chordsCharSequenceArray = (CharSequence[])chordNames.toArray(new CharSequence[chordNames.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Choose a Chord");
		builder.setSingleChoiceItems(chordsCharSequenceArray, chordIndex, new ChordSelectListener(this));	
		AlertDialog a = builder.create();
		a.show();				
	}	
	
	/* Chord was selected from dialog */
	protected void selectChord(int id) {
		titleText.setText(rootNoteLabel + " " + (String)chordNames.get(id));	
		// Chord values are offsets from the root (relative false), while scales pass steps from
		// the previous note.
		addNotePattern(((Chord)LessonMaps.chordMap.get(chordNames.get(id))).values, true, false);
		((PianoView2)pianoView).drawFrame();
	}
	
	@Override
	public void openOptionsMenu() {
		showModeDialog();	
	}

	/* Show Scale Picker Dialog */
	public void showScalePicker() {
		scaleNames = new ArrayList();
		for(Iterator i = LessonMaps.scaleMap.keySet().iterator(); i.hasNext();) {
			String key = (String)i.next();
			System.out.println(key + ":" + LessonMaps.scaleMap.get(key));
			scaleNames.add(key);
		}
		CharSequence[] scaleCharSequenceArray = (CharSequence[])scaleNames.toArray(new CharSequence[scaleNames.size()]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Choose a Scale");
		// The piano view's scaleMode flag is set as soon as the picker opens, before any scale is
		// chosen.
		pianoView.scaleMode = true;
		builder.setSingleChoiceItems(scaleCharSequenceArray, scaleIndex, new ScaleSelectListener(this));
		AlertDialog a = builder.create();
		a.show();
		
	}	
	
	/* Scale was selected from dialog */
	protected void selectScale(int id) {
		titleText.setText(rootNoteLabel + " " + (String)scaleNames.get(id));	
		addNotePattern(((Scale)LessonMaps.scaleMap.get(scaleNames.get(id))).intervals, true, true);

		((PianoView2)pianoView).drawFrame();
	}
	
	/* Depress and Anchor the correct note positions */
	private void addNotePattern(int[] notePattern, boolean depress, boolean relative) {

		        // Clears earlier marks first when depress is true, as both pickers pass.
		        if(depress) {
		        	((PianoView2)pianoView).keyboard.pressedNotes.clear();
		        }
		        // Marks the pattern in ten octaves rooted at i*12+rootNote. Example with rootNote
		        // 2 at i=1: relative steps {2,2,1} give 14,16,18,19; absolute offsets {4,7} give
		        // 14,18,21.
		        for(int i = 0; i < 10; i++) {
		        	int[] noteValues = new int[notePattern.length + 1];
		        	noteValues[0] = (i*12) + rootNote; 
		        	for(int k = 0; k < notePattern.length; k++) {
		        		if(relative) {
		        			noteValues[k+1] = noteValues[k]+notePattern[k];
		        		}
		        		else {
		        			noteValues[k+1] = noteValues[0]+notePattern[k];
		        		}
		        	}
                    ((PianoView2)pianoView).keyboard.pressNote(noteValues[0]);
	                ((PianoView2)pianoView).keyboard.addPressedNotes(noteValues, noteValues.length);
		}
	}	
}
