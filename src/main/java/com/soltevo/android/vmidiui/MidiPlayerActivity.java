/*
 * Runs the screen of a MIDI player. It builds every widget in code, places them in a
 * RelativeLayout, and passes playback, loop, lyrics and track-list actions to a MidiView that
 * plays and draws the song. Startup runs onCreate, then initWidgets, then createMidiView, then
 * rebuildLayout, and that order is required: createMidiView needs the widgets and the activity
 * field, and rebuildLayout needs midiView. A file is chosen through openFileBrowser and comes back
 * in onActivityResult, which calls reloadSong to replace the MidiView and rebuild the layout
 * around the same widgets. Menu commands, the centre key and toggleMarker lead to startPlayback,
 * pausePlayback and stopPlayback, which swap the play and rewind buttons in the layout. Shared
 * state includes MidiView's playCursor, lyricsIndex, seekTarget and seekTimeout, plus the static
 * scrollOffset used for lyrics scrolling.
 */
package com.soltevo.android.vmidiui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevo.android.config.MenuAction;
import com.soltevo.android.midi.MidiFile;
import com.soltevo.android.midi.MidiView;
import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.midi.config.SettingsPreferences;
import com.soltevo.android.resources.DrawableIds;
import com.soltevo.android.resources.LayoutIds;
import com.soltevo.android.resources.ViewIds;
import com.soltevo.android.utils.BaseActivity;
import com.soltevo.android.utils.ByteUtils;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.utils.FileBrowserActivity;
import com.soltevo.android.utils.FileScannerActivity;
import com.soltevo.android.utils.FileUtils;
import com.soltevo.android.utils.PathDatabaseHelper;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MidiPlayerActivity extends BaseActivity {
    /**
     * Vertical pixel offset the lyrics scroll was last sent to. Being static, it is one value for
     * every instance of this activity. highlightNewLines adds line heights to it,
     * updateLyricsHighlight sets it to the text height minus one line, and resetLyrics and
     * reloadSong put it back to 0.
     */
    public static int scrollOffset = 0;
    /**
     * Carried across recreation under the saved-state key "first".
     */
    public boolean firstLaunch = false;
    public int trackRequestCode = 1200;
    /**
     * onActivityResult tells results apart by these result codes, not by the request code:
     * fileResultCode (2100) carries "file" and "basefile" extras, and trackResultCode (2200)
     * carries a "track" extra.
     */
    public int trackResultCode = 2200;
    public int fileResultCode = 2100;
    public ListView trackListView;
    public TrackListManager trackListManager;
    public boolean stopRequested = false;
    public boolean resumeOnLoad = false;
    public ScrollContainer lyricsScroll;
    public RelativeLayout rootLayout;
    public TextView exportView;
    public ImageButton zoomOutButton;
    public ImageButton stopButton;
    public ImageButton playToggleButton;
    public TextView trackLabel;
    public TextView durationText;
    public TextView positionText;
    public TextView startLabel;
    public TextView endLabel;
    public TextView bpmText;
    public TextView lyricsView;
    public TrackView trackView;
    public HorizontalScrollView trackScroll;
    public ImageButton settingsButton;
    public ProgressBar progressBar;
    public ImageButton optionsMenuButton;
    public ImageButton rewindButton;
    public ImageButton saveButton;
    public Button setStartButton;
    public Button setEndButton;
    public ImageButton muteButton;
    public ImageButton playbackButton;
    public ImageButton resetProgressButton;
    public View anchorView;
    public ImageButton playButton;
    public ImageButton playerPauseButton;
    public ImageButton threadStartButton;
    public ImageButton playActionButton;
    public ImageButton noteButton;
    public ImageButton playerStopButton;
    public ImageButton scrollRightButton;
    public ImageButton scrollLeftButton;
    public ImageButton clearButton;
    public ImageButton trackButton;
    public ImageButton clockButton;
    /**
     * Saved as "currProgNum". updateNoteIcon uses it as an index into MidiConstants.channelIcons
     * when it lies in 0..126 and midiView exists.
     */
    public int channelIndex = 0;
    /**
     * Display size in pixels, refreshed by each rebuildLayout.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * True while the loop start/end controls are hidden; hideLoopControls sets it, and
     * showLoopSetup and enableLoopEdit clear it.
     */
    public boolean loopHidden = true;
    /**
     * Toggle state for buildTrackList: while this is false, the next buildTrackList call hides the
     * list instead of rebuilding it.
     */
    public boolean trackListHidden = true;
    public int pendingTrack = 0;
    public int savedTrackIndex = 0;
    /**
     * Set by onMidiLoaded, but onCreate sets it back to false as its last step.
     */
    public boolean midiLoaded;
    /**
     * Song path handed to each new MidiView. It comes from the saved "filename" key or from a file
     * picked in the browser, and openFileBrowser clears it to null.
     */
    public String filePath = null;
    public FileScannerActivity fileScanner;
    /**
     * Read together with ScreenStateReceiver.screenOn by onCreate and onResume to decide whether
     * the UI is built or the view resumed.
     */
    public boolean screenWasOff;
    public int lastPosition = 0;
    public ProgressDialog progressDialog;
    public Thread displayThread = null;
    public MidiView midiView = null;
    /**
     * The lyrics text as a Spannable, taken from lyricsView by resetLyrics. The highlighting
     * methods add colour spans to it, so resetLyrics has to run before them.
     */
    public Spannable lyricsSpannable;
    /* Object to prevent concurrent execution */
    public final Object loadLock = new Object();
    /**
     * Registered in registerScreenReceiver and unregistered in onDestroy.
     */
    BroadcastReceiver screenReceiver;
    /**
     * File name of the current song, passed to MidiView. onActivityResult sets it to the text
     * after the last '/', and it is restored from "baseFilename".
     */
    public String baseFileName = null;

    /**
     * Switches the score to another program. For a format 0 file, progIndex is a channel index and
     * is applied as given. For format 1 it is a track number and is applied only when it is
     * non-negative and differs from currentTrack, so progIndex 3 while currentTrack is 3 changes
     * nothing. Both branches reload the track, clear the lookahead and draw a frame, in that
     * order.
     */
    public void selectChannel(int progIndex) {
        if ((this.midiView.player != null) && (this.midiView.player.midiFile.header.getFormatType() == 0)) {
            this.midiView.setCurrentChannelIndex(progIndex);
            this.midiView.reloadTrack();
            this.midiView.clearLookahead();
            this.midiView.drawFrame();
        } else if ((this.midiView.player != null) && (this.midiView.player.midiFile.header.getFormatType() == 1)) {
            if ((progIndex >= 0) && (progIndex != this.midiView.currentTrack)) {
                this.midiView.currentTrack = progIndex;
                this.midiView.reloadTrack();
                this.midiView.clearLookahead();
                this.midiView.drawFrame();
            }
        }
        // Cleared on every call, even when neither branch above ran (no player, or a format other
        // than 0 or 1).
        this.midiView.lookaheadNote = null;
        // The full redraw is skipped while playbackState is 1. It happens only with no player or
        // another state, and only when redrawEnabled is set.
        if ((this.midiView.player == null) || (this.midiView.player.playbackState != 1)) {
            if (this.midiView.redrawEnabled)
                this.midiView.redraw();
        }
    }

    public void showLyrics() {
    }

    public void showSearch() {
    }

    public void showProperties() {
    }

    public synchronized void showDialog(String title, String msg, Activity parent, String tag) {
    }

    /**
     * Adopts a MidiView kept from an earlier instance. The handler is attached first, so messages
     * sent by reattach and the restore steps reach this activity.
     */
    public void onMidiLoaded(MidiView mv) {
        this.midiLoaded = true;
        this.midiView = mv;
        this.midiView.messageHandler = this.handler;
        this.midiView.reattach();
        this.midiView.restoreTracks();
        this.midiView.restorePlayback();
        this.midiView.restoreLyrics();
        // Message 10001 goes out through DialogHelper.sendTypeMessage, the same message
        // startPlayback sends before a fresh start.
        if (this.midiView.karaokeMode) {
            DialogHelper.sendTypeMessage(this.handler, 10001);
        }
    }

    /* This is called only once before layout is changed */
    public void initWidgets() {
        // Each widget is created and given its listeners once here. rebuildLayout only repositions
        // these same objects, so listeners and widget state survive a rebuild. In Android colour
        // ints, -16777216 is opaque black and -1 is white, and visibility 0 is VISIBLE.
        this.playButton = new ImageButton(this);
        this.playButton.setBackgroundColor(-16777216);
        this.playButton.setVisibility(0);
        this.noteButton = new ImageButton(this);
        // updateNoteIcon needs noteButton to exist. When onCreate had no kept MidiView, midiView
        // is still null here and the default note icon is used.
        updateNoteIcon();
        this.playActionButton = new ImageButton(this);
        this.playActionButton.setBackgroundColor(-16777216);
        this.playActionButton.setVisibility(0);
        this.clearButton = new ImageButton(this);
        this.clearButton.setBackgroundColor(-16777216);
        this.clearButton.setVisibility(0);
        this.noteButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.noteButton.setBackgroundColor(-16777216);
        this.noteButton.setVisibility(0);
        this.resetProgressButton = new ImageButton(this);
        this.resetProgressButton.setBackgroundColor(-16777216);
        this.resetProgressButton.setVisibility(0);
        this.rewindButton = new ImageButton(this);
        this.rewindButton.setBackgroundColor(-16777216);
        this.rewindButton.setVisibility(0);
        this.exportView = new TextView(this);
        this.exportView.setBackgroundColor(-16777216);
        this.exportView.setTextColor(-1);
        this.exportView.setVisibility(0);
        this.trackLabel = new TextView(this);
        this.trackLabel.setBackgroundColor(-16777216);
        this.trackLabel.setTextColor(-1);
        this.trackLabel.setVisibility(0);
        this.playerPauseButton = new ImageButton(this);
        this.playerPauseButton.setBackgroundColor(-16777216);
        this.playerPauseButton.setVisibility(0);
        this.settingsButton = new ImageButton(this);
        this.settingsButton.setBackgroundColor(-16777216);
        this.settingsButton.setVisibility(0);
        this.zoomOutButton = new ImageButton(this);
        this.zoomOutButton.setBackgroundColor(-16777216);
        this.zoomOutButton.setVisibility(0);
        this.stopButton = new ImageButton(this);
        this.stopButton.setBackgroundColor(-16777216);
        this.stopButton.setVisibility(0);
        this.optionsMenuButton = new ImageButton(this);
        this.optionsMenuButton.setBackgroundColor(-16777216);
        this.optionsMenuButton.setVisibility(0);
        this.playerStopButton = new ImageButton(this);
        this.playerStopButton.setBackgroundColor(-16777216);
        this.playerStopButton.setVisibility(0);
        this.muteButton = new ImageButton(this);
        this.muteButton.setBackgroundColor(-16777216);
        this.muteButton.setVisibility(0);
        this.playbackButton = new ImageButton(this);
        this.playbackButton.setBackgroundColor(-16777216);
        this.playbackButton.setVisibility(0);
        this.playToggleButton = new ImageButton(this);
        this.playToggleButton.setBackgroundColor(-16777216);
        this.playToggleButton.setVisibility(0);
        this.threadStartButton = new ImageButton(this);
        this.threadStartButton.setBackgroundColor(-16777216);
        this.threadStartButton.setVisibility(0);
        this.saveButton = new ImageButton(this);
        this.saveButton.setBackgroundColor(-16777216);
        this.saveButton.setVisibility(0);
        this.bpmText = new TextView(this);
        this.bpmText.setBackgroundColor(-16777216);
        this.bpmText.setTextColor(-1);
        this.bpmText.setVisibility(0);
        // titleText and scoreText are declared near the end of the class.
        this.titleText = new TextView(this);
        this.titleText.setText("-----");
        this.titleText.setBackgroundColor(-16777216);
        this.titleText.setTextColor(-1);
        this.titleText.setVisibility(0);
        this.titleText.setTextSize(15.0F);
        this.scoreText = new TextView(this);
        this.scoreText.setText("Score:      0");
        this.scoreText.setBackgroundColor(-16777216);
        this.scoreText.setTextColor(-1);
        this.scoreText.setVisibility(0);
        this.scoreText.setTextSize(15.0F);
        this.durationText = new TextView(this);
        this.durationText.setBackgroundColor(-16777216);
        this.durationText.setTextColor(-1);
        this.durationText.setVisibility(0);
        this.positionText = new TextView(this);
        this.positionText.setBackgroundColor(-16777216);
        this.positionText.setTextColor(-1);
        this.positionText.setVisibility(0);
        this.lyricsScroll = new ScrollContainer(this, this);
        this.lyricsScroll.setHorizontalFadingEdgeEnabled(false);
        this.lyricsScroll.setVerticalFadingEdgeEnabled(false);
        this.lyricsScroll.setFocusable(false);
        this.lyricsScroll.setFocusableInTouchMode(false);
        this.lyricsView = new TextView(this);
        this.lyricsView.setBackgroundColor(-16777216);
        this.lyricsView.setVerticalFadingEdgeEnabled(false);
        this.lyricsView.setHorizontalFadingEdgeEnabled(false);
        this.lyricsView.setFocusable(false);
        this.lyricsView.setFocusableInTouchMode(false);
        this.lyricsView.setTextSize(18.0F);
        this.trackListView = new ListView(this);
        this.trackListView.setScrollbarFadingEnabled(false);
        // progressBar is typed as ProgressBar but is a SeekBar, which the cast for the seek
        // listener below relies on. The outer radii come in x/y pairs for the top-left, top-right,
        // bottom-right and bottom-left corners, so only the bottom corners are rounded, by 15 px.
        // setupHeader later replaces this background with main_head_selector.
        this.progressBar = new SeekBar(this, null, android.R.attr.seekBarStyle);
        float[] outerRadii2 = { 0.0F, 0.0F, 0.0F, 0.0F, 15.0F, 15.0F, 15.0F, 15.0F };
        RoundRectShape rr2 = new RoundRectShape(outerRadii2, null, null);
        ShapeDrawable drawable2 = new ShapeDrawable(rr2);
        this.progressBar.setBackgroundDrawable(drawable2);
        this.progressBar.setProgress(0);
        this.progressBar.setVisibility(0);
        ((SeekBar) this.progressBar).setOnSeekBarChangeListener(new PlaybackSeekListener(this));
        this.scrollRightButton = new ImageButton(this);
        // Colour 0 is fully transparent, so only the arrow images show.
        this.scrollRightButton.setBackgroundColor(0);
        this.scrollRightButton.setVisibility(0);
        // These buttons use touch listeners, which receive both press and release events, rather
        // than click listeners.
        this.scrollRightButton.setOnTouchListener(new ScoreTouchListener(this));
        this.scrollLeftButton = new ImageButton(this);
        this.scrollLeftButton.setBackgroundColor(0);
        this.scrollLeftButton.setVisibility(0);
        this.scrollLeftButton.setOnTouchListener(new ScoreTouchListenerA(this));
        this.trackButton = new ImageButton(this);
        this.clockButton = new ImageButton(this);

        // Every listener receives this activity so it can call back into it.
        this.clockButton.setOnClickListener(new ClockClickListener(this));
        this.trackButton.setOnClickListener(new TrackClickListener(this));
        this.trackButton.setOnLongClickListener(new TrackLongClickListener(this));
        this.clockButton.setOnLongClickListener(new ClockLongClickListener(this));

        this.playButton.setOnClickListener(new MarkerClickListener(this));
        this.clearButton.setOnClickListener(new ClearClickListener(this));
        this.playActionButton.setOnClickListener(new PlayButtonClickListener(this));
        this.zoomOutButton.setOnClickListener(new ZoomOutClickListener(this));
        this.stopButton.setOnClickListener(new StopClickListener(this));
        this.optionsMenuButton.setOnClickListener(new OptionsMenuClickListener(this));
        this.settingsButton.setOnClickListener(new OpenOptionsClickListener(this));
        this.rewindButton.setOnClickListener(new RewindClickListener(this));
        this.resetProgressButton.setOnClickListener(new ResetProgressClickListener(this));
        this.playerPauseButton.setOnClickListener(new PlayerPauseClickListener(this));
        this.playerStopButton.setOnClickListener(new PlayerStopClickListener(this));
        this.playToggleButton.setOnClickListener(new PlayToggleClickListener(this));
        this.saveButton.setOnClickListener(new SaveClickListener(this));
        this.threadStartButton.setOnClickListener(new ThreadStartClickListener(this));
        this.noteButton.setOnClickListener(new ReloadClickListener(this));

        this.exportView.setOnClickListener(new ExportClickListener(this));

        this.playbackButton.setOnClickListener(new PlaybackClickListener(this));
        this.muteButton.setOnClickListener(new MuteToggleClickListener(this));
    }

    /**
     * On a screen whose size bits exceed SCREENLAYOUT_SIZE_LARGE, the shared Configuration's
     * screenLayout is set to just LARGE for the length of super.openOptionsMenu, then restored
     * from originalScreenLayout. The menu therefore opens as it would on a large screen. The other
     * screenLayout bits are also missing during the call and come back with the restore.
     */
    @Override
    public void openOptionsMenu() {
        Configuration config = getResources().getConfiguration();

        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) > Configuration.SCREENLAYOUT_SIZE_LARGE) {
            int originalScreenLayout = config.screenLayout;
            config.screenLayout = Configuration.SCREENLAYOUT_SIZE_LARGE;

            super.openOptionsMenu();

            config.screenLayout = originalScreenLayout;
        } else {
            super.openOptionsMenu();
        }
    }

    public boolean handleScoreTouch(MotionEvent event) {
        return false;
    }

    public void showVolume() {
    }

    public void showPlaybackOptions() {
    }

    /**
     * Visibility 4 is INVISIBLE, so the controls keep their space and views anchored to them stay
     * put. All four are created by setupLoopControls, which must have run first.
     */
    public void hideLoopControls() {
        this.loopHidden = true;
        this.startLabel.setVisibility(4);
        this.endLabel.setVisibility(4);
        this.setStartButton.setVisibility(4);
        this.setEndButton.setVisibility(4);
    }

    public boolean isLyricsHidden() {
        return this.lyricsHidden;
    }

    public boolean lyricsHidden = false;

    /**
     * INVISIBLE rather than GONE, so the list keeps its place in the layout.
     */
    public void hideTrackList() {
        this.trackListView.setVisibility(4);
        this.trackListHidden = true;
    }

    public void showTrackList() {
        this.trackListView.setVisibility(0);
        this.trackListHidden = false;
        this.trackListView.invalidate();
    }

    /**
     * The background is made fully transparent as well as hidden. This needs lyricsView to have a
     * background, which initWidgets gives it with setBackgroundColor.
     */
    public void hideLyrics() {
        this.lyricsView.getBackground().setAlpha(0);
        this.lyricsView.setVisibility(4);
        this.lyricsScroll.setVisibility(4);
        this.lyricsHidden = true;
    }

    /**
     * With karaokeMode set, both lyrics views become visible. Without it, only a toast appears and
     * lyricsHidden keeps its value.
     */
    public void showKaraokeLyrics() {
        if (this.midiView.karaokeMode) {
            // Alpha 180 out of 255 makes the black background about 70 percent opaque.
            this.lyricsView.getBackground().setAlpha(180);

            this.lyricsView.setVisibility(0);
            this.lyricsScroll.setVisibility(0);
            this.lyricsHidden = false;
        } else {
            DialogHelper.showToastTopLong(this, "No lyrics found");
        }
    }

    public void onMidiStarted() {
    }

    public void enableLoopEdit() {
        this.loopHidden = false;
    }

    public void onControlsToggle() {
    }

    public void onModeToggle() {
    }

    /**
     * Shows an indeterminate progress dialog, kept in progressDialog so that finishLoading,
     * onLoadComplete or releaseViews can dismiss it, and starts MuteTask. Without a loaded song,
     * only checkSongLoaded's dialog appears.
     */
    public void muteBackground() {
        if (checkSongLoaded()) {
            // The dialog's context is this.activity, which onCreate points at this instance before
            // any widget is built.
            this.progressDialog = ProgressDialog.show(this.activity, "Muting Background Instrument", "Please Wait...", true);

            new MuteTask(this).execute(new Void[0]);

            // The icon changes straight away, before the task has finished.
            if (this.muteButton != null)
                this.muteButton.setImageResource(DrawableIds.muted);
        }
    }

    public void buildMenu(Menu menu) {
    }

    /**
     * Counterpart of muteBackground, using UnmuteTask and the unmuted icon.
     */
    public void unmuteBackground() {
        if (checkSongLoaded()) {
            this.progressDialog = ProgressDialog.show(this.activity, "Unmuting Background Instrument", "Please Wait...", true);

            new UnmuteTask(this).execute(new Void[0]);

            if (this.muteButton != null)
                this.muteButton.setImageResource(DrawableIds.unmuted);
        }
    }

    /**
     * Cleared by reloadSong whenever a new song view is built.
     */
    public boolean seekTracking = false;

    /**
     * Replaces the song view. The old player is released, a new MidiView is made from filePath and
     * baseFileName, and the whole layout is rebuilt around it. The rebuild must follow
     * createMidiView because rebuildLayout reads midiView. System.gc is only a request to the
     * runtime.
     */
    public void reloadSong() {
        this.midiView.releasePlayer();
        System.gc();

        createMidiView();

        rebuildLayout();

        // The static offset is reset together with the scroll itself, so highlightNewLines counts
        // from 0 for the new song.
        scrollOffset = 0;

        this.lyricsScroll.smoothScrollTo(0, 0);
        this.seekTracking = false;
    }

    @Override
    public void onSettings() {
    }

    /**
     * Returns true until markFirstTimeDone has stored false, because true is the default for a
     * missing "firstTime" key.
     */
    protected boolean isFirstTime() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        boolean answer = settings.getBoolean("firstTime", true);
        return answer;
    }

    protected void markFirstTimeDone() {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("firstTime", false);
        // commit writes to storage before it returns.
        editor.commit();
    }

    /**
     * Keys written here must match those read in onRestoreInstanceState and onCreate ("filename").
     * The song's names are kept only when onCreate built midiView.
     */
    @Override
    public void onSaveInstanceState(Bundle instanceState) {
        // The value stored as "baseFilename" is midiView.noTrackMessage; onRestoreInstanceState
        // reads it back into baseFileName.
        if (this.midiView != null) {
            instanceState.putString("filename", this.midiView.midiPath);
            instanceState.putString("baseFilename", this.midiView.noTrackMessage);
        }
        // These two keys are written even when onCreate took the screen-off path and built no
        // midiView.
        instanceState.putBoolean("first", this.firstLaunch);
        instanceState.putInt("currProgNum", this.channelIndex);

        super.onSaveInstanceState(instanceState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // onRestoreInstanceState runs after onCreate, so these values reach a MidiView only at the
        // next createMidiView, through reloadSong. onCreate reads "filename" from the bundle
        // itself for the first view.
        this.filePath = savedInstanceState.getString("filename");
        this.baseFileName = savedInstanceState.getString("baseFilename");
        this.firstLaunch = savedInstanceState.getBoolean("first");
        this.channelIndex = savedInstanceState.getInt("currProgNum");
    }

    public void onFirstRun() {
    }


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 6 is SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a value that exists from API level 9, hence
        // the version check. It is requested before super.onCreate.
        if (Build.VERSION.SDK_INT >= 9)
            setRequestedOrientation(6);
        super.onCreate(savedInstanceState);

        // The receiver is registered before the screen check, so screen events are followed even
        // when this instance goes straight to the back.
        registerScreenReceiver();

        // The UI is built only when the screen is on and screenWasOff is false. Otherwise nothing
        // is created and midiView stays null, and onPause, onResume, onSaveInstanceState and
        // releaseViews test it for null.
        if ((ScreenStateReceiver.screenOn) && (!this.screenWasOff)) {
            Log.d("VMidiUI", "OnCreate: SCREEN TURNED ON");
            // PlayerHolder keeps the handler in a static field.
            PlayerHolder.handler = this.handler;
            // 1 is FEATURE_NO_TITLE. Window features must be requested before setContentView,
            // which rebuildLayout calls.
            requestWindowFeature(1);

            if (savedInstanceState != null) {
                this.filePath = savedInstanceState.getString("filename");
            }

            // getLastNonConfigurationInstance returns what a previous instance handed over across
            // a configuration change. Whether or not one is adopted, createMidiView below still
            // builds a fresh MidiView from filePath.
            MidiView prev = (MidiView) getLastNonConfigurationInstance();
            if (prev != null) {
                onMidiLoaded(prev);
            } else if (isFirstTime()) {
                onFirstRun();
                markFirstTimeDone();
            }
            // createMidiView and several widgets take their context from this field, so it must
            // point at this instance before they are built.
            this.activity = this;

            initWidgets();

            createMidiView();

            // On a new instance progressDialog is null. releaseViews swallows the exception that
            // dismiss throws, and it finds no rootLayout yet.
            releaseViews();
            rebuildLayout();

            this.midiLoaded = false;
        } else {
            Log.d("VMidiUI", "OnCreate: SCREEN TURNED OFF");
            // moveTaskToBack(true) sends the whole task behind other apps, whether or not this is
            // its root activity.
            moveTaskToBack(true);
        }
    }

    /**
     * SCREEN_ON and SCREEN_OFF broadcasts reach only receivers registered at run time, so the
     * receiver is registered in code. The static playerActivity field points it at this activity.
     * A failure is logged and otherwise ignored; the unregister in onDestroy catches what follows
     * from it.
     */
    private void registerScreenReceiver() {
        try {
            ScreenStateReceiver.playerActivity = this;
            IntentFilter filter = new IntentFilter("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.SCREEN_OFF");
            this.screenReceiver = new ScreenStateReceiver();
            registerReceiver(this.screenReceiver, filter);
        } catch (Exception e) {
            Log.e("VMidiUI", "Init ScreenReceiver");
        }
    }

    public void onStatusChanged() {
    }

    /**
     * Needs a built layout, because placePlayButton uses rootLayout and anchorView.
     */
    public void pausePlayback() {
        this.midiView.pausePlayback();
        placePlayButton();
    }

    /**
     * The button is removed before being re-added because addView throws for a view that already
     * has a parent. Rules 12 (ALIGN_PARENT_BOTTOM) and 14 (CENTER_HORIZONTAL) are switched on by
     * any non-zero value, so the anchor id matters only in being non-zero. Id 1001 is set again so
     * that rules naming playButton still resolve.
     */
    public void placePlayButton() {
        this.rootLayout.removeView(this.playButton);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(12, this.anchorView.getId());
        params.addRule(14, this.anchorView.getId());
        this.rootLayout.addView(this.playButton, params);
        this.playButton.setId(1001);
        this.playShown = true;
    }

    @Override
    public void onPause() {
        // The framework pause runs first, then the view's own pause.
        super.onPause();

        if (this.midiView != null) {
            // onActivityPause is skipped when onCreate built no view.
            this.midiView.onActivityPause();
        }
        if (!ScreenStateReceiver.screenOn) {
            Log.d("VMidiUI", "onPause: SCREEN TURNED OFF");
        } else {
            Log.d("VMidiUI", "onPause: SCREEN TURNED ON");
        }
    }

    /**
     * True while the play button, not the rewind button, is the one most recently placed.
     */
    public boolean playShown = true;
    public int timeoutMs = 60000;

    /**
     * Clears playCursor so lyric highlighting starts again from the top on the next play.
     */
    public void stopPlayback() {
        this.playShown = true;
        this.midiView.stopPlayback();
        // createMidiView sets anchorView to midiView, so while both refer to the same view this
        // gives the same placement as placePlayButton.
        placePlayButtonOnView();
        this.midiView.playCursor = 0;
        this.midiView.lookaheadNote = null;
    }

    public void placePlayButtonOnView() {
        this.rootLayout.removeView(this.playButton);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(12, this.midiView.getId());
        params.addRule(14, this.midiView.getId());
        this.rootLayout.addView(this.playButton, params);
        this.playButton.setId(1001);
    }

    /**
     * Acts only when there is a player whose MediaPlayer is missing or neither playing nor looping.
     * State 3 resumes; any other state sends message 10001 and starts the view. Afterwards the
     * rewind button takes the play button's place and playShown becomes false.
     */
    public void startPlayback() {
        if ((this.midiView.player != null) && ((this.midiView.player.player == null)
                || ((!this.midiView.player.player.isPlaying()) && (!this.midiView.player.player.isLooping())))) {
            if (this.midiView.player.playbackState == 3) {
                this.midiView.resumePlayback();
            } else {
                DialogHelper.sendTypeMessage(this.handler, 10001);
                this.midiView.startPlayback();
            }
            // seekTimeout holds the loop end set by toggleChords. Any positive value sends message
            // 1019 once playback has been started.
            if (this.midiView.seekTimeout > 0L) {
                DialogHelper.sendTypeMessage(this.handler, 1019);
            }
            placeRewindButton();
        }
    }

    public View debugConsole = null;

    /**
     * Uses the same bottom-centre rules as placePlayButton, so the two buttons share one spot.
     * RelativeLayout draws later children on top, so the rewind button covers the play button. Id
     * 1002 keeps it distinct from playButton's 1001.
     */
    public void placeRewindButton() {
        this.rootLayout.removeView(this.rewindButton);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(12, this.anchorView.getId());
        params.addRule(14, this.anchorView.getId());
        this.rootLayout.addView(this.rewindButton, params);
        // Being focusable lets key navigation reach the rewind button.
        this.rewindButton.setFocusable(true);
        this.rewindButton.setId(1002);
        this.playShown = false;
    }

    /**
     * midiView.onActivityResume runs before super.onResume, only when onCreate built midiView.
     */
    @Override
    public void onResume() {
        // The view resumes when it exists and either the screen is on or it was not off before.
        if ((this.midiView != null) && ((ScreenStateReceiver.screenOn) || (!this.screenWasOff))) {
            Log.d("VMidiUI", "onResume: SCREEN TURNED ON");
            this.midiView.onActivityResume();
        } else {
            Log.d("VMidiUI", "onResume: SCREEN TURNED OFF");
        }

        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    protected Object timeLock = new Object();
    public boolean debugConsoleShown = false;

    /**
     * Returning true lets the menu show on every request.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    public void prepareMenu(Menu menu) {
    }

    public void updateMenu(Menu menu) {
    }

    /**
     * Detaches drawables from their views, so none keeps a callback to a view being thrown away.
     * It also empties rootLayout so its widgets can join the next RelativeLayout. Every check
     * allows for null, because onDestroy also calls this after a screen-off onCreate that built
     * nothing.
     */
    public void releaseViews() {
        try {
            // dismiss on a null dialog throws NullPointerException. That and any other exception
            // are dropped.
            this.progressDialog.dismiss();
        } catch (Exception e) {
        }

        if ((this.lyricsView != null) && (this.lyricsView.getBackground() != null)) {
            this.lyricsView.getBackground().setCallback(null);
        }
        if ((this.lyricsScroll != null) && (this.lyricsScroll.getBackground() != null)) {
            this.lyricsScroll.getBackground().setCallback(null);
        }
        if ((this.positionText != null) && (this.positionText.getBackground() != null)) {
            this.positionText.getBackground().setCallback(null);
        }
        if ((this.exportView != null) && (this.exportView.getBackground() != null)) {
            this.exportView.getBackground().setCallback(null);
        }
        if ((this.trackLabel != null) && (this.trackLabel.getBackground() != null)) {
            this.trackLabel.getBackground().setCallback(null);
        }
        if ((this.noteButton != null) && (this.noteButton.getBackground() != null)) {
            this.noteButton.getBackground().setCallback(null);
        }
        if ((this.rootLayout != null) && (this.rootLayout.getBackground() != null)) {
            this.rootLayout.getBackground().setCallback(null);
        }
        if ((this.durationText != null) && (this.durationText.getBackground() != null)) {
            this.durationText.getBackground().setCallback(null);
        }
        if ((this.progressBar != null) && (this.progressBar.getBackground() != null)) {
            this.progressBar.getBackground().setCallback(null);
        }
        if ((this.bpmText != null) && (this.bpmText.getBackground() != null)) {
            this.bpmText.getBackground().setCallback(null);
        }
        // For the ImageButtons, the callback cleared is on the image drawable set by
        // setImageResource, not on the background.
        if ((this.rewindButton != null) && (this.rewindButton.getDrawable() != null)) {
            this.rewindButton.getDrawable().setCallback(null);
        }
        if ((this.playButton != null) && (this.playButton.getDrawable() != null)) {
            this.playButton.getDrawable().setCallback(null);
        }
        if ((this.resetProgressButton != null) && (this.resetProgressButton.getDrawable() != null)) {
            this.resetProgressButton.getDrawable().setCallback(null);
        }
        // midiView first releases its own drawables, then the callback on its background is
        // cleared.
        if (this.midiView != null) {
            this.midiView.releaseDrawables();

            Drawable d = this.midiView.getBackground();
            if (d != null) {
                d.setCallback(null);
            }
        }
        // rebuildLayout reuses these widgets, and addView throws for a child that still has a
        // parent, so all children are removed here. The background is fetched before
        // removeAllViews, and its callback is cleared afterwards.
        if (this.rootLayout != null) {
            setContentView(this.rootLayout);
            Drawable d = this.rootLayout.getBackground();
            this.rootLayout.removeAllViews();
            if (d != null)
                d.setCallback(null);
        }
    }

    /**
     * Views and the screen receiver are released after the framework's own teardown has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseViews();
        // unregisterReceiver throws for a receiver that was never registered, as happens when
        // registerScreenReceiver failed; that exception is ignored.
        try {
            unregisterReceiver(this.screenReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item id is passed on as a command number. The result of the super call is ignored,
        // and true is returned to mark the item as handled.
        handleMenuAction(item.getItemId());
        super.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public synchronized void startInstrumentListActivity() {
    }

    /**
     * Commands are matched against MenuAction ordinals, so a menu item's id has to equal the
     * ordinal of its action, and reordering the enum changes what each id does. SET, PLAYBACK,
     * INSTRUCTOR and TEMPOINCR match but do nothing, and an id that matches no action is ignored.
     */
    public void handleMenuAction(int command) {
        if (command == MenuAction.PLAY.ordinal())
            startPlayback();
        else if (command == MenuAction.PAUSE.ordinal()) {
            pausePlayback();
        } else if (command == MenuAction.STOP.ordinal())
            stopPlayback();
        else if (command == MenuAction.SEARCH.ordinal())
            showSearch();
        else if (command == MenuAction.MODE.ordinal())
            onModeToggle();
        else if (command == MenuAction.LOOP.ordinal())
            enableLoopEdit();
        else if (command == MenuAction.CONTROLS.ordinal())
            onControlsToggle();
        else if (command == MenuAction.CONT.ordinal())
            this.midiView.handleResume();
        else if (command == MenuAction.SET.ordinal()) {
        } else if (command == MenuAction.OPEN.ordinal())
            openFileBrowser();
        else if (command == MenuAction.MUTE.ordinal())
            muteBackground();
        else if (command == MenuAction.VOL.ordinal())
            showVolume();
        else if (command == MenuAction.ADDFAV.ordinal())
            addToFavorites();
        else if (command == MenuAction.LYRICS.ordinal())
            showLyrics();
        else if (command == MenuAction.PROPERTIES.ordinal())
            showProperties();
        else if (command == MenuAction.UNMUTE.ordinal())
            unmuteBackground();
        else if (command == MenuAction.INSTRUMENTS.ordinal())
            startInstrumentListActivity();
        else if ((command == MenuAction.PLAYBACK.ordinal()) || (command == MenuAction.INSTRUCTOR.ordinal())) {
        } else if (command == MenuAction.TEMPO.ordinal()) {
            DialogHelper.logDebug("VMidiUI", "Changing tempo..");
            onTempoToggle();
        } else if (command == MenuAction.TEMPOINCR.ordinal()) {
        } else if (command == MenuAction.TRACKS.ordinal()) {
            buildTrackList();
        }
    }

    /**
     * KEYCODE_ENTER (66) does nothing here. DPAD_CENTER (23) starts playback when nothing is
     * playing and a player holds a loaded song, and otherwise pauses. DPAD_UP/DOWN (19/20) and
     * every other key are forwarded to midiView. super.onKeyDown is always called, so the default
     * key handling still happens.
     */
    @Override
    public synchronized boolean onKeyDown(int keyCode, KeyEvent msg) {
        if (keyCode != 66)
            if (keyCode == 23) {
                if ((this.midiView == null) || (this.midiView.player == null)
                        || (this.midiView.player.player == null) || (!this.midiView.player.player.isPlaying())) {
                    // A file that did not load leaves a player without a song; the load-song
                    // dialog then shows, as for the play button (toggleMarker).
                    if ((this.midiView != null) && (this.midiView.player != null) && checkSongLoaded()) {
                        startPlayback();
                    }
                } else
                    pausePlayback();
            } else if ((keyCode == 20) || (keyCode == 19))
                this.midiView.dispatchKey(keyCode);
            else
                this.midiView.dispatchKey(keyCode);
        return super.onKeyDown(keyCode, msg);
    }

    /**
     * The same test as the centre key in onKeyDown.
     */
    public boolean isPlayingNow() {
        return (this.midiView != null) && (this.midiView.player != null)
                && (this.midiView.player.player != null) && (this.midiView.player.player.isPlaying());
    }

    /**
     * The play button: pauses while playing and starts otherwise. Without a song, checkSongLoaded
     * shows the load-song dialog.
     */
    public boolean toggleMarker() {
        if (checkSongLoaded()) {
            if (isPlayingNow())
                pausePlayback();
            else
                startPlayback();
        }
        // Returns false in every case, whatever was done above.
        return false;
    }

    /**
     * Same as toggleMarker, without its return value.
     */
    public void togglePlayback() {
        toggleMarker();
    }

    /**
     * filePath is cleared before the browser opens, so it stays null until a file result arrives
     * in onActivityResult. The browser starts at the external storage root, passed as "lastDir",
     * under request code 1100. A failure to start it is only logged.
     */
    public void openFileBrowser() {
        this.filePath = null;

        String startPath = Environment.getExternalStorageDirectory().getPath();
        try {
            Intent intent = new Intent(this, FileBrowserActivity.class);
            Bundle b = new Bundle();
            b.putString("lastDir", startPath);
            intent.putExtras(b);
            startActivityForResult(intent, 1100);
        } catch (Exception e) {
            Log.e("VMidiUI", "Error while starting Filemanager: " + e.getMessage());
        }
    }

    /**
     * Stores filePath with the flag false and closes the helper at once. Toast gravity 49 is TOP |
     * CENTER_HORIZONTAL with no offset, and duration 0 is LENGTH_SHORT.
     */
    public void addToFavorites() {
        if (checkSongLoaded()) {
            PathDatabaseHelper dbh = new PathDatabaseHelper(this.activity);
            dbh.addFavorite(this.filePath,
                    false);
            dbh.close();
            Toast msg = Toast.makeText(this.activity.getApplicationContext(), "File Added to Favorites", 0);
            msg.setGravity(49, 0, 0);
            msg.show();
        }
    }

    /**
     * Writes the song's bytes as the player holds them to the MidiFile's tempFileName, beside its
     * working copy.
     */
    public void exportMidi() {
        // Nothing is written without a player and a MidiFile, and no load-song dialog appears
        // here.
        if ((this.midiView.player != null) && (this.midiView.player.midiFile != null)) {
            MidiFile song = this.midiView.player.midiFile;
            // The target is the MidiFile's path, then a '/', then tempFileName: a path
            // "/sdcard/songs" with tempFileName "a.mid" gives "/sdcard/songs/a.mid".
            FileUtils.saveBytesToFile(song.getData(), new File(song.getPath() + "/" + song.tempFileName));
        }
    }

    /**
     * activity must already be this instance and exportView must exist, so
     * initWidgets runs first. The view acts as its own touch listener.
     */
    public void createMidiView() {
        this.midiView = new MidiView(this.activity, this.filePath, this.handler, this.baseFileName);
        this.midiView.setOnTouchListener(this.midiView);
        // placePlayButton, placeRewindButton and setExportLabel all anchor to anchorView.
        this.anchorView = this.midiView;
        this.exportView.setFocusable(true);
    }

    /**
     * Adds a console only when AppDefaults.playOnLoad and the show-debug-console preference are
     * both on. The console is a full-width scroll view, 150 px high, at the top of rootLayout
     * (rule 10 is ALIGN_PARENT_TOP, 14 is CENTER_HORIZONTAL). DialogHelper's static logView and
     * logScroll are pointed at it, and debugConsoleShown makes setupHeader place the header below
     * it.
     */
    public void setupDebugConsole() {
        if (AppDefaults.playOnLoad) {
            if (SettingsPreferences.isShowDebugConsole(this.activity)) {
                TextView console = new TextView(this);
                final ScrollView scrollView = new ScrollView(this);
                scrollView.addView(console);
                ViewTreeObserver vto = scrollView.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ScrollToBottomLayoutListener(this, scrollView, console));
                this.debugConsole = scrollView;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, 150);
                params.addRule(10, this.rootLayout.getId());
                params.addRule(14, this.rootLayout.getId());
                this.rootLayout.addView(this.debugConsole, params);
                this.debugConsole.setId(1011);
                DialogHelper.logView = console;
                DialogHelper.logScroll = scrollView;
                this.debugConsoleShown = true;
            }
        }
    }

    /**
     * Step order matters because a RelativeLayout rule can only name a view whose id was set
     * earlier. The debug console comes first because setupHeader anchors below it. The header
     * gives ids to playButton, positionText, progressBar, durationText and settingsButton, which
     * setupTrackInfo and setupScrollButtons rely on. setupLyricsView, setupLoopControls and
     * setupTrackList in turn refer to trackView, trackLabel, bpmText and the scroll buttons.
     * createMidiView must run before this, since applySettings and the noTrackMessage check read
     * midiView.
     */
    public void rebuildLayout() {
        // releaseViews has already detached the widgets from the old root. A fresh RelativeLayout
        // is made on each rebuild, with id 1005 so that rules can name it.
        releaseViews();
        if (this.rootLayout != null) {
            this.rootLayout.removeAllViews();
        }
        this.rootLayout = new RelativeLayout(this);
        this.rootLayout.setId(1005);

        // getSystemService("window") returns the WindowManager; getHeight and getWidth give the
        // display size in pixels.
        WindowManager window = (WindowManager) getSystemService("window");
        Display display = window.getDefaultDisplay();
        this.screenHeight = display.getHeight();
        this.screenWidth = display.getWidth();

        // onResumeCheck runs before any widget is placed, so an override sees the new, empty
        // rootLayout.
        onResumeCheck();

        setupDebugConsole();

        setupHeader();

        setupTrackInfo();

        // This hook runs after the two header rows and before the scroll buttons and lyrics, so an
        // override can name any id up to trackView and bpmText.
        onLayoutChangedHook();

        setupScrollButtons();

        setupLyricsView();

        setupLoopControls();

        setupTrackList();

        // setContentView comes after all widgets are added, and applySettings, which sets
        // keep-screen-on on rootLayout, follows it.
        setContentView(this.rootLayout);

        applySettings();

        if (this.midiView.noTrackMessage != null) {
            String title = " * " + this.midiView.noTrackMessage;
        }

        // 1024 is FLAG_FULLSCREEN, which hides the status bar.
        getWindow().setFlags(1024, 1024);
    }

    /**
     * lyricsScroll is reused across rebuilds, so its old child is removed before lyricsView goes
     * back in. The scroll is sized to two text lines, placed below trackView between the two
     * scroll buttons; with a 30 px line height it is 60 px tall. It starts hidden, and
     * applySettings shows it for a karaoke song.
     */
    public void setupLyricsView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);

        this.lyricsScroll.removeAllViews();
        // Gravity 17 is CENTER, so each lyric line is centred.
        this.lyricsView.setGravity(17);
        this.lyricsView.setText("\n\n");
        this.lyricsScroll.addView(this.lyricsView, params);
        this.lyricsView.setId(1037);

        // Rules 3, 1 and 0 are BELOW, RIGHT_OF and LEFT_OF, and each names a view placed earlier
        // in rebuildLayout.
        params = new RelativeLayout.LayoutParams(-1, this.lyricsView.getLineHeight() * 2);
        params.addRule(3, this.trackView.getId());
        params.addRule(1, this.scrollLeftButton.getId());
        params.addRule(0, this.scrollRightButton.getId());
        this.rootLayout.addView(this.lyricsScroll, params);
        this.lyricsScroll.setId(1040);

        hideLyrics();
        hideLyrics();
    }

    /**
     * The loop controls are made afresh on each rebuild, so their labels read 00:00 until
     * showLoopSetup fills them. Both sit below trackLabel. The start button is right of
     * scrollLeftButton with its label to its right, and the end button is left of
     * scrollRightButton with its label to its left. Each label is bottom-aligned (rule 8) to its
     * button. Typeface style 1 is bold, -16711936 is green, and all four start hidden.
     */
    public void setupLoopControls() {
        this.setStartButton = new Button(this);
        this.setStartButton.setText(" Set ");
        this.setStartButton.setTextSize(15.0F);
        this.setStartButton.setVisibility(4);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(1, this.scrollLeftButton.getId());
        params.addRule(3, this.trackLabel.getId());

        this.rootLayout.addView(this.setStartButton, params);
        this.setStartButton.setId(1020);
        this.setStartButton.setOnClickListener(new ShowInfoClickListener(this));

        this.startLabel = new TextView(this);
        this.startLabel.setText("Start: 00:00");
        this.startLabel.setTextSize(15.0F);
        this.startLabel.setTypeface(null, 1);
        this.startLabel.setTextColor(-16711936);
        this.startLabel.setVisibility(4);
        this.startLabel.setGravity(17);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.addRule(1, this.setStartButton.getId());
        params2.addRule(3, this.trackLabel.getId());
        params2.addRule(8, this.setStartButton.getId());

        this.rootLayout.addView(this.startLabel, params2);
        this.startLabel.setId(1021);

        this.setEndButton = new Button(this);
        this.setEndButton.setText(" Set ");
        this.setEndButton.setTextSize(15.0F);
        this.setEndButton.setVisibility(4);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-2, -2);
        params3.addRule(0, this.scrollRightButton.getId());
        params3.addRule(3, this.trackLabel.getId());

        this.rootLayout.addView(this.setEndButton, params3);
        this.setEndButton.setId(1026);
        this.setEndButton.setOnClickListener(new ChordClickListener(this));

        this.endLabel = new TextView(this);
        this.endLabel.setText("End: 00:00");
        this.endLabel.setTextSize(15.0F);
        this.endLabel.setTypeface(null, 1);
        this.endLabel.setTextColor(-16711936);
        this.endLabel.setVisibility(4);
        this.endLabel.setGravity(17);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-2, -2);
        params4.addRule(3, this.trackLabel.getId());
        params4.addRule(0, this.setEndButton.getId());
        params4.addRule(8, this.setEndButton.getId());

        this.rootLayout.addView(this.endLabel, params4);
        this.endLabel.setId(1027);
        hideLoopControls();
    }

    public void onLayoutChangedHook() {
    }

    /**
     * The list sits below trackView, between trackLabel and bpmText, filling the width those
     * bounds leave.
     */
    public void setupTrackList() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(3, this.trackView.getId());
        params.addRule(1, this.trackLabel.getId());
        params.addRule(0, this.bpmText.getId());
        this.rootLayout.addView(this.trackListView, params);
        this.trackListView.setBackgroundColor(-16777216);
    }

    /**
     * Lyrics show only when the karaoke preference is on and midiView reports a karaoke track
     * index of 0 or more. showKaraokeLyrics then also needs karaokeMode, and without it shows the
     * "No lyrics found" toast. Keep-screen-on is applied to rootLayout when it exists, then
     * midiView applies its own settings.
     */
    public void applySettings() {
        boolean keepOn = SettingsPreferences.isKeepScreenOn(this.activity);
        if (this.rootLayout != null) {
            this.rootLayout.setKeepScreenOn(keepOn);
        }
        if ((SettingsPreferences.isKaraokeOn(this.activity)) && (this.midiView.getKaraokeTrack() >= 0)) {
            showKaraokeLyrics();
        } else {
            hideLyrics();
        }
        this.midiView.applySettings();
    }

    /**
     * The text after "Start: " is whatever midiView.saveSeekPosition returns.
     */
    public void updateStartLabel() {
        this.startLabel.setText("Start: " + this.midiView.saveSeekPosition());
    }

    /**
     * The end "Set" button: the position reached becomes the loop end (seekTimeout), labelled as
     * showLoopSetup does.
     */
    public void toggleChords() {
        this.midiView.seekTimeout = this.midiView.getElapsedTime();
        this.endLabel.setText("End: " + ByteUtils.formatDuration(this.midiView.seekTimeout, 1.0D));
    }

    /**
     * With both times at 0, startPlayback no longer sends message 1019.
     */
    public void clearMarkers() {
        this.midiView.seekTarget = 0L;
        this.midiView.seekTimeout = 0L;
        hideLoopControls();
    }

    /**
     * Both clocks follow positionText. If it is visible (0), both become INVISIBLE (4); otherwise
     * both become visible, even when durationText was in the other state.
     */
    public void toggleClockDisplay() {
        int visibility = (this.positionText.getVisibility() == 0) ? 4 : 0;
        this.positionText.setVisibility(visibility);
        this.durationText.setVisibility(visibility);
    }

    public void startThread() {
        this.midiView.startDisplayThread();
    }

    /**
     * Both buttons sit below playButton, at the left edge (rule 9, ALIGN_PARENT_LEFT) and the
     * right edge (rule 11, ALIGN_PARENT_RIGHT). These are parent rules, so the ids passed only
     * switch them on. Their ids 1052 and 1051 are named by setupLyricsView and setupLoopControls,
     * which therefore run later.
     */
    public void setupScrollButtons() {
        this.scrollLeftButton.setImageResource(DrawableIds.left3);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(9, this.durationText.getId());
        params.addRule(3, this.playButton.getId());

        this.rootLayout.addView(this.scrollLeftButton, params);
        this.scrollLeftButton.setId(1052);

        this.scrollRightButton.setImageResource(DrawableIds.right3);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.addRule(11, this.rootLayout.getId());
        params2.addRule(3, this.playButton.getId());

        this.rootLayout.addView(this.scrollRightButton, params2);
        this.scrollRightButton.setId(1051);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For a file result, filePath takes the "file" extra and baseFileName takes the text after
        // its last '/'. "/sdcard/midi/song.mid" gives "song.mid", and a name with no '/' is kept
        // whole because lastIndexOf returns -1 and the substring starts at 0.
        if (resultCode == this.fileResultCode) {
            Bundle b = data.getExtras();
            String absoluteFilename = b.getString("file");
            String baseFilename = b.getString("basefile");
            if (absoluteFilename != null) {
                this.filePath = b.getString("file");
                this.baseFileName = this.filePath.substring(this.filePath.lastIndexOf("/") + 1);
                try {
                    synchronized (this.loadLock) {
                        // notifyAll is reached only when reloadSong returns normally. If it
                        // throws, leaving the synchronized block still releases the lock, but no
                        // notify happens.
                        reloadSong();
                        this.loadLock.notifyAll();
                    }
                } catch (Exception e) {
                    Log.e("VMidiUI", "Error while creating midiview: " + e.getMessage());
                }
            }
        } else if (resultCode == this.trackResultCode) {
            Bundle b = data.getExtras();
            int trackNum = b.getInt("track");
        }
    }

    public synchronized void showInfoDialog(String title, String text, Activity parent) {
    }

    @Override
    public void initViews() {
        // This handler is the one onCreate gives to PlayerHolder and createMidiView passes into
        // each MidiView.
        this.handler = new MessageHandler(this);
    }

    /**
     * Only the side effect of checkSongLoaded matters here: without a song, the load-song dialog
     * appears.
     */
    public void ensureSongLoaded() {
        if (!checkSongLoaded()) {
        }
    }

    public void setDurationText(String text) {
        this.durationText.setText(text);
    }

    public void setPositionText(String text) {
        this.positionText.setText(text);
    }

    public void onDisplayChanged(String text) {
    }

    public void onSeekPosition(Integer seekTimeout) {
    }

    /**
     * MessageHandler calls this last for every message, with its message_type (null when absent).
     */
    public void onMessageType(Integer messageType) {
    }

    /**
     * Dismisses the loading dialog if there is one, ignoring any failure. The settings are
     * applied again now that the song is known, so a karaoke song shows its lyrics. Playback is
     * prepared before the redraw, which is immediate when lyrics are enabled and posted otherwise.
     */
    public void onLoadComplete() {
        if (this.progressDialog != null) {
            try {
                this.progressDialog.dismiss();
            } catch (Exception e) {
            }
        }
        applySettings();

        this.midiView.resetToStart();
        this.midiView.getLookaheadNotes();
        if (AppDefaults.lyricsEnabled) {
            this.midiView.redraw();
        } else
            this.midiView.postRedraw();
    }

    /**
     * The song has ended: its notes ran out (20017) or the player completed (state 10). The
     * restart request's message 1020 brings the score summary.
     */
    public void updateDisplay() {
        requestSongRestart();
    }

    public void showScoreSummary() {
    }

    public void requestSongRestart() {
    }

    /**
     * After the player stops or completes, the play button returns as stopPlayback places it and
     * the position clock reads 00:00.
     */
    public void resetPosition() {
        this.playShown = true;
        placePlayButtonOnView();
        this.positionText.setText("00:00");
    }

    /**
     * Dismiss failures are swallowed, as in releaseViews, including the NullPointerException when
     * no dialog was ever shown.
     */
    public void finishLoading() {
        try {
            this.progressDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public TextView scoreText;
    public TextView titleText;

    /**
     * Shows lyricsText again in full and scrolls so its last line is at the top: a text height of
     * 300 px with 30 px lines gives scrollOffset 270, and the scroll moves only when that differs
     * from the current value. A red span (-65536) is then set over the whole text length. Nothing
     * happens until lyricsIndex reaches lyricsStart + 2.
     */
    private void updateLyricsHighlight() {
        if (this.midiView.lyricsIndex > this.midiView.lyricsStart + 1) {
            this.lyricsView.setText(this.midiView.lyricsText, TextView.BufferType.SPANNABLE);

            int newScrollPos = this.lyricsView.getHeight() - this.lyricsView.getLineHeight();
            if (newScrollPos != scrollOffset) {
                scrollOffset = newScrollPos;
                this.lyricsScroll.smoothScrollTo(0, scrollOffset);
            }
            this.lyricsSpannable.setSpan(new ForegroundColorSpan(-65536), 0,
                    this.midiView.lyricsText.length(), 33);
        }
    }

    /**
     * Colors the lyrics sung since the last call green and scrolls down one line height per
     * newline they contain. For example, with a line height of 30 px and scrollOffset 60, two '\n'
     * in the new text give scrollOffset 120. playCursor then moves to lyricsIndex, so each
     * stretch is handled once. This needs lyricsSpannable from resetLyrics, with both positions
     * inside its text.
     */
    public void highlightNewLines() {
        // Nothing is done until lyricsIndex is at least lyricsStart + 2.
        if (this.midiView.lyricsIndex <= this.midiView.lyricsStart + 1)
            return;
        // Once playCursor has reached lyricsIndex nothing more is done, so calls with no new
        // lyrics change nothing. Span flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
        if (this.midiView.playCursor < this.midiView.lyricsIndex) {
            this.lyricsSpannable.setSpan(new ForegroundColorSpan(-16711936), this.midiView.playCursor, this.midiView.lyricsIndex, 33);
            Matcher matchPattern = Pattern.compile("\n").matcher(
                    this.lyricsSpannable.toString().substring(this.midiView.playCursor, this.midiView.lyricsIndex));

            int countMatches = 0;
            while (matchPattern.find())
                countMatches++;
            if (countMatches > 0) {
                scrollOffset = (countMatches * this.lyricsView.getLineHeight() + scrollOffset);
                this.lyricsScroll.smoothScrollTo(0, scrollOffset);
            }
            this.midiView.playCursor = this.midiView.lyricsIndex;
        }
    }

    public void onLayoutChanged() {
    }

    /**
     * Starts the lyrics over. Both positions go to 0, lyricsText is shown again and scrolled to
     * the top, and lyricsSpannable is taken from the view's new text and coloured white (-1), so
     * highlightNewLines spans the text on screen. Without a midiView nothing changes.
     */
    public void resetLyrics() {
        if (this.midiView == null) {
            return;
        }
        this.midiView.lyricsIndex = 0;
        this.midiView.playCursor = 0;

        this.lyricsView.setText(this.midiView.lyricsText, TextView.BufferType.SPANNABLE);

        scrollOffset = 0;
        this.lyricsScroll.smoothScrollTo(0, 0);

        // The cast holds because setText with BufferType.SPANNABLE stores a Spannable.
        this.lyricsSpannable = ((Spannable) this.lyricsView.getText());
        this.lyricsSpannable.setSpan(new ForegroundColorSpan(-1), 0, this.midiView.lyricsText.length(), 33);
    }

    public void setTrackLabel(String text) {
        this.trackLabel.setText(text);
    }

    /**
     * Besides setting the text, this moves noteButton to the bottom edge, left of playButton. As
     * with the other placements, it is removed first so that addView accepts it.
     */
    public void setExportLabel(String text) {
        this.exportView.setText(text);

        this.rootLayout.removeView(this.noteButton);
        this.noteButton.setVisibility(0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(12, this.anchorView.getId());
        params.addRule(0, this.playButton.getId());
        this.rootLayout.addView(this.noteButton, params);
        this.noteButton.setId(1034);
    }

    /**
     * A song counts as loaded when the player and its midiFile both exist. Otherwise the load-song
     * dialog is shown and false is returned, so callers can simply return.
     */
    public boolean checkSongLoaded() {
        boolean result = true;

        // midiView itself must exist, so this needs createMidiView to have run.
        if ((this.midiView.player == null) || (this.midiView.player.midiFile == null)) {
            result = false;

            DialogOkClickListener okListener = new DialogOkClickListener(this);

            SongLoadDialogs.showLoadSongDialog(this, AppDefaults.helpText,
                    AppDefaults.defaultSongTitle,
                    okListener);
        }

        return result;
    }

    public void onTempoToggle() {
    }

    /**
     * Works as a toggle: while the list shows, a call hides it. Otherwise one row is built per
     * kept track or channel, and the work arrays are cut to the kept count, so 16 tracks with 5
     * kept give 5-entry arrays. They go to a new TrackListManager with the row layout and view
     * ids, and the list is shown. Without a loaded song, only the load-song dialog appears.
     */
    public synchronized void buildTrackList() {
        if (!checkSongLoaded()) {
            return;
        }
        int counter = 0;
        if (!this.trackListHidden) {
            hideTrackList();
            return;
        } else {
            // Work arrays are sized for the largest case, one row per track name, and trimmed
            // after the loops.
            String[] trackNumStrings = new String[this.midiView.trackNames.length];
            int[] trackNumInt = new int[this.midiView.trackNames.length];
            String[] instruments = new String[this.midiView.trackNames.length];
            int[] iconIds = new int[this.midiView.trackNames.length];
            int[] channelIds = new int[this.midiView.trackNames.length];

            if ((this.midiView.trackNames != null) && (this.midiView.player.midiFile.header.getFormatType() == 1)) {
                // channelMap is replaced with a new array the size of trackNames on every build.
                this.midiView.channelMap = new int[this.midiView.trackNames.length];

                for (int i = 0; i < this.midiView.trackNames.length; i++) {
                    int program = this.midiView.player.getTrack(i).program;
                    int channel = this.midiView.player.getTrack(i).channel;
                    // With the only-tracks-with-notes preference, a track must have blocks and a
                    // channel and program other than -1. With the no-percussion preference,
                    // channel 9 is left out; that is the General MIDI percussion channel, channel
                    // 10 when counted from 1.
                    if ((!SettingsPreferences.isOnlyTracksWithNotes(this.activity))
                            || ((!this.midiView.player.getTrack(i).blocks.isEmpty())
                            && (channel != -1) && (program != -1))) {
                        if ((!SettingsPreferences.isOnlyTracksWithoutPercussion(this.activity))
                                || (channel != 9)) {
                            trackNumInt[counter] = i;
                            if (this.midiView.trackNames[i] != null) {
                                // Labels look like "2. Bass" for a track named " Bass ", or "2.
                                // Track 2" when the track has no name.
                                trackNumStrings[counter] = (i + ". " + this.midiView.trackNames[i].trim());
                            } else {
                                trackNumStrings[counter] = (i + ". Track " + i);
                            }
                            instruments[counter] = "";

                            // Icon and instrument text are chosen in this order: channel 9 first,
                            // then track 0, then the karaoke track, then the rest. A program
                            // outside 0..126 leaves the instrument text empty, and for an ordinary
                            // track it also leaves the icon at 0.
                            if (channel == 9) {
                                if ((program >= 0) && (program < 127))
                                    instruments[counter] = "Percussion";
                                iconIds[counter] = DrawableIds.drums_32x32;
                            } else if (i == 0) {
                                if ((program >= 0) && (program < 127))
                                    instruments[counter] = "Tempo";
                                iconIds[counter] = DrawableIds.cleft_32x32;
                            } else if (i == this.midiView.karaokeTrack) {
                                String tag = " (Lyrics)";
                                trackNumStrings[counter] = (trackNumStrings[counter] + tag);
                                if ((program >= 0) && (program < 127))
                                    instruments[counter] = String.valueOf(MidiConstants.instrumentNames[program]);
                                iconIds[counter] = DrawableIds.mic_32x32;
                            } else {
                                if ((program >= 0) && (program < 127)) {
                                    instruments[counter] = String.valueOf(MidiConstants.instrumentNames[program]);
                                    iconIds[counter] = MidiConstants.instrumentIcons[program];
                                }
                            }
                            counter++;
                        }
                    }
                }
            } else {
                if ((this.midiView.trackNames != null) && (this.midiView.player.midiFile.header.getFormatType() == 0)) {
                    this.midiView.channelMap = new int[this.midiView.trackNames.length];

                    // For a format 0 file the rows come from midiView.channels, whose pairs hold
                    // the channel as first and the program as second.
                    for (int i = 0; i < this.midiView.channels.length; i++) {
                        int program = this.midiView.channels[i].second;
                        int channel = this.midiView.channels[i].first;
                        if ((!SettingsPreferences.isOnlyTracksWithNotes(this.activity))
                                || ((channel != -1) && (program != -1))) {
                            if ((!SettingsPreferences.isOnlyTracksWithoutPercussion(this.activity))
                                    || (channel != 9)) {
                                trackNumInt[counter] = i;
                                if (this.midiView.trackNames[i] != null) {
                                    // A named entry is labelled with its number alone, for example
                                    // "3. ".
                                    trackNumStrings[counter] = (i + ". ");
                                } else {
                                    trackNumStrings[counter] = (i + ". Track " + i);
                                }
                                instruments[counter] = "";
                                if ((program >= 0) && (program < 127)) {
                                    if ((program >= 0) && (program < 127)) {
                                        instruments[counter] = MidiConstants.instrumentNames[program];
                                    }
                                    iconIds[counter] = MidiConstants.instrumentIcons[program];
                                }
                                counter++;
                            }
                        }
                    }
                }
            }
            String[] trackNameStrings2 = new String[counter];
            int[] trackNumInt2 = new int[counter];
            String[] instruments2 = new String[counter];
            int[] iconIds2 = new int[counter];
            System.arraycopy(trackNumStrings, 0, trackNameStrings2, 0, counter);
            System.arraycopy(trackNumInt, 0, trackNumInt2, 0, counter);
            System.arraycopy(instruments, 0, instruments2, 0, counter);
            System.arraycopy(iconIds, 0, iconIds2, 0, counter);

            this.trackListManager = new TrackListManager(trackNameStrings2, trackNumInt2, instruments2, iconIds2,
                    LayoutIds.file_row_tracks, ViewIds.INSTRUMENT_TYPE,
                    ViewIds.TRACK_NAME, ViewIds.TRACK_NUM,
                    ViewIds.INSTRUMENT_NAME, ViewIds.CHANNEL_INDEX, this.trackListView, this, this.midiView);

            showTrackList();
        }
    }

    /**
     * The top row is placed in dependency order: playButton at the left edge, settingsButton at
     * the right, positionText right of playButton, durationText left of settingsButton, and
     * progressBar filling the gap between the two clocks, bottom-aligned to durationText. Each
     * goes to the top of rootLayout, or below the debug console when it is shown. Every id is set
     * right after addView so the next rule can name it.
     */
    public void setupHeader() {
        this.playButton.setImageResource(DrawableIds.play);
        this.playButton.setBackgroundResource(DrawableIds.main_head_selector);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        if (!this.debugConsoleShown)
            params.addRule(10, this.rootLayout.getId());
        else
            params.addRule(3, this.debugConsole.getId());
        params.addRule(9, this.rootLayout.getId());
        this.rootLayout.addView(this.playButton, params);
        this.playButton.setId(1001);

        this.settingsButton.setImageResource(DrawableIds.settings);
        this.settingsButton.setBackgroundResource(DrawableIds.main_head_selector);
        this.settingsButton.setBackgroundResource(DrawableIds.main_head_selector);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        if (!this.debugConsoleShown)
            params2.addRule(10, this.rootLayout.getId());
        else
            params2.addRule(3, this.debugConsole.getId());
        params2.addRule(11, this.rootLayout.getId());
        this.rootLayout.addView(this.settingsButton, params2);
        this.settingsButton.setId(1035);

        this.positionText.setText("00:00");
        this.positionText.setPadding(10, 5, 10, 5);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-2, -2);
        if (!this.debugConsoleShown)
            params3.addRule(10, this.rootLayout.getId());
        else
            params3.addRule(3, this.debugConsole.getId());
        params3.addRule(1, this.playButton.getId());
        this.positionText.setGravity(17);
        this.rootLayout.addView(this.positionText, params3);
        this.positionText.setId(1046);
        this.positionText.setBackgroundResource(DrawableIds.main_head_selector);

        this.durationText.setText("00:00");
        this.durationText.setPadding(10, 5, 10, 5);
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-2, -2);
        if (!this.debugConsoleShown)
            params4.addRule(10, this.rootLayout.getId());
        else
            params4.addRule(3, this.debugConsole.getId());
        params4.addRule(0, this.settingsButton.getId());
        this.durationText.setGravity(17);
        this.rootLayout.addView(this.durationText, params4);
        this.durationText.setId(1047);
        this.durationText.setBackgroundResource(DrawableIds.main_head_selector);

        this.progressBar.setProgress(0);
        this.progressBar.setSecondaryProgress(0);
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(-1, -2);
        if (!this.debugConsoleShown)
            params5.addRule(10, this.rootLayout.getId());
        else
            params5.addRule(3, this.debugConsole.getId());
        params5.addRule(8, this.durationText.getId());
        params5.addRule(0, this.durationText.getId());
        params5.addRule(1, this.positionText.getId());
        this.rootLayout.addView(this.progressBar, params5);
        this.progressBar.setId(1003);
        // This replaces the rounded ShapeDrawable that initWidgets set on progressBar.
        this.progressBar.setBackgroundResource(DrawableIds.main_head_selector);
    }

    /**
     * Lyrics are hidden, and the loop labels show midiView's seekTarget and seekTimeout formatted
     * by ByteUtils.formatDuration. The four controls built by setupLoopControls then become
     * visible.
     */
    public void showLoopSetup() {
        hideLyrics();
        DialogHelper.showToastCenterShort(this, "Set Loop Start and End");
        this.loopHidden = false;
        this.startLabel.setText("Start: " + ByteUtils.formatDuration(this.midiView.seekTarget, 1.0D));
        this.endLabel.setText("End: " + ByteUtils.formatDuration(this.midiView.seekTimeout, 1.0D));
        this.startLabel.setVisibility(0);
        this.endLabel.setVisibility(0);
        this.setStartButton.setVisibility(0);
        this.setEndButton.setVisibility(0);
    }

    @Override
    public void onResumeCheck() {
    }

    /**
     * Builds the second header row. trackLabel goes below positionText, between playButton and
     * progressBar. A 30 px high trackView goes below progressBar, between the clocks. bpmText goes
     * right of trackView, up to settingsButton. trackView is a new object on each rebuild, and its
     * id 1050 anchors the lyrics scroll and the track list.
     */
    public void setupTrackInfo() {
        this.trackLabel.setText("Trk ");
        this.trackLabel.setTextSize(10.0F);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        params.addRule(3, this.positionText.getId());
        params.addRule(0, this.progressBar.getId());
        params.addRule(1, this.playButton.getId());
        this.trackLabel.setGravity(17);
        this.rootLayout.addView(this.trackLabel, params);
        this.trackLabel.setId(1043);
        this.trackLabel.setBackgroundResource(DrawableIds.main_head_selector);

        this.trackView = new TrackView(this.activity);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-1, 30);
        params2.addRule(3, this.progressBar.getId());
        params2.addRule(1, this.positionText.getId());
        params2.addRule(0, this.durationText.getId());
        this.rootLayout.addView(this.trackView, params2);
        this.trackView.setId(1050);
        this.trackView.setBackgroundResource(DrawableIds.main_head_selector);

        this.bpmText.setText("0 BPM");
        this.bpmText.setTextSize(10.0F);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-1, -2);
        params3.addRule(3, this.positionText.getId());
        params3.addRule(1, this.trackView.getId());
        params3.addRule(0, this.settingsButton.getId());
        this.bpmText.setGravity(17);
        this.rootLayout.addView(this.bpmText, params3);
        this.bpmText.setId(1036);
        this.bpmText.setBackgroundResource(DrawableIds.main_head_selector);
    }

    protected void onLayoutReady() {
    }

    /**
     * Builds a separate two-row panel that is not added to rootLayout here; each label has a
     * 0..100 SeekBar to its right. Starting progress is the stored volume times 100, truncated, so
     * 0.755 gives 75. LayoutParams are set on each view before addView, so addView keeps them.
     */
    public RelativeLayout createVolumeLayout() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setId(1005);
        layout.setPadding(10, 10, 10, 10);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(9, layout.getId());

        TextView songVolume = new TextView(this);
        songVolume.setTextSize(20.0F);
        songVolume.setLayoutParams(params);
        songVolume.setPadding(10, 10, 10, 10);
        songVolume.setGravity(17);

        songVolume.setId(1022);
        songVolume.setText("Song Volume");

        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(-2, -2);
        params2.addRule(9, layout.getId());
        params2.addRule(3, songVolume.getId());

        TextView synthVolume = new TextView(this);
        synthVolume.setTextSize(20.0F);
        synthVolume.setLayoutParams(params2);
        synthVolume.setPadding(10, 10, 10, 10);
        synthVolume.setGravity(17);

        synthVolume.setId(1023);
        synthVolume.setText("Synthesizer Volume");

        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(-2, -2);
        params3.addRule(11, layout.getId());
        params3.addRule(1, songVolume.getId());

        SeekBar midiVolumeSeek = new SeekBar(this);
        midiVolumeSeek.setMax(100);
        midiVolumeSeek.setProgress((int) (SettingsPreferences.getMidiVolume(this.activity) * 100.0D));
        midiVolumeSeek.setLayoutParams(params3);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(-2, -2);
        params4.addRule(11, layout.getId());
        params4.addRule(1, synthVolume.getId());
        params4.addRule(3, songVolume.getId());

        SeekBar synthVolumeSeek = new SeekBar(this);
        synthVolumeSeek.setMax(100);
        synthVolumeSeek.setProgress((int) (SettingsPreferences.getSynthVolume(this.activity) * 100.0D));
        synthVolumeSeek.setLayoutParams(params4);

        midiVolumeSeek.setOnSeekBarChangeListener(new MidiVolumeSeekListener(this));
        synthVolumeSeek.setOnSeekBarChangeListener(new SynthVolumeSeekListener(this));

        layout.addView(songVolume);
        layout.addView(midiVolumeSeek);
        layout.addView(synthVolume);
        layout.addView(synthVolumeSeek);

        return layout;
    }

    /**
     * Moves trackScroll 32 px left with animation; scrollTrackRight is the mirror image.
     */
    public void scrollTrackLeft() {
        this.trackScroll.smoothScrollBy(-32, 0);
    }

    public void scrollTrackRight() {
        this.trackScroll.smoothScrollBy(32, 0);
    }

    public void onSeekProgress() {
    }

    public void onSeekReleased() {
        DialogHelper.showToastCenterShort(this.activity, "Song Seeking Available in Pro Version");
    }

    public boolean handleScoreTouchAlt(MotionEvent introEvent) {
        return false;
    }

    /**
     * Falls back to the plain note icon. A channel icon is used only when midiView exists and
     * channelIndex is within 0..126, so channelIndex 5 shows MidiConstants.channelIcons[5].
     */
    public void updateNoteIcon() {
        int iconId = DrawableIds.note_32x32;
        if ((this.midiView != null) && (this.channelIndex >= 0) && (this.channelIndex < 127)) {
            iconId = MidiConstants.channelIcons[this.channelIndex];
        }
        this.noteButton.setImageResource(iconId);
    }
}
