/*
 * Runs a piano practice screen on top of MidiPlayerActivity, replacing the inherited midiView with
 * a PianoView2 that is paired with a PianoKeyboardView and a PianoKeyboardView2. createMidiView
 * builds the three views and clears uiReady. rebuildLayout then attaches them through
 * onLayoutChangedHook, and the first onLoadComplete for that view runs onInitData to set volume,
 * instrument and samples. Views and background tasks post integer codes to the shared handler, and
 * onMessageType turns them into UI calls such as icon updates, scroll-button marks and the score
 * summary. Most methods cast midiView to PianoView2, so the view must have been built by
 * createMidiView.
 */
package com.soltevo.android.pi.instructor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltevo.android.b.constants.DrawableIds;
import com.soltevo.android.b.constants.LayoutIds;
import com.soltevo.android.b.constants.ViewIds;
import com.soltevo.android.config.AppSettings;
import com.soltevo.android.config.MenuAction;
import com.soltevo.android.midi.MidiView;
import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.midi.config.SettingsPreferences;
import com.soltevo.android.midi.config.SongState;
import com.soltevo.android.pi.data.LessonCatalog;
import com.soltevo.android.pi.data.PlaybackDefaults;
import com.soltevo.android.pi.data.SettingsBaseActivity;
import com.soltevo.android.pi.lessons.HelpMode;
import com.soltevo.android.pi.lessons.HelpPageView;
import com.soltevo.android.pi.lib.PianoKeyboardView;
import com.soltevo.android.pi.lib.PianoKeyboardView2;
import com.soltevo.android.pi.lib.PianoView2;
import com.soltevo.android.pi.lib.SampleInstaller;
import com.soltevo.android.utils.AdsHelper;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.utils.PathDatabaseHelper;
import com.soltevo.android.utils.VersionPrompt;
import com.soltevo.android.vmidiui.MidiPlayerActivity;
import com.soltevo.android.vmidiui.MidiWebListActivity;
import com.soltevo.android.vmidiui.ScreenStateReceiver;

/**
 * Piano screen built on MidiPlayerActivity. It replaces midiView with a PianoView2 plus two
 * keyboard views, builds the layout, and turns handler message codes into UI actions in
 * onMessageType.
 */
@SuppressLint("NewApi")
public class PianoInstructorActivity extends MidiPlayerActivity {

	/**
	 * Blocks showInfoDialog while true. It is set when an info dialog opens, and the dialog's OK
	 * button gets a ClearFlagListener that holds this activity.
	 */
	boolean alertShown = false;
	/**
	 * Sets how many instrument list rows are built. Indexes 0 to 20 are read from
	 * MidiConstants.instrumentNames and instrumentImages, so both arrays need at least 21 entries.
	 */
	int instrumentCount = 21 ;
	/**
	 * Static, so every instance shares it. onCreate clears it and finishInstrumentLoad sets it.
	 * While it is false, onInitData and onFirstRun show progress dialogs.
	 */
	public static boolean samplesLoaded = false;
	/**
	 * Set to the same object as midiView in createMidiView.
	 */
	public MidiView pianoView = null;
	public boolean cancelled = false;
	public boolean resumed = false;
	public PathDatabaseHelper recentFiles ;
	/**
	 * Captured in onSettings. onActivityResult compares it with the current sustain setting and
	 * reloads the instrument only when the two differ.
	 */
	public boolean sustainBeforeSettings;
	public boolean instrumentLoading = false;
	public boolean finishing = false;
	public boolean uiReady = false;
	public boolean ready = false;
	public boolean installFinished = false;
	public boolean showChordValues = false;
	public boolean showChordOverlay = true;
	public boolean restartPending = false;
	/**
	 * Passed as the checked item of the mode and tempo dialogs. No code here assigns these two
	 * fields.
	 */
	int selectedMode = 0;
	int selectedSpeed = 0;
	
	   @Override
	    public void onResume() 
		{
		   // This cast assumes midiView is a PianoView2 or null. The listener is restarted only
		   // when keyboardView was created, and it pairs with stopListener in onPause.
		   PianoView2 view = (PianoView2) midiView;
			if(view != null && keyboardView != null){
				if(view.keyboardView != null)
					view.keyboardView.startListener();
			}
			resetOverlays();
		    
	        super.onResume();
	    }
	  
	  /**
	   * Does nothing here; onResume calls it before super.onResume.
	   */
	  private void resetOverlays() {
			
		}
	
	  @Override
	  public void onMidiLoaded(MidiView v){
		    // The superclass handles the load first, and then the view is switched with
		    // setPracticeMode.
		    super.onMidiLoaded(v);
		    // This local shadows the pianoView field.
		    PianoView2 pianoView = (PianoView2)midiView;
		    pianoView.setPracticeMode();		 
	  }
	  
	/**
	 * Reached from the SYNTH menu action in handleMenuAction.
	 */
	public void openInstrumentList()
	{
		startInstrumentListActivity();
	}


	public Intent newInstrumentIntent()
	{
		// Builds the intent that startInstrumentListActivity launches. The list screen is
		// UpgradeActivity.
		return new Intent(activity,UpgradeActivity.class);
	}
	
	@Override
	public synchronized void startInstrumentListActivity()
	{
		// The labels and image ids are parallel arrays of the same length. The resource ids put
		// into the bundle let the list activity inflate its rows, and currentInstrument marks the
		// current channelIndex.
		String[] items = new String[instrumentCount];
		int[] images = new int[instrumentCount];
		for(int i=0;i<instrumentCount;i++)
		{
			// Each label is the index, a dot and the name, so entry 3 reads "3. " followed by
			// instrumentNames[3].
			items[i] = i+". "+MidiConstants.instrumentNames[i];
			images[i]  = MidiConstants.instrumentImages[i];
		}
		Intent intent = newInstrumentIntent();
		Bundle b = new Bundle();
		b.putStringArray("instrumentList", items);
		b.putIntArray("imgList", images);
		b.putInt("instrument_list_res", ViewIds.instrument_list);
		b.putInt("layout_instrument_list_res",LayoutIds.instrument_list);
		b.putInt("file_row_instrument",LayoutIds.file_row_instrument);
		b.putInt("instrument_type_res",ViewIds.INSTRUMENT_TYPE);
		b.putInt("instrument_name_res",ViewIds.INSTRUMENT_NAME);
		b.putInt("instrument_sample_res",ViewIds.INSTRUMENT_SAMPLE);
		b.putInt("currentInstrument",channelIndex);
		intent.putExtras(b);
		// Request code 7300. onActivityResult branches on the result code, not the request code: a
		// result of 8300 carrying "progNum" loads that instrument.
		activity.startActivityForResult(intent,7300);
		
	}
	
	@Override
	public void startPlayback(){
		// The cast requires activity to be a PianoInstructorActivity. Message 2224 reaches
		// onPianoIdle through onMessageType.
		if(!((PianoInstructorActivity)activity).ready)
			DialogHelper.sendTypeMessage(handler, 2224);
		super.startPlayback();
	}

	
	public void logPause()
	{
		DialogHelper.logDebug("PILibPianoInstructor", "onPause called, stop ad calls");
	}
	
	@Override
	public void onPause()
	{
		// The listener is stopped only when ScreenStateReceiver.screenOn is true. The cast and
		// view.keyboardView assume createMidiView has already run.
		if(ScreenStateReceiver.screenOn){
            Log.d("VMidiUI","onPause: SCREEN TURNED OFF");
            PianoView2 view = (PianoView2) midiView;
            
            if(view.keyboardView != null)
            	view.keyboardView.stopListener();		
        }
        else{
            Log.d("VMidiUI","onPause: SCREEN TURNED ON");
        }   
		
		
		
		logPause();
		super.onPause();
	}

	@Override
	public void stopPlayback(){
		// Posts the same idle message 2224 as startPlayback when ready is false.
		if(!((PianoInstructorActivity)activity).ready)
			DialogHelper.sendTypeMessage(handler, 2224);
		// Message 1019 is dispatched to resetPianoState in onMessageType.
		if(midiView.seekTimeout>0){
			DialogHelper.sendTypeMessage(handler, 1019);
		}
		super.stopPlayback();
	}
	
	
	public void onReturn(){
		if(checkSongLoaded()){
			// If the play icon is showing, nothing is done. Otherwise playback is started
			// again.
			if(playShown){
			}
			else{
				startPlayback();
			}
		}
	}
	
	@Override
	public void togglePlayback()
	{
		PianoView2 view = (PianoView2) midiView;
		// play mode 2 is the practice mode
		if(view.playMode == 2){
			startPlaying();
		}
		else{
			stopPlaying();
		}
	}
	
	@Override 
	public synchronized void showInfoDialog(String title,String message,Activity activity)
	{
		// At most one info dialog is open at a time. Calls made while one is showing are dropped,
		// not queued.
		if (!alertShown) 
		{
			AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setButton("OK", new ClearFlagListener(PianoInstructorActivity.this));
			alertShown = true;		   
			dialog.show();	   
		}
	}
	
	public void startPlaying()
	{
	    // Despite its name, this only calls setPracticeMode on the view. The name does not match
	    // the behaviour.
	    PianoView2 view = (PianoView2) midiView;
		view.setPracticeMode();	
	}
	
	public void stopPlaying()
	{
		// Despite its name, this only calls setPlayMode on the view.
		PianoView2 view = (PianoView2) midiView;
		view.setPlayMode();	
	}
	
	
	 
	@Override
	public void createMidiView()
	{
		// The old player is released before its reference is dropped. Both keyboard views are
		// created before PianoView2 so onLayoutChangedHook can link them to it.
		if(midiView != null)
	   	 {     
	   		 midiView.releasePlayer();  	        
	   		 midiView = null;      	       
	   	 }
		// The new view is not ready until its song load has ended (onLoadComplete).
		uiReady = false;
		keyboardDisplay = new PianoKeyboardView(PianoInstructorActivity.this);
		keyboardView = new PianoKeyboardView2(PianoInstructorActivity.this);
		// The view receives the song path, the shared handler and the base name, and posts its
		// progress codes, such as 10010, to that handler.
		midiView = new PianoView2(this,filePath,handler,baseFileName);	
		// The view acts as its own touch listener, and focus plus clickability let it receive
		// touches.
		midiView.setOnTouchListener(midiView);
		midiView.setFocusableInTouchMode(true);
		midiView.setClickable(true);
		// pianoView and midiView now refer to the same view.
		pianoView = midiView;
		if(midiView != null)
		{
			midiView.tempMidiName = ".tmppi.mid";
		}
	}
	
	
	 /**
	  * Created in createMidiView. It is added to the layout and linked to the piano view only when
	  * both lyricsEnabled and showHintsDefault are set.
	  */
	 private PianoKeyboardView2 keyboardView;
	

	/**
	 * Created in createMidiView. It is added and linked only when lyricsEnabled is set.
	 */
	private PianoKeyboardView keyboardDisplay;
	
	
	 @Override
	public void onBackPressed() {
		
		
		
		// super.onBackPressed is never called, so a back press does not finish the activity by
		// itself. Without a song the player is only cleaned up; with one, the user must confirm.
		// A song counts as loaded as checkSongLoaded has it: the player and its midiFile exist.
		if ((midiView.player == null) || (midiView.player.midiFile == null)) {
			cleanUpPlayer();
		} else {

			// Yes runs FinishListener and No runs NoOpClickListener, both given this activity.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Exit " + getAppTitle() + " ?");
			AlertDialog alertDialog = builder.create();
			alertDialog.setButton("Yes, Exit", new FinishListener(
					PianoInstructorActivity.this));
			alertDialog.setButton2("No, let me Play",
					new NoOpClickListener(PianoInstructorActivity.this));

			alertDialog.show();
		}
	
	}
	
	/**
	 * Releases the MIDI player of the view (and stops its listener threads and loops); the view
	 * and the keyboard stay usable.
	 */
	public void cleanUpPlayer() {
		if (midiView != null)
			midiView.releasePlayer();
	}
	
	@Override
	 public void onNewIntent(Intent intent) {
	    Uri uri = intent.getData();
	      if (uri != null){
	      DialogHelper.logDebug("Intent", uri.getPath());
	       
	      // The base name is the text after the last '/', so "/sdcard/songs/a.mid" gives "a.mid".
	      // A path with no slash gives lastIndexOf -1, so the whole path is kept.
	      filePath = uri.getPath();
			baseFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
			reloadSong();
			recentFiles = new PathDatabaseHelper(activity);
		      // The path is added to the recent-files database only when findFileId returns a
		      // negative position, so a path already present is not added twice.
		      int pos = recentFiles.findFileId(filePath);	      
		      if(pos<0)
		      {
		      recentFiles.addFile(filePath);        
		      }

		  } 
	 }
	
	
	
public void showModeDialog(){
		
	    	
		if(checkSongLoaded()){
			// The selection is handled by DialogChoiceListener. selectedMode sets which item is
			// checked when the dialog opens.
			final CharSequence[] items = {"Play-along on Virtual Piano",
					"Full-view Practise on Your Piano",
					"Step-by-Step Practise"
					};
			
	         AlertDialog.Builder ab =new AlertDialog.Builder(this);
	         ab.setTitle("Choose a Mode");
	         // autoScroll is turned on as soon as the dialog opens, whether or not a mode is then
	         // chosen.
	         midiView.autoScroll = true;
	         
	          ab.setSingleChoiceItems(items, selectedMode, new DialogChoiceListener(this));
	          AlertDialog alert = ab.create();
	          
	          alert.show();
		}
      
   }
  
  /**
   * Shows the Pro upgrade dialog with "Step-by-Step Mode" as the feature name.
   */
  protected void showStepByStepUpgrade(){
	  showProUpgradeDialog("Step-by-Step Mode");
  }

	private void stopMidi()
	{
		// Only redraws the view; no playback call is made.
		midiView.redraw();
	}
	
	public void onInitData()
	{
		// Runs once for each new view, from onLoadComplete. Settings are applied before the
		// instrument index and volume are chosen.
		applySettings();	
		// 3: reuse the last used synth instrument
		if(SettingsBaseActivity.getSynthInstrument(activity) == 3)
		{
			channelIndex = SettingsBaseActivity.getLastUsedSynthInstr(activity);
		}  
		
		// The stored volume is scaled to a percentage and truncated, so 0.755 becomes 75.
		midiView.setMidiFileVolume((int)(SettingsPreferences.getMidiVolume(activity)*100));

		if(!samplesLoaded){
			// The dialog is stored in progressDialog, which onDestroy and releaseViews dismiss.
			progressDialog = ProgressDialog.show(activity, "Please Wait", "Initializing Keyboard", true);
		}
		// The sample install task runs on every call, even when the samples are already loaded;
		// only the progress dialog is skipped.
		new InstallSamplesTask(PianoInstructorActivity.this).execute();

	}
	
	/**
	 * Message 10010 ends every song load of a PianoView2, right after onLoadFinished built its
	 * keyboard: the samples and the keyboard's players are set up from here, once for each new
	 * view (a size change loads the song again).
	 */
	@Override
	public void onLoadComplete()
	{
		super.onLoadComplete();
		if(!uiReady)
		{
			uiReady = true;
			onInitData();
		}
	}
	
	/**
	 * Does nothing.
	 */
	public void onNoop(){
		
	}
	
	
	
	

	@Override
	public void resetLyrics(){
		if(midiView.lyricsText != null){
			// Each blank-line pair becomes a space and a single newline, so "a\n\nb" becomes "a
			// \nb" before the superclass resets the lyrics.
			midiView.lyricsText = midiView.lyricsText.replace("\n\n", " \n");
		}
		super.resetLyrics();
	}
	

	
	
	@Override
	public void onModeToggle(){
    	// The menu's mode toggle opens the same dialog as showModeDialog.
    	showModeDialog();
	}
	

	
	@Override
	public void showSearch()
	{
		MidiWebListActivity.showSearchDialog(activity);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// The menu is rebuilt on every prepare. Item order follows this call order, and items are
		// matched by MenuAction ordinal in handleMenuAction.
		menu.clear();
		menu.add(0,MenuAction.SYNTH.ordinal(),0,"My Instrument").setIcon(DrawableIds.menu_piano);
		menu.add(0,MenuAction.TRACKS.ordinal(),0,"Piano Roll Instrument").setIcon(DrawableIds.menu_instruments); 
		menu.add(0,MenuAction.OPEN.ordinal(),0,"Load Song").setIcon(DrawableIds.menu_folder);
		menu.add(0,MenuAction.MODE.ordinal(),0,"Practice Mode").setIcon(DrawableIds.menu_mode);
		menu.add(0,MenuAction.TEMPO.ordinal(),0,"Tempo/Speed").setIcon(DrawableIds.menu_clock);
		menu.add(0,MenuAction.SEARCH.ordinal(),0,"Search Songs on Web");
	    // buildMenu and the three section hooks add their items between SEARCH and RESET. All
	    // three section hooks are empty in this class.
	    buildMenu(menu);
		onMenuSectionTwo(menu);
		onMenuSection(menu);
		onMenuSectionThree(menu);
		menu.add(0,MenuAction.RESET.ordinal(),0,"Reset Piano");
		
		// prepareMenu and updateMenu are empty here.
		prepareMenu(menu);
		updateMenu(menu);
		
		super.onPrepareOptionsMenu(menu);
		// Returns true so the menu is shown whatever the superclass returns.
		return true;
	}
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Cleared before super.onCreate, so any sample setup started from there sees the samples
		// as not yet loaded.
		samplesLoaded = false;
    	Uri uri = getIntent().getData();
	      if (uri != null){
	       
	    	  // A song path from the launching intent is stored before super.onCreate runs, using
	    	  // the same base-name split as onNewIntent.
	    	  filePath = uri.getPath();
	  			baseFileName = filePath.substring(filePath.lastIndexOf("/") + 1);
	      }
	      // Help text is set up before super.onCreate runs.
	      PlaybackDefaults.setHelpText();	
		 super.onCreate(savedInstanceState);
	     if(!ScreenStateReceiver.screenOn){
	         Log.d("VMidiUI","OnCreate: SCREEN TURNED OFF");  
	         // When the screen flag is off, the task goes to the back and no hints or upgrade
	         // notice are shown.
	         moveTaskToBack(true);
	     }
	     else{
	         Log.d("VMidiUI","OnCreate: SCREEN TURNED ON");   		    		    
	 		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		    if(SettingsPreferences.isShowHints(activity)){
	        	 showHintsPage();
		    }
		    VersionPrompt.showUpgradeNotice(activity, handler,true);
	     } 
	}
	
	
	public void showHintsPage(){
		// Opens the main help page with the lesson catalog's tips and icons, starting at page 0.
		new HelpPageView(this,LessonCatalog.helpTips,LessonCatalog.helpIcons,
				HelpMode.MAIN,0).show();
	}
	@Override
	public void rebuildLayout()
	{ 
		
		// Drawable callbacks are detached before the views are rebuilt. Screen size must be read
		// before the setup* builders run.
		releaseViews();
		
	    if(rootLayout != null)
	    rootLayout.removeAllViews();
	      
	    rootLayout = new RelativeLayout(this); 	      
	    // addRule on the child views uses this id as the ALIGN_PARENT_BOTTOM value, and
	    // RelativeLayout only needs it to be nonzero.
	    rootLayout.setId(1005);
	  
	    Display display = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
	      
	    screenHeight = display.getHeight();
	    screenWidth = display.getWidth();	        
	    
	    // Empty here.
	    onResumeCheck();
	    
	    setupDebugConsole();
	    setupHeader();
	    setupTrackInfo();
	    // onLayoutChangedHook reads playButton.getId(), so the header builders above must run first.
	    onLayoutChangedHook();
	    setupScrollButtons(); 		
		
	    setupLyricsView();
	    setupLoopControls();
	    setupTrackList();
	      
	    // The content view is set only after every builder has added its views.
	    setContentView(rootLayout);
	     
	    applySettings();
	    if(midiView.noTrackMessage != null){
	    	String fStr = " * "+midiView.noTrackMessage; 
	        		
	    }
	    // Full-screen mode is set on every rebuild.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	}
	
	/**
	 * The muteFname argument is not read. This refreshes the note icon and track binding, then
	 * sets the mute icon: a mutedTrack of -1 means no track is muted and shows the unmuted icon.
	 */
	@Override
	public void setExportLabel(String muteFname)
	{
		updateNoteIcon();
		updateMuteStatus();
		if((midiView!= null) && (midiView.mutedTrack == -1))
		{
			muteButton.setImageResource(DrawableIds.unmuted);
			
		}
		else if((midiView!= null) && (midiView.mutedTrack != -1))
		{
			muteButton.setImageResource(DrawableIds.muted);
		}
	}
	
	
	
	
	/**
	 * Dialog shown by onFirstRun. It is kept apart from progressDialog and is not dismissed in the
	 * code shown.
	 */
	ProgressDialog samplesDialog;
	
	@Override
	public void onFirstRun(){
		if(!samplesLoaded){			
			samplesDialog = ProgressDialog.show(activity, "Please Wait", "Initializing Piano Samples", true);
		}
	
		// The custom-sample install task always runs; only the dialog depends on samplesLoaded.
		new InstallCustomSamplesTask(PianoInstructorActivity.this).execute();
	}
	
	@Override
	public void openFileBrowser()
	{
		String path = null;
		    
		// filePath is cleared before browsing, so a browser with no pick leaves no path behind.
		filePath = null;
		
		path = Environment.getExternalStorageDirectory().getPath();
		try{
			// The external storage root is stored in SongState.currentSongPath for the browser to
			// start from. A failure to launch is only logged.
			SongState.currentSongPath = path;
			startActivityForResult(fileBrowserIntent(), 1100);   
		}
		catch(Exception e){Log.e("VMidiUI","Error while starting Filemanager: "+e.getMessage());}
	    
	}
	
	
	public Intent fileBrowserIntent()
	{
		return new Intent(this, PianoInstructorBaseActivity.class);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){ 
		     super.onActivityResult(requestCode, resultCode, data);
		             
		        // This branches on resultCode alone, so any request that returns 8300 or 10300
		        // takes these paths. data.getExtras() is read only in the 8300 branch.
		        if (resultCode == 8300) 
		        {
		        	int pos = data.getExtras().getInt("progNum");  
		        	loadInstrumentAt(pos,true);
		        	updateNoteIcon();	        	
		        }
		        else if(resultCode == 10300)
		        {
		        	
		            ((PianoView2)midiView).assistedKeyboard = SettingsBaseActivity.isAssistedKeyboard(activity);
						
					if(SettingsBaseActivity.isTwoRowsViewMode(activity))
					{
						
						((PianoView2)midiView).keyboard.staffCount = 2;
					}
					else
					{
						((PianoView2)midiView).keyboard.staffCount = 1;
					}
					
					// When playMode is 2, stopPlaying (play mode) is called; otherwise
					// startPlaying (practice mode) is called.
					if(((PianoView2)midiView).playMode == 2)
					{
						stopPlaying();
					}
					else
					{
						startPlaying();	
					}	
					applySettings();
					boolean load = SettingsBaseActivity.isUseSustainNote(this,channelIndex);
					if(sustainBeforeSettings != load)
					{
						loadInstrumentAt(channelIndex,true);
					}
		        }
		        // The look-ahead time and the frame redraw run after every result, including
		        // cancelled ones.
		        midiView.lookaheadWindow = SettingsBaseActivity.getLookAheadTime(activity);
		        ((PianoView2)midiView).drawFrame();
    }
	
	
	void drawPianoFrame()
	{
		
		((PianoView2)midiView).drawFrame();
	}

	
	private void notifyInstrumentPicked()
	{
		// The icon update is not done directly: code 5003 goes through the handler, and
		// onMessageType then calls updateNoteIcon.
		DialogHelper.sendTypeMessage(handler, 5003);
	}
	
	private void updateMuteStatus()
	{
		
		// ChordScaleActivity's layout has no track view (setupTrackInfo there builds the title).
		if((midiView!= null) && (midiView.player != null) && (trackView != null))
		{
				
			// A format 0 file binds the view's current channel, and a format 1 file binds channel
			// 0. Other formats bind nothing, but the track view is still invalidated.
			if((midiView.player.midiFile != null) && (midiView.player.midiFile.header.getFormatType() == 0 ))
			{
				trackView.bindTrack(midiView.player.midiFile, midiView, midiView.currentTrack, midiView.currentChannel);
			}	
			else if((midiView.player.midiFile != null) && (midiView.player.midiFile.header.getFormatType() == 1))
			{
				trackView.bindTrack(midiView.player.midiFile, midiView, midiView.currentTrack, 0);
			}	
			trackView.invalidate();
		}
					
	}
	
	@Override
	public void onRestart()
	{
		super.onRestart();
		// After a restart, tracks are selected again and the track label is refreshed.
		resetPianoState();
	}
	
	private void loadInstrumentAt(int value,boolean load)
	{
		// channelIndex is updated before either path, so saveInstrument and PrepareTask both see
		// the new index.
		channelIndex = value;
	    
		notifyInstrumentPicked();	
			
		if(load)
		{
			
			// The dialog names instrumentNames[channelIndex], so an index past the array's end
			// throws here.
			progressDialog = ProgressDialog.show(activity, "Please Wait", "Loading Instrument: "+MidiConstants.instrumentNames[channelIndex], true);
			new PrepareTask(PianoInstructorActivity.this).execute();
			
		}
		else
		{
			saveInstrument();	
			// Without loading, the instrument is saved and finishInstrumentLoad runs at once on
			// this thread.
			finishInstrumentLoad();
		}
		
	}
	
	public String getAppTitle()
	{
		// Used in the back-press prompt, which reads "Exit Piano Instructor ?".
		return "Piano Instructor";
	}
	
	
	public void markScrollRight()
	{
		// ArcShape(45,360) starts at 45 degrees and sweeps a full 360, so it fills the whole oval.
		// An alpha of 120 out of 255 makes it about 47 percent opaque.
		ArcShape as = new ArcShape(45,360);      		     
		ShapeDrawable sd = new ShapeDrawable(as);
		sd.getPaint().setColor(Color.RED);
		sd.getPaint().setAlpha(120);
		scrollRightButton.setBackgroundDrawable(sd);
	}

	public void clearScrollRightMark()
	{       	                    	 
		// A transparent colour replaces the arc drawable that markScrollRight set.
		scrollRightButton.setBackgroundColor(Color.TRANSPARENT);

	}

	public void clearScrollLeftMark()
	{    
	      scrollLeftButton.setBackgroundColor(Color.TRANSPARENT);
	      
	}
	
	
	public void markScrollLeft()
	{
		  ArcShape as = new ArcShape(45,360);      		     
		  ShapeDrawable sd = new ShapeDrawable(as);
		  sd.getPaint().setColor(Color.RED);
		  sd.getPaint().setAlpha(120);
		  scrollLeftButton.setBackgroundDrawable(sd);
	}
	// option 1: ask, 2: default instrument, 3: last used instrument
	void loadLastInstrument(boolean load)
	{
		int option = SettingsBaseActivity.getSynthInstrument(activity);
		
		// Each option needs uiReady, so nothing happens before the first load completes. Any
		// option other than 1, 2 or 3 does nothing.
		if((option == 1) && (uiReady == true))
		{
			startInstrumentListActivity();
		}
		else if((option == 2) && (uiReady == true))
		{
			channelIndex = 0; 
			loadInstrumentAt(channelIndex,load);
		}
		else if((option == 3) && (uiReady == true))
		{
			channelIndex = SettingsBaseActivity.getLastUsedSynthInstr(activity);
			loadInstrumentAt(channelIndex,load);
		}
	}	
	
	void maybeAskTempo()
	{
		
		// The tempo dialog opens only when the ask-tempo setting is on and the UI is ready.
		if(SettingsBaseActivity.isAskTempo(activity) && uiReady)
		{
			onTempoToggle();
		}
	}
	
		
	public void restorePlayState()
	{
	
		if(midiView != null)
		{
			((PianoView2)midiView).setPlayMode();	
		}
		if((midiView != null) && (midiView.player != null) && (uiReady == true))
		{   
			// Saved modes: 1 opens the mode dialog, 2 sets play mode and shows a toast, 3 sets
			// play mode, 4 sets practice mode. Any other value keeps play mode.
			int state = SettingsBaseActivity.getMode(activity);
			if(state == 1)
			{
				showModeDialog();
			}
			else if(state == 2)
			{
				((PianoView2)midiView).setPlayMode();
				DialogHelper.showToastCenterShort(activity, "Press Play to Start");
			}
			else if(state == 3)
			{	
				((PianoView2)midiView).setPlayMode();
			}	
			else if(state == 4)
			{
			    ((PianoView2)midiView).setPracticeMode();
			}
		}
	}
	
	private void resetPianoState()
	{
		if((midiView != null) && (midiView.player != null))
		{
			// Runs only when a player exists. This is reached from onRestart and from message
			// 1019.
			midiView.selectTracks();
			midiView.updateTrackLabel();
		}
	}
	
	
	
	final void updateMidiPosition()
	{
		// onReady is forwarded only after the first load has set uiReady.
		if((midiView != null) && (uiReady == true))
		{
			midiView.onReady();
		}
	}
	
	final void saveInstrument()
	{
		// channelIndex is cast to a byte, so values above 127 wrap; 130 becomes -126.
		SampleInstaller.installSynthInstruments(activity,(byte)channelIndex);
		SettingsBaseActivity.setLastUsedSynthInstr(activity, channelIndex);	
	}
	final void finishInstrumentLoad()
	{
		((PianoView2)midiView).applySettings();
		refreshPiano();
		// Marks samples as loaded, so later onInitData and onFirstRun calls skip their progress
		// dialogs.
		samplesLoaded = true;
	}
	

	
	@Override
	public void placePlayButton()
	{
		playButton.setImageResource(DrawableIds.play);
		// playShown records which icon is showing, and onReturn reads it to decide whether to
		// restart playback.
		playShown = true;
	}

	@Override
	public void placePlayButtonOnView()
	{
		playButton.setImageResource(DrawableIds.play);
		playShown = true;
	}
	@Override
	public void placeRewindButton()
	{
		// The pause icon means playback is active, so playShown is cleared.
		playButton.setImageResource(DrawableIds.pause);
		playShown = false;
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onLayoutChangedHook()
	{

		RelativeLayout.LayoutParams keyboardViewParams = null;
		RelativeLayout.LayoutParams params2 = null;
		// Views are added in this order: keyboardDisplay, keyboardView, midiView. Later views sit on
		// top. keyboardDisplay needs lyricsEnabled, and keyboardView also needs showHintsDefault.
		if (AppDefaults.lyricsEnabled) {
			params2 = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
					rootLayout.getId());
			// Each added view fills the space from below the play button to the bottom of the root
			// layout.
			params2.addRule(RelativeLayout.BELOW, playButton.getId());
			if (AppDefaults.showHintsDefault) {
				keyboardViewParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				keyboardViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
						rootLayout.getId());
				keyboardViewParams.addRule(RelativeLayout.BELOW, playButton.getId());
			}
		}

		if (AppDefaults.lyricsEnabled) {
			rootLayout.addView(keyboardDisplay, params2);
			keyboardDisplay.setId(1048);
			if (AppDefaults.showHintsDefault) {
				// keyboardView is a surface layered as a media overlay with a transparent pixel
				// format, so views added before it show through its clear pixels.
				keyboardView.setZOrderMediaOverlay(true);
				keyboardView.getHolder().setFormat(PixelFormat.TRANSPARENT);
				rootLayout.addView(keyboardView, keyboardViewParams);
				keyboardView.setId(1049);
			}
		}

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, rootLayout.getId());
		params3.addRule(RelativeLayout.BELOW, playButton.getId());
		{
			// The piano view always gets the same transparent overlay surface, whatever the flags.
			midiView.setZOrderMediaOverlay(true);
			midiView.getHolder().setFormat(PixelFormat.TRANSPARENT);
		}

		rootLayout.addView(midiView, params3);
		// The three views get ids 1048, 1049 and 1039.
		midiView.setId(1039);

		if (AppDefaults.lyricsEnabled) {
			PianoView2 sync = (PianoView2) midiView;
			sync.display = keyboardDisplay;
			keyboardDisplay.pianoModel = (PianoView2) midiView;
			if (AppDefaults.showHintsDefault) {
				sync.keyboardView = keyboardView;
				keyboardView.pianoView = (PianoView2) midiView;
			}
		}
	}

	/**
	 * Empty here. onMessageType calls it with an eye or hand icon id for codes 5001 and 5002.
	 */
	public void onSizeChanged(int resource)
	{
		
	}
	
	/**
	 * Empty here. Message 2224 lands here.
	 */
	public void onPianoIdle()
	{
		
		
	}
	
	public void signalPianoReady()
	{
		// Threads waiting on loadLock are woken before the idle message 2224 is posted.
		synchronized(loadLock)
		{
			loadLock.notifyAll();
		}
		DialogHelper.sendTypeMessage(handler, 2224);
	}
	
	@Override
	public void onSettings()
	{
		
		// The sustain setting is captured before settings open. Request code 9300 is used for the
		// settings screen.
		sustainBeforeSettings = SettingsBaseActivity.isUseSustainNote(this,channelIndex);
		startActivityForResult(settingsIntent(), 9300);
	}
	
	public Intent settingsIntent()
	{
		return new Intent(getBaseContext(),SettingsBaseActivity.class);
	}
	
	@Override
	public void onMessageType(Integer message){
	    // A null message matches no code. Most checks are separate ifs; the 5001/5002 pair and the
	    // three key-colour codes are if/else chains.
	    if((message != null) && (message == 5001)){
	    	onSizeChanged(DrawableIds.eye_32x32);
	    	PianoView2 pianoView = (PianoView2)midiView;
	    	// After the icon hook runs, the view is asked to post an update message.
	    	pianoView.sendUpdateMessage();
	    	
	    }
	    else if((message != null) && (message == 5002))
	    {
	    	onSizeChanged(DrawableIds.hand_32x32);
	    	PianoView2 pianoView = (PianoView2)midiView;
	    	pianoView.sendUpdateMessage();
	    }
	    if((message != null) && (message == 5003)){
	    	updateNoteIcon();
	    }	
	
		if((message != null) && (message == 1019)){
	    	resetPianoState();
	    }		  
		if((message != null) && (message == 2226)){
	    	signalPianoReady();
	    }	
	    
		if((message != null) && (message == 2224)){
        	onPianoIdle();
        }	    
		if((message != null) && (message == 1020)){
        	showScoreSummary();
        }	      
	    
        // The key-colour codes mark or clear the scroll buttons: A marks the right one, B the left
        // one, and C clears both.
        if((message != null) && (message == MidiConstants.A_KEYCOLOR)){
        	markScrollRight();
        }
        else if ((message!= null) && (message == MidiConstants.B_KEYCOLOR)){                        	
        	markScrollLeft();
        }
        
        else if ((message!= null) && (message == MidiConstants.C_KEYCOLOR)){                        	
        	clearScrollRightMark();clearScrollLeftMark();
        }
	}
	
	 @Override
		public boolean handleScoreTouchAlt(MotionEvent event)
		{
			
			int action = event.getAction();
			if(action == MotionEvent.ACTION_DOWN)
			{
				// A left touch schedules transposeDownRunnable, and a right touch schedules
				// transposeUpRunnable. Removing before posting keeps at most one copy pending.
				// Returning false leaves the event unconsumed.
				handler.removeCallbacks(transposeDownRunnable);
				handler.postAtTime(transposeDownRunnable, SystemClock.uptimeMillis()+0);
			}
			else if (action == MotionEvent.ACTION_UP)
			{
				handler.postAtTime(releaseRunnable, SystemClock.uptimeMillis()+0);			
			}
		   	
		   	 return false;
		}
	 
	 /**
	  * All three runnables hold this activity and run on the handler's thread.
	  */
	 private Runnable releaseRunnable = new ClearCallbacksRunnable(this);

	 Runnable transposeUpRunnable = new IncreaseTransposeRunnable(this);

	 Runnable transposeDownRunnable = new DecreaseTransposeRunnable(this);

	@Override
	public boolean handleScoreTouch(MotionEvent event)
		{
			int action = event.getAction();
			if(action == MotionEvent.ACTION_DOWN)
			{
				// Mirror of handleScoreTouchAlt for transposeUpRunnable. getAction without masking
				// only matches a first-finger down or up.
				handler.removeCallbacks(transposeUpRunnable);
				handler.postAtTime(transposeUpRunnable, SystemClock.uptimeMillis()+0);
			}
			else if (action == MotionEvent.ACTION_UP)
			{
				handler.postAtTime(releaseRunnable, SystemClock.uptimeMillis()+0);			
			}
		   	
		   	 return false;
		}
	
	
	@Override
	public void showScoreSummary()
	{
		if((SettingsBaseActivity.isShowScore(activity)) && (((PianoView2)midiView).playMode == 2))
		{
			String title = "Score Summary";  
			// The target score comes from the player's current track, so this needs a loaded
			// player.
			int score = ((PianoView2)midiView).player.tracks[((PianoView2)midiView).currentTrack].score;
			
			
			String text = "";
			// With a target of 200: a rawScore of 200 or more gives "Perfect!", 185 (above 180)
			// gives "Very Good!", and 170 (above 160) gives "Good!".
			if(((PianoView2)midiView).rawScore >= score)
			{
				text = "Perfect!";
			}	
			else if(((PianoView2)midiView).rawScore > score*0.9)
			{
				text = "Very Good!";
			}	
			else if(((PianoView2)midiView).rawScore > score*0.8)
			{
				text = "Good!";
			}
			else if(((PianoView2)midiView).rawScore > score*0.6)
			{
				text = "Not Bad, you can slow down the tempo and practise more!";
			}	
			else
			{
				text = "You need more practise, use the step-by-step mode!";
			}
			
			String text2 = "";
			text2 += "Track: "+((PianoView2)midiView).trackLabel+"\n";
			if(((PianoView2)midiView).tempoText != null)
			{
				text2 += "Tempo: "+((PianoView2)midiView).tempoText+"\n";
			}
			// Points shown are rawScore times 100. rawScore is reset to 0 after the dialog is
			// built, so each summary counts from zero.
			text2 += "Points: "+(((PianoView2)midiView).rawScore*100)+"\n";
			text2+=text;
			showSpannableDialog(title, text2, handler); 
			((PianoView2)midiView).rawScore = 0;
		}
		else 
		{
			// When no summary is shown, the ad counter runs instead.
			maybeShowAd(activity);
		}
	}
	
	/**
	 * Starts at 1, so the first ad comes on the adInterval-th call, not the first.
	 */
	private int adCounter = 1;
	
	
	
	
		public void showSpannableDialog(String title,String msg,final Handler handler)
		{
			ApplyClickListener listener = new ApplyClickListener(PianoInstructorActivity.this);
	        TextView tv = new TextView(activity);            
	        // The text is set as SPANNABLE so getText can be cast to Spannable, letting
	        // DialogHelper link URLs.
	        tv.setText(msg, TextView.BufferType.SPANNABLE);
	       
			
	        Spannable spn = (Spannable)tv.getText();  
	      
	        boolean allowUrls = true;
	        DialogHelper.showSpannableDialog(title, spn, activity, "OK", listener, allowUrls);
		}
		
		void maybeShowAd(Activity activity)
		{
			// An ad shows on every adInterval-th call; with adInterval 3 that is calls 3, 6, 9. A
			// adInterval of 0 throws ArithmeticException. The counter advances even when ads are
			// off.
			if ((AppSettings.adsEnabled) && (adCounter%PlaybackDefaults.adInterval==0))
			{
				// The loaded interstitial is shown, and then the next one is created.
				AdsHelper.displayInterstitial(activity);
				AdsHelper.createInterstitial(activity);
			}
			adCounter++;
		}
		
	
	@Override
	 public void onTempoToggle(){
	
		if(checkSongLoaded()){
				
				// SpeedChoiceListener handles the choice, including the fourth item. selectedSpeed
				// is checked when the dialog opens.
				final CharSequence[] items = {"100% (Original Speed)", 
						"90%  (Moderately Slow)",
						"80%  (Moderately Slow)",
						" Get Pro Version for more options "
		        };
				
		        AlertDialog.Builder ab =new AlertDialog.Builder(this);
		        ab.setTitle("Choose a tempo (Speed)");
		        
		        ab.setSingleChoiceItems(items, selectedSpeed, new SpeedChoiceListener(PianoInstructorActivity.this));
		        AlertDialog alert = ab.create();
		        alert.show(); 
		}
} 
	 
	 final void enableRecordingFlag()
	 {
		((PianoView2)midiView).keyboard.recordingEnabled = true;
	 }
	 @Override
	public void quitApp(){
		if (AppSettings.adsEnabled) 
		{			
			// finish runs right after the interstitial is requested; it does not wait for the ad
			// to close.
			AdsHelper.displayInterstitial(activity);
		}
		finish();
	}
	 
	final synchronized void refreshPiano()
	{
		// The keyboard layout is reset only in mode 2.
		if(((PianoView2)midiView).playMode == 2)
		((PianoView2)midiView).keyboard.resetLayout();
	}
	
	
	@Override
	public void onDestroy() {
		if(progressDialog != null)
		{
			// Dismiss can throw if the dialog's window is gone, so any exception is ignored.
			try{
				progressDialog.dismiss();
			}catch(Exception e)
			{
				
			}
		}
		super.onDestroy();
	}
	
	@Override
	public void handleMenuAction(int option)
	{
		// The superclass handles the shared actions first; only SYNTH and RESET are added here.
		super.handleMenuAction(option);
		
		if (option == MenuAction.SYNTH.ordinal())
		{
			openInstrumentList();
		}
		else if (option == MenuAction.RESET.ordinal())
		{
			// Reset shows a toast and resets the keyboard layout only when the keyboard exists.
			if(((PianoView2)midiView).keyboard != null)
			{
				DialogHelper.showToastBottomShort(activity, "Piano Reset");
				((PianoView2)midiView).keyboard.resetLayout();
			}
		}
	}
	
	@Override
	public void requestSongRestart(){
		if (checkSongLoaded()) { 
			DialogHelper.sendTypeMessage(handler, 1020);
			// restartPending is cleared only while the activity is active. Message 1020 is
			// dispatched to showScoreSummary.
			restartPending = false;
		}		
	}
	
	
	
	public synchronized void increaseTranspose()
	 {
		 // Transpose is stored in octaves, and times 12 gives semitones. baseNote 100 with
		 // octaves 0.5 in staffCount 1 gives 100 + 7 = 107, which passes the 108 bound.
		 int transpose = (int)(((PianoView2)midiView).keyboard.octaves*12);
		
		 if(((PianoView2)midiView).keyboard.staffCount == 1)
	     {
	    	 transpose++;
	     }	 
		   
		 if(((PianoView2)midiView).keyboard.baseNote+transpose <= 108) 
		 {	
			 ((PianoView2)midiView).transposeUp();
		 }
	 }
	 
	 public synchronized void decreaseTranspose()
	 {
		 // The only bound is baseNote above 24. The step that transposeDown takes is not checked
		 // here.
		 if(((PianoView2)midiView).keyboard.baseNote  > 24)
		 {
			 ((PianoView2)midiView).transposeDown();
		 }
	 }
	
	
	
	
	public void showProUpgradeDialog(String message){
		// The body is HTML-styled text. sendUrlMessage posts it to the handler with a title and a
		// store link.
		String text1 = message+" is not available in the Lite Version. ";
		String text2 = "You're currently using a limited version of Piano Instructor.<br>";
		String text3 = "Upgrade to Pro version and get additional features!";
	    String text4 = "<br><br><font color=\"red\">=></font> No Ads! <br>" +
	    		       "<font color=\"red\">=></font> Full Synthesizer with 128 Instruments.<br>" +
	    		       "<font color=\"red\">=></font> Larger Synth Keyboard (up to 3 Octaves for Android Tablets).<br>" +
	    		       "<font color=\"red\">=></font> More Tempo/Speed control options (90%-1%).<br>" +
	    		       "<font color=\"red\">=></font> Loop Trainer for repetitive practise.<br>" +
	    		       "<font color=\"red\">=></font> Step-by-step practise mode for easier learning.<br>" +
	    		       "<font color=\"red\">=></font> Time seek to a specific location of the song.<br>" +
	    		       "<font color=\"red\">=></font> Mute/Unmute background instrument.<br>"+
	    		       "<font color=\"red\">=></font> Lyrics for Karaoke songs. <br>"+
	    		       "<font color=\"red\">=></font> Chord detection and Chord name display. <br>"+ 
	    		       "<font color=\"red\">=></font> Add songs to Favorite list. <br>"+ 
	    		       "<font color=\"red\">=></font> Lot more settings!<br><br>";

		
        DialogHelper.sendUrlMessage("Upgrade to Pro version!",text1+text2+text3+text4, handler,"market://details?id=com.example.pianoapp");
	}

	
	@Override
	public void releaseViews()
	{
		DialogHelper.logDebug("destroy", "destroying UI");
		 if((scrollLeftButton != null) && (scrollLeftButton.getBackground() != null))
	     {
			 scrollLeftButton.getBackground().setCallback(null);
	     }
		 if((scrollRightButton != null) && (scrollRightButton.getBackground() != null))
	     {
			 scrollRightButton.getBackground().setCallback(null);
	     }
	     // progressDialog may be null or already detached, so any exception from dismiss is
	     // ignored.
	     try{
	    	 progressDialog.dismiss();
         }
         catch(Exception e){}
	     // super.releaseViews runs last, after the buttons' drawables are detached.
	     super.releaseViews();
	}
	
	
	
	/**
	 * Empty here. rebuildLayout calls it after reading the screen size.
	 */
	@Override
	public void onResumeCheck()
	{
		
		
	}
	
	@Override
	public void prepareMenu(Menu menu){
		
	}
	
	@Override
	public void updateMenu(Menu menu){
		
	}
	
	@Override
	public void showVolume()
	{
		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setTitle("Volume");
		RelativeLayout.LayoutParams params =  new RelativeLayout.LayoutParams(
					        		                RelativeLayout.LayoutParams.WRAP_CONTENT,
										            RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The volume controls are wrapped in a ScrollView so they can scroll when they do not fit.
		// The OK button gets a CancelDialogListener holding this dialog.
		RelativeLayout layout = createVolumeLayout();
		layout.setLayoutParams(params);
		
		ScrollView scroll = new ScrollView(activity);
		scroll.addView(layout);
		alertDialog.setView(scroll);
		alertDialog.setButton("OK",new CancelDialogListener(PianoInstructorActivity.this,alertDialog));
		
		alertDialog.show();
	}
	
	/**
	 * Empty here. onPrepareOptionsMenu calls the hooks in the order Two, this one, then Three.
	 */
	public void onMenuSection(Menu menu){
		
	}
	
	public void onMenuSectionTwo(Menu menu){
		
	}
	
	public void onMenuSectionThree(Menu menu)
	{
		
	}
	

	
}
