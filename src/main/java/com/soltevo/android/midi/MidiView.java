/*
 * Shows a loaded MIDI song on a SurfaceView and steers its playback through a MidiSequencer,
 * reporting tempo, clocks, progress, score and track labels to the host through numbered Handler
 * messages. loadSong reads the file, picks the karaoke, melody and chord tracks, sizes fonts from
 * the view height and draws a first frame. startPlayback starts two loops that share this object's
 * fields: a display thread that scans upcoming notes and redraws every sleepMs, and a time
 * listener that refreshes text and progress once per second. Each loop ends when its flag,
 * displayStopped or timeListening, is set, or when a newer thread replaces it, and changes to the
 * player's state and listener threads are made while holding player.lock and followed by
 * notifyAll. Drawing does nothing until surfaceCreated has set surfaceReady.
 */
package com.soltevo.android.midi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.midi.config.SettingsPreferences;
import com.soltevo.android.utils.ByteUtils;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.utils.DisplayUtils;
import com.soltevo.android.utils.TextPaintHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * Application main display view and controller implementation.
 * </p>
 */
public class MidiView extends SurfaceView implements SurfaceHolder.Callback, View.OnKeyListener, View.OnTouchListener,
        Serializable {

    /**
     * Static, so one lock applies to every MidiView; while it is true startPlayback returns before
     * touching the player.
     */
    public static boolean inputLocked;
    /**
     * Static and reassigned by each constructor; drawFrame and drawOverlayFrame lock their canvas
     * on whichever holder was stored last.
     */
    public static SurfaceHolder surfaceHolder;

    /**
     * Created in loadSong the first time it runs with a path; null before that.
     */
    public MidiSequencer player;
    public int viewCode;
    public String trackLabel;
    public String tempoText;
    /**
     * Played fraction of the song, 0 to 1 while tickStart stays within duration; updateProgress
     * turns it into a whole percent rounded up.
     */
    public double progressFraction;
    public TextPaintHelper lineSmall;
    public TextPaintHelper lineMedium;
    public TextPaintHelper lineLarge;
    /**
     * lyricsLength and lyricsIndex are copied from the karaoke track listener's textLength and
     * lastTextLength on every display frame, and seekToPosition resets both to 0.
     */
    public int lyricsLength;
    public int lyricsStart;
    /**
     * Marker list of the karaoke track, taken in loadSong straight from the track object.
     */
    public ArrayList lyricsList;

    // cursor and highlight colors
    public TextPaintHelper cursorLine;
    public TextPaintHelper highlightLine;

    /**
     * Share of the song the solo track listener has written, computed as totalWritten/1000 over
     * duration and shown as the second progress value.
     */
    public double secondaryProgress;
    /**
     * Event cursor in currentTrack's chain for stepping without playback; resetToStart sets it to
     * the first event, getNextNote advances it one tick group at a time, and null marks the end of
     * the chain.
     */
    public MidiEvent nextNote;
    /**
     * Tick of the last note group passed by getNextNote; getLyrics searches for the next text
     * event from here.
     */
    public int prevTick;
    public int frameCount;
    public int trackIndex;
    public int rawScore;
    /**
     * Last score sent; updateScore sends a message only when rawScore differs from it.
     */
    public int lastScore;
    /**
     * When positive, runTimeListener jumps to seekTarget once the rate-scaled elapsed time passes
     * this value; stopPlayback zeroes both fields.
     */
    public long seekTimeout;
    public long seekTarget;
    public boolean markersEnabled;
    public int playCursor;
    public boolean karaokeMode;
    /**
     * Index chosen by getKaraokeTrack, or -1 when no track looks like lyrics.
     */
    public int karaokeTrack;
    public int lastNoteIndex;
    /**
     * Set on each display frame in karaoke mode; true when the remaining-time estimate in
     * runDisplayLoop is under 500000 and noteIndex sits one below lastNoteIndex.
     */
    public boolean nearlyDone;
    public TextPaintHelper largeLine;
    public Thread timeThread;
    public int lyricsIndex;
    public int programNum;
    /**
     * Tick of the note group getNextNote is currently collecting; getTime converts it to elapsed
     * time.
     */
    private int noteTick;
    private boolean seeking;
    private DisplayUtils renderer;
    private ProgressDialog loadingDialog;
    public TextPaintHelper currentLine;
    public TextPaintHelper fallbackLine;
    public String songTitle;
    /**
     * The display loop runs only while it is the thread stored here, so storing a new thread
     * retires the old one after its current sleep.
     */
    public Thread displayThread;
    public int scrollSpeed;
    public String[] trackNames;
    /**
     * Built by getTracks for format 0 files as (channel, instrument) pairs in Hashtable
     * enumeration order; currentChannel is an index into it.
     */
    public IntPair[] channels;
    public int[] channelMap;
    public String statusText = "";
    public String clockText = "00:00";
    public String seqClockText = "00:00";
    public String midiPath = null;
    public String noTrackMessage = null;
    public int currentTrack = 0;
    public int entryPos = 0;
    public String[] instrumentNames = {"Piano", "Guitar"};
    public boolean paused = false;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int queueSize = 10;
    public final Object lock = new Object();
    public boolean updatingPlayer = false;
    /**
     * Starts true so the first startDisplayThread call creates a thread; stopDisplayLoop sets it
     * back.
     */
    public boolean displayStopped = true;
    public String titleText = "";
    public int resolution = 1;
    public int viewMode = 0;
    public String scoreText = "0";
    private long mediaDuration = 0L;
    private double beatProgress = 0.0;
    public int playerMode = 0;
    private int lookaheadSteps = 5;
    /**
     * Pause between display frames in milliseconds.
     */
    public int sleepMs = MidiConstants.DISPLAY_REFRESH_MS;
    public int scrollPos = 0;
    public boolean surfaceReady = false;
    public int lineHeight = MidiConstants.DEFAULT_LINE_HEIGHT;
    public int noteIndex = 0;
    public int lastNoteIdx = -1;
    public int melodyTrack = 0;
    public int bassTrack = 0;
    public String defaultTempoText = "00:00";
    public String defaultClockText = "00:00";
    private boolean isRunning = true;
    private boolean canDraw = true;
    private boolean userInputEnabled = true;
    public boolean initialized = false;
    public int playbackSpeed = 1;
    public String[] recentTracks = new String[6];
    public int chordsTrack = 3;
    final Object drawLock = new Object();
    final Object noteLock = new Object();
    /**
     * Inverted flag: true means the time listener is stopped or should stop; startTimeListener
     * clears it and stopTimeListener sets it.
     */
    public boolean timeListening = true;
    String lyricPrefix = "";
    String lyricsCache = "";
    String lyricsLine = "";
    public String lyricsText = "";
    public boolean needsRedraw = true;
    public String tempMidiDir = AppDefaults.dataDirectory;
    public String tempMidiName = "tmpFile.mid";
    private boolean trackChanged = false;
    public boolean showAlert = false;
    public int mutedTrack = -1;
    public boolean redrawEnabled = true;
    public boolean autoScroll = false;
    public boolean scaleMode = false;

    // current instrument channel
    public int currentChannel = 0;

    /**
     * Event from which getLookaheadNotes resumes scanning during playback; null makes the next
     * scan start at the track's first event, which clearLookahead forces after seeks, track
     * changes and rate changes.
     */
    public MidiEvent lookaheadNote = null;
    /**
     * Starting value for the start and end times in getLookaheadNotes; each scanned event
     * overwrites both unless computeMicrosBetween throws.
     */
    public int lookaheadMs = AppDefaults.selectedTrack;
    /**
     * Width of the lookahead window in milliseconds; note positions passed to onLookaheadNote are
     * percentages of it.
     */
    public long lookaheadWindow = AppDefaults.bufferSize;
    public boolean playEnabled = false;
    public Activity activity;
    public Handler messageHandler;

    /**
     * Stores the path, activity and handler, calls the init hook, then registers this view for
     * surface callbacks. init runs before noTrackMessage is stored, so an override sees it as
     * null.
     */
    public MidiView(Activity activity, String midiPath, Handler messageHandler, String noTrackMessage) {
        super(activity);
        this.midiPath = midiPath;
        this.activity = activity;
        this.messageHandler = messageHandler;
        init();
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        this.noTrackMessage = noTrackMessage;
        setFocusable(true);
    }

    /**
     * Reads the song on the first call that has a path, then on every call recomputes sizes and
     * fonts from the current view size and redraws. It needs the view to be laid out: with a
     * height of 0, lineHeight and every font size become 0.
     */
    public void loadSong() {
        int i = 0;
        // With playOnLoad set, a non-empty remembered path replaces the one given to the
        // constructor.
        if (AppDefaults.playOnLoad) {
            if (AppDefaults.lastSongPath != null && !AppDefaults.lastSongPath.equals("")) {
                midiPath = AppDefaults.lastSongPath;
            }
        }
        DialogHelper.sendTypeMessage(messageHandler, 10009);

        // initialized becomes true whether or not readMidiFile succeeds, so later calls skip
        // straight to the sizing part below.
        if (!initialized && midiPath != null) {
            player = new MidiSequencer(activity.getApplicationContext(), messageHandler, this);
            if (midiPath != null) {
                if (player.readMidiFile(midiPath, 1)) {
                    getTracks();
                    karaokeTrack = getKaraokeTrack();
                    lyricsText = "";
                    playCursor = 0;
                    lyricsIndex = 0;
                    if (karaokeTrack >= 0) {
                        lyricsList = player.tracks[karaokeTrack].markers;
                        // Joins the karaoke track's labels into lyricsText, stopping at the first
                        // null entry or after 1000 entries.
                        while (i < 1000 && player.tracks[karaokeTrack].labels[i] != null) {
                            lyricsText += player.tracks[karaokeTrack].labels[i];
                            i++;
                        }
                        lyricsStart = player.tracks[karaokeTrack].textCount;
                    } else {
                        lyricsStart = 0;
                        lyricsText = "";
                    }
                }
                DialogHelper.sendTypeMessage(messageHandler, 10001);
                // selectTracks sets currentTrack from the melody and chord searches before
                // updateTrackLabel formats it, so this order matters.
                selectTracks();
                updateTrackLabel();
            }
            initialized = true;

            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception ignore) {
                }
            }
        }

        viewWidth = this.getWidth();
        viewHeight = this.getHeight();
        // The view height is split into 12 lines; a height of 1200 gives lineHeight 100 and font
        // sizes 33, 50, 100 and 150 below.
        lineHeight = viewHeight / 12;

        lineSmall = TextPaintHelper.createPaint(TextPaintHelper.STYLE_TITLE, TextPaintHelper.STYLE_BOLD, viewHeight / 12 / 3);
        lineMedium = TextPaintHelper.createPaint(TextPaintHelper.STYLE_TITLE, TextPaintHelper.STYLE_BOLD, viewHeight / 12 / 2);
        lineLarge = TextPaintHelper.createPaint(TextPaintHelper.STYLE_TITLE, TextPaintHelper.STYLE_ITALIC, viewHeight / 12);
        largeLine = TextPaintHelper.createPaint(TextPaintHelper.STYLE_TITLE, TextPaintHelper.STYLE_ITALIC, viewHeight / 8);
        currentLine = lineLarge;
        fallbackLine = lineSmall;
        // Same value as lineHeight, 100 in the example above.
        int lineVspacing = (viewHeight * 1) / 12;
        // pick the largest font that fits a line
        if (lineLarge.getTextHeight() > lineVspacing) currentLine = lineMedium;
        else if (lineMedium.getTextHeight() > lineVspacing) currentLine = lineSmall;

        // Repeats the dismissal for calls that skipped the loading branch.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                loadingDialog.dismiss();
            } catch (Exception ignore) {
            }
        }

        // Hooks and messages run in this order: onReady, a full frame, onLoadFinished, then the
        // finished message.
        onReady();
        drawFrame();
        onLoadFinished();
        DialogHelper.sendTypeMessage(messageHandler, 10010);
    }

    public void redraw() {
        drawFrame();
    }

    /**
     * Returns the first track that looks like a lyrics track and sets karaokeMode, or returns -1
     * with karaokeMode false. It walks each event slot of each track and follows the getNext chain
     * from it.
     */
    public int getKaraokeTrack() {
        karaokeMode = false;
        if (player != null) {
            int textCount = 0;
            for (int i = 0; i < player.getTrackCount(); i++)
                for (int k = 0; k < player.getTrack(i).getEventCount(); k++) {
                    // walk the event chain of the current track
                    for (MidiEvent event = player.getTrack(i).getEvents()[k]; event != null; event = event.getNext()) {
                        int status = event.getEventType();
                        int data1 = event.getMetaEventType();

                        switch (status) {
                            // A lyric meta event (5) decides at once; a text event (1) decides
                            // when it starts with one of the listed prefixes or is the sixth text
                            // event counted.
                            case 255: // meta event
                                switch (data1) {
                                    case 1: // text event
                                        try {
                                            String desc = event.getDescription();
                                            if (desc.startsWith("@LENGL") || desc.startsWith("\\") || desc.startsWith("/")) {
                                                karaokeMode = true;
                                                return i;
                                            }
                                            // textCount is not reset between tracks, so three text
                                            // events in track 0 and three in track 1 make track 1
                                            // the answer at the sixth. A description that throws
                                            // is logged and not counted.
                                            if (++textCount > 5) {
                                                karaokeMode = true;
                                                return i;
                                            }
                                        } catch (Exception ex) {
                                            DialogHelper.logDebug("VMidiView", ex.getMessage());
                                        }
                                        break;
                                    case 5: // lyrics event
                                        karaokeMode = true;
                                        return i;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            return -1;
        }
        return -1;
    }

    @Override
    public void onSizeChanged(int width, int height, int width2, int height2) {
        // stopDisplayLoop only sets a flag, so the old loop exits after its current sleep; then a
        // MidiThread is started with this view.
        this.stopDisplayLoop();
        new MidiThread(this).start();
    }

    /**
     * Draws a frame, then sleeps sleepMs, until stopDisplayLoop sets displayStopped or a newer
     * display thread takes over.
     */
    public void runDisplayLoop() {
        frameCount = 0;
        while (!displayStopped && displayThread == Thread.currentThread()) {

            if (playerMode == 0) {
                if (player != null && player.trackListeners != null) {
                    MidiTrackPlayer timePlayer = player.trackListeners[player.soloTrack];
                }
            } else if (player != null && playerMode == 1 && player.tracks != null) {
                MidiTrack timeTrack = player.tracks[player.soloTrack];
            }

            // The karaoke block runs outside player mode 1, only in karaoke mode and only when the
            // karaoke track has a listener.
            if (playerMode != 1 && player != null && karaokeMode && player.getTrackListeners() != null
                    && player.getTrackListeners()[karaokeTrack] != null) {

                lastNoteIdx = noteIndex;

                // text event has been reached: update sequence & lyrics
                lastTextLengthUpdate();
                DialogHelper.sendTypeMessage(messageHandler, 10007);

                trackChanged = false;

                // Remaining time is estimated as the listener's duration plus its elapsed value
                // minus the player position times 1000. Example: 3,000,000 + 0 − 2,700 × 1000 =
                // 300,000, under 500,000, so nearlyDone is set if noteIndex also equals
                // lastNoteIndex − 1.
                if (player.trackListeners != null
                        && 0L + player.getTrackListeners()[karaokeTrack].getDuration()
                        + player.getTrackListeners()[karaokeTrack].getElapsed()
                        - player.player.getCurrentPosition() * 1000 < 500000L
                        && noteIndex == lastNoteIndex - 1) {
                    // track has been completed
                    nearlyDone = true;
                } else {
                    nearlyDone = false;
                }
            }

            // Upcoming notes are scanned on every frame before drawing, so onLookaheadNote
            // callbacks run ahead of the frame that shows them.
            getLookaheadNotes();

            // With lyrics enabled only the overlay is drawn each frame; drawBackground is skipped.
            if (AppDefaults.lyricsEnabled) {
                drawOverlayFrame();
            } else {
                drawFrame();
            }

            try {
                // An interrupt only prints its trace; the loop goes on and ends only through
                // displayStopped or a thread change.
                Thread.sleep(sleepMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies the karaoke listener's current and total text lengths; callers check that the
     * listener exists first.
     */
    private void lastTextLengthUpdate() {
        lyricsIndex = player.trackListeners[karaokeTrack].lastTextLength;
        lyricsLength = player.trackListeners[karaokeTrack].textLength;
    }

    /**
     * Only sets the flag; the running listener notices it after its one-second sleep.
     */
    public void stopTimeListener() {
        timeListening = true;
    }

    public void startTimeListener() {
        // A running listener is flagged first; it also retires because timeThread no longer refers
        // to it once the new thread is stored.
        if (!timeListening) stopTimeListener();
        timeListening = false;
        timeThread = new Thread(new TimeListenerTask(this));
        timeThread.setName("VMidiView.TimeListenerThread");
        timeThread.start();
    }

    /**
     * Validate midi channel
     * @param c
     * return true if channel c is a valid midi channel
     */
    public boolean isValidChannel(int c) {
        return c >= 0 && c <= 6;
    }

    /**
     * Identify melody channel
     * return melody channel index
     */
    public int getMelodyChannel() {
        // For format 0 files, finds the channel with the most notes in track 0, skipping channel
        // 9, the percussion channel per updateTrackLabel; ties keep the key enumerated first. For
        // other formats the search is skipped and channel 0 is looked up.
        int melodyChannel = 0, maxChannel = 0;

        if (player.midiFile.header.getFormatType() == 0) {    // type 0 ==> search for melody channel
            Hashtable noteCounts = player.tracks[0].channelNoteCounts;
            Enumeration progs = noteCounts.keys();
            while (progs.hasMoreElements()) {
                int prog = (Integer) progs.nextElement();    // current program
                int count = (Integer) noteCounts.get(prog);    // #instances for current program
                if (count > maxChannel && prog != 9) {            // new max found
                    maxChannel = count;    // update max
                    melodyChannel = prog; //  max channel id
                }
            }
        }
        // Converts the channel number into an index into channels. Example: counts {0: 40, 1: 120,
        // 9: 300} give channel 1, and if channels[2].first is 1 the result is 2. With no match the
        // raw channel number is returned.
        int channel = 0;
        while (channel < channels.length && channels[channel].first != melodyChannel) channel++;
        if (channel == channels.length) channel = melodyChannel;

        return channel;
    }

    /**
     * Same search as getMelodyChannel, but counting track 0's channelChordCounts. The fallback is again
     * the raw key when channels has no entry for it.
     */
    public int getChordsChannel() {
        int chordsChannel = 0, maxChannel = 0;

        if (player.midiFile.header.getFormatType() == 0) {
            Hashtable chordCounts = player.tracks[0].channelChordCounts;
            Enumeration controls = chordCounts.keys();
            while (controls.hasMoreElements()) {
                int cont = (Integer) controls.nextElement();
                int count = (Integer) chordCounts.get(cont);
                if (count > maxChannel && cont != 9) {            // new max found
                    maxChannel = count;    // update max
                    chordsChannel = cont; //  max channel id
                }
            }
        }
        int channel = 0;
        while (channel < channels.length && channels[channel].first != chordsChannel) channel++;
        if (channel == channels.length) channel = chordsChannel;

        return channel;
    }

    /**
     * Identify chords track
     * return chords track
     */
    public int getChordsTrack() {
        // cycle midi file tracks
        int maxEvents = 0, chordsTrack = -1;
        // Picks the track with the most chords, ignoring tracks on channels 9 and 10 and tracks
        // whose name contains "drums". The comparison is strict, so a track needs at least one
        // chord and the earlier of two equal tracks wins; -1 means none qualifies.
        for (int i = 0; i < player.getTrackCount(); i++) {
            int events = player.getTrack(i).chordCount;
            int channel = player.getTrack(i).channel;
            int program = player.getTrack(i).program;
            String trackName = player.getTrack(i).getName();
            int ch = trackName != null ? trackName.toLowerCase().indexOf("drums") : -1;
            isValidChannel(player.getTrack(i).program);
            // look for non-drum track w/ most chords
            if (maxEvents < events && player.getTrack(i).channel != 10 && player.getTrack(i).channel != 9 && ch < 0) {
                maxEvents = events;
                chordsTrack = i;
            }
        }
        return chordsTrack;
    }

    /**
     * Get first note for current track
     * @return firstNote
     */
    public int getCurrTrackFirstNote() {
        // Falls back to 60 when there is no player or track, when the lookup throws, and when the
        // stored first note is 0 or less.
        int note;
        try {
            if (player != null && player.getTrack(currentTrack) != null) {
                note = player.getTrack(currentTrack).firstNote;
            } else {
                note = 60; // default = Center C
            }
        } catch (Exception ex) {
            Log.e("VMidiView", "Could not get first note for track " + currentTrack + " : " + ex.toString());
            note = 60;
        }
        return note > 0 ? note : 60;
    }

    /**
     * Searches in stages and returns at the first that matches: track name, note statistics, a
     * second set of names, then position.
     */
    public int getMelodyTrack() {

        int maxNoteCount = 0, melodyTrack = -1;

        // look for melody track by name
        for (int i = 0; i < player.getTrackCount(); i++) {
            // The name test is a case-insensitive substring search, so "Lead Vocals" or "VOX 2"
            // match; the first matching track wins.
            String trackName = player.getTrack(i).getName();
            int ch = -1, ch2 = -1, ch3 = -1, ch4 = -1;

            if (trackName != null) {
                ch = trackName.toLowerCase().indexOf("melody");
                ch2 = trackName.toLowerCase().indexOf("vocal");
                ch3 = trackName.toLowerCase().indexOf("vox");
                ch4 = trackName.toLowerCase().indexOf("voice");
            }

            if (ch >= 0 || ch2 >= 0 || ch3 >= 0 || ch4 >= 0) {
                return i;
            }
        }

        // then, look for tracks with many single notes on melodic instruments
        for (int i = 0; i < player.getTrackCount(); i++) {
            MidiTrack track = player.getTrack(i);
            int channel = player.getTrack(i).channel;
            int program = player.getTrack(i).program;
            // A track qualifies with at least one note, not on channel 9, a known program, under
            // one chord per ten notes, a firstBlock of at most 5 and a program in the listed
            // ranges; the qualifying track with the most notes wins. Example: 200 notes and 15
            // chords give 0.075 and pass, 100 notes and 12 chords give 0.12 and fail.
            if (track.noteCount > 0 && channel != 9 && program >= 0
                    && 0.1 > (double) track.chordCount / track.noteCount
                    && maxNoteCount < track.noteCount
                    && track.firstBlock() <= 5
                    && (program < 24
                    || (program >= 40 && program <= 46)
                    || (program >= 48 && program <= 54)
                    || (program >= 56 && program <= 103))) {
                maxNoteCount = track.noteCount;
                track.printBlocks();
                melodyTrack = i;
            }
        }

        if (melodyTrack > -1) return melodyTrack;

        // If no melody found, then look for 'piano' or 'lead'
        for (int i = 0; i < player.getTrackCount(); i++) {
            String trackName = player.getTrack(i).getName();
            int ch = -1, ch2 = -1;
            if (trackName != null) {
                ch = trackName.toLowerCase().indexOf("piano");
                ch2 = trackName.toLowerCase().indexOf("lead");
            }
            if (ch >= 0 || ch2 >= 0) {
                return i;
            }
        }

        // Last resort: track 3 when there are more than three tracks, otherwise the last track,
        // which is -1 for a file with no tracks.
        if (player.getTrackCount() > 3) return 3;

        if (player.getTrackCount() <= 3) return player.getTrackCount() - 1;

        return melodyTrack;
    }

    /**
     * Runs once per second until stopTimeListener sets timeListening or a newer listener thread
     * takes over. Each update has its own try block, so one failure does not skip the others.
     */
    public void runTimeListener() {
        while (!timeListening && timeThread == Thread.currentThread()) {
            if (player != null) {
                try {
                    updateTempo();
                } catch (Exception ex) {
                    DialogHelper.logDebug("VMidiView", "Exception: Could not retrieve Tempo: " + ex.getMessage());
                }
                try {
                    updateScore();
                } catch (Exception ex) {
                    DialogHelper.logDebug("VMidiView", "Exception: Could not update Score: " + ex.getMessage());
                }
                try {
                    // While the solo track has a listener the clock shows the song duration;
                    // otherwise it shows defaultTempoText, which pausePlayback fills with the
                    // written time.
                    if (player.trackListeners != null && player.trackListeners[player.soloTrack] != null)
                        clockText = ByteUtils.formatDuration(player.duration, 1.0);
                    else clockText = defaultTempoText;

                    updateTimeDisplay();
                } catch (Exception ex) {
                    setStatusText("Exception: Could not retrieve midi Clock: " + ex.getMessage());
                }
                try {
                    // tickStart is refreshed from the player position only while playing, so after
                    // a pause it keeps the last position, which saveSeekPosition and
                    // getElapsedTime then read.
                    if (player.player != null && player.player.isPlaying()) {
                        mediaDuration = player.player.getDuration();
                        player.tickStart = player.player.getCurrentPosition();
                        seqClockText = ByteUtils.formatDuration(player.tickStart, player.playbackRate);
                    } else seqClockText = defaultClockText;

                    // Pending seek: once elapsed time times playbackRate passes seekTimeout,
                    // playback jumps to seekTarget and the lookahead restarts.
                    if (seekTimeout > 0L && player.tickStart * player.playbackRate > seekTimeout) {
                        seekToMillis(seekTarget);
                        clearLookahead();
                    }

                    updateSeqClock();
                } catch (Exception ex) {
                    setStatusText("Exception: Could not retrieve seq Clock: " + ex.getMessage());
                }
                try {
                    sendStateMessage();
                } catch (Exception ex) {
                }
                if (player != null && player.trackListeners != null && player.player != null && player.player.isPlaying()
                        && player.duration > 0L) {
                    // Example: tickStart 30,000 and duration 120,000 give 0.25, which
                    // updateProgress sends as 25.
                    progressFraction = (double) player.tickStart / player.duration;
                    if (player.trackListeners != null && player.trackListeners[player.soloTrack] != null
                            && player.duration != 0L)
                        secondaryProgress = player.trackListeners[player.soloTrack].totalWritten / 1000.0 / player.duration;

                    updateProgress();
                }
                // beatProgress is the solo listener's span over the solo track's end tick in mode
                // 0, and the player's startPosition over an end tick in mode 1; it is left
                // unchanged when the checked end tick is 0.
                if (playerMode == 0) {
                    if (player.trackListeners != null && player.trackListeners[player.soloTrack] != null
                            && player.tracks[player.soloTrack].endTick > 0L)
                        beatProgress = (double) player.trackListeners[player.soloTrack].span
                                / player.tracks[player.soloTrack].endTick;
                } else if (playerMode == 1
                        && player.midiFile.getMidiData().getTracks()[player.soloTrack].endTick > 0L) {
                    beatProgress = (double) player.startPosition / player.tracks[player.soloTrack].endTick;
                }

                onTimeTick();
            }
            try {
                // This one-second sleep sets the refresh rate of every value above and the delay
                // before a stop flag is noticed.
                Thread.sleep(1000L);
            } catch (InterruptedException iex) {
                setStatusText("Interrupted Exception: Inside timeListener: " + iex.getMessage());
            } catch (Exception ex) {
                setStatusText("Exception: Inside timeListener: " + ex.getMessage());
                DialogHelper.sendInfoMessage("Exception22", "TimeListener Error:" + ex.getMessage(), messageHandler);
            }
        }
    }

    /**
     * Only one thread is started while the loop runs; after stopDisplayLoop a new call starts a
     * fresh thread even if the old one is still sleeping, and the identity check in runDisplayLoop
     * retires the old one.
     */
    public void startDisplayThread() {
        if (displayStopped) {
            displayStopped = false;
            displayThread = new Thread(new DisplayLoopTask(this));
            displayThread.setName("VMidiView.displayThread");
            displayThread.start();
        }
    }

    public void setStatusText(String text) {
        this.statusText = text;
    }

    /**
     * Sets the status text and then blocks the calling thread for 200 ms.
     */
    public void showStatus(String text) {
        setStatusText(text);
        try {
            Thread.sleep(200L);
        } catch (InterruptedException iex) {
            iex.printStackTrace();
        }
    }

    /**
     * Draw overlay info on canvas
     */
    public void drawOverlay(Canvas canvas) {
        // Draws through the renderer built in createRenderer; the canvas argument is not used
        // here.
        onRenderOverlay(renderer);
    }

    /**
     * Draw background on canvas
     */
    public void drawBackground(Canvas canvas) {
        onRenderBackground(renderer);
    }

    /**
     * Locks a canvas only to build the renderer with the lineHeight current at that moment, then
     * posts it straight back; surfaceCreated and surfaceChanged call this.
     */
    private void createRenderer(SurfaceHolder holder) {
        Canvas canvas = holder.lockCanvas();
        renderer = new DisplayUtils(canvas, lineHeight);
        holder.unlockCanvasAndPost(canvas);
    }

    /**
     * Empty callbacks for subclasses. The note arrays passed in have 100 slots, and only the first
     * numNotes are filled.
     */
    public void onNotesPlayed(int[] notes, int numNotes) {}

    // handle lookahead note
    public void onLookaheadNote(int[] notes, int numNotes, double fromPerc, int fromMs, double toPerc, double duration) {}

    // handle new time tick
    public void onTick() {}

    public void onNotesReady(int[] notes, int numNotes) {}

    public void onRenderBackground(DisplayUtils renderer) {}

    public void onRenderOverlay(DisplayUtils renderer) {}

    public void onTickChange() {}

    /**
     * Builds trackLabel and sends it with the track number. Format 0 labels read "channel
     * index-instrument name"; format 1 labels read "track index-trimmed name", or "Track n" when
     * the name is blank, followed by a suffix.
     */
    public void updateTrackLabel() {
        if (player != null && player.midiFile != null) {
            trackIndex = currentTrack;

            if (player.midiFile.header.getFormatType() == 0) {
                // add channel number to track label for type 0 file
                trackIndex = currentChannel;
                trackLabel = Integer.toString(trackIndex) + "-"
                        + MidiConstants.INSTRUMENT_NAMES[channels[currentChannel].second];
            }
            if (player.midiFile.header.getFormatType() == 1) {
                trackIndex = currentTrack;
                if (trackNames[trackIndex] != null && !trackNames[trackIndex].trim().equals("")) {
                    if (trackNames[trackIndex] != null && !trackNames[trackIndex].equals(""))
                        trackLabel = Integer.toString(trackIndex) + "-" + trackNames[trackIndex].trim();
                } else trackLabel = "Track " + Integer.toString(trackIndex);
            }

            // append instrument/channel to track's name
            if (player.midiFile.header.getFormatType() == 1) {
                // The suffix is checked in order: channel 9 gives Percussion, track 0 gives Tempo,
                // the karaoke track gives Lyrics, a program from 0 to 127 gives its instrument
                // name in brackets, anything else adds nothing. Example: track 2 named " Strings "
                // on channel 1 becomes "2-Strings" plus its program's instrument name.
                int channelNum = player.getTrack(currentTrack).channel;
                int programNum = player.getTrack(currentTrack).program;

                // channel 9 = percussion
                String extraInfo = channelNum != 9 ?
                        currentTrack != 0 ?
                                currentTrack != karaokeTrack ?
                                        programNum >= 0 && programNum <= 127 ? " (" + MidiConstants.INSTRUMENT_NAMES[programNum] + ")" : "" : " (Lyrics)" : " (Tempo)" : " (Percussion)";
                trackLabel += extraInfo;
            }
        }

        // Runs even without a loaded file, resending the previous label and index.
        updateTrackDisplay();
    }

    /**
     * The tempo value is divided by 1000 and a rate other than 1.0 adds a percent prefix: rate
     * 0.75 and a value of 120000 give "75% x120 Bpm". In mode 0 the value comes from
     * currentTrack's listener, not the solo track's.
     */
    public void updateTempo() {
        tempoText = "0";
        String playbackDesc = "";

        if (player != null) {
            if (playerMode == 1) {
                tempoText = Integer.toString(player.getBpm() / 1000);
            } else if (playerMode == 0 && player.player != null && player.trackListeners != null) {
                tempoText = Integer.toString((int) ByteUtils.truncateDecimals(player.getTrackListeners()[currentTrack].currentBpm, 1) / 1000);
            }
        }
        if (player.playbackRate != 1.0) {
            playbackDesc = (int) (player.playbackRate * 100.0) + "% x";
        }
        tempoText = playbackDesc + tempoText + " Bpm";

        DialogHelper.sendStringMessage(messageHandler, 10006, "tempo_value", tempoText);
    }

    public void updateScore() {
        if (player != null && rawScore != lastScore) {
            // The shown score is rawScore times 10, right-aligned in five places: rawScore 42
            // becomes "Score:   420".
            scoreText = String.format("Score: %5d", Integer.valueOf(rawScore * 10));
            lastScore = rawScore;
            DialogHelper.sendStringMessage(messageHandler, 10013, "score_value", scoreText);
        }
    }

    public void clearLookahead() {
        lookaheadNote = null; // restart note detection
    }

    public void handlePlay() {
        if (playerMode == 0) {
            startPlayback();
        }
    }

    public void handlePause() {
        if (playerMode == 0) {
            pausePlayback();
        }
    }

    /**
     * The player is stopped only in mode 0, but the position reset and the redraw happen in every
     * mode.
     */
    public void handleStop() {
        if (playerMode == 0) {
            stopPlayback();
        }
        resetToStart(); // reset song position
        refreshDisplay();
    }

    public void init() {}

    // seek an existing midi channel
    private void seekTo(int channel) {
        if (player == null || player.trackListeners == null) return;
        clearLookahead();

        seeking = true;
        seekPlayer(channel);
        seeking = false;
        clearLookahead();
    }

    // switch to a new track by stopping and restarting the listener threads
    private void switchTrack(int newTrack) {

        // Saves the state, then changes the solo track in two locked steps. First the state
        // becomes 6 and waiters are woken; then listeners are stopped, soloTrack changes while
        // none run, listeners restart and the saved state returns, so the new listeners read the
        // new track.
        int playbackState = player.playbackState;

        if (player == null || player.trackListeners == null) return;

        synchronized (player.lock) {
            // cancel current player thread
            player.playbackState = 6;
            clearLookahead();
            player.lock.notifyAll();
        }

        synchronized (player.lock) {
            clearLookahead();
            updatingPlayer = true;
            // stop track listeners
            player.stopListenerThreads();

            // update solo track index
            player.soloTrack = newTrack;

            // restart listener threads
            player.startListenerThreads();
            player.lock.notifyAll();

            player.playbackState = playbackState;
            player.lock.notifyAll();

            updatingPlayer = false;
        }

        clearLookahead();
    }

    // reload current track
    public void reloadTrack() {
        // Format 0 files switch by channel number through seekTo, format 1 files by track through
        // switchTrack. Unless the player is in state 1, the position then returns to the start.
        clearLookahead();
        if (player.midiFile.header.getFormatType() == 0) {
            programNum = channels[currentChannel].first;
            seekTo(programNum);
        } else if (player.midiFile.header.getFormatType() == 1) {
            switchTrack(currentTrack);
        }

        clearLookahead();
        updateTrackLabel();
        if (playerMode == 1) {
            player.startPosition = 0L;
            player.currentTrack = 0;
        }
        if (player != null && player.playbackState != 1)
            resetToStart();
    }

    /**
     * Steps back one entry with wrap-around, using trackNames for the length in both formats.
     * Example: with four entries, index 0 becomes 3. With no entries the index stays as it is.
     */
    public void selectPreviousTrack() {
        int max = currentTrack;
        if (player.midiFile.header.getFormatType() == 1) {
            max = currentTrack;
        } else if (player.midiFile.header.getFormatType() == 0) {
            max = currentChannel;
        }
        if (0 < trackNames.length) {
            if (player == null || player.tracks == null) return;
            if (max == 0) max = trackNames.length - 1;
            else max--;
        }
        if (player.midiFile.header.getFormatType() == 0) currentChannel = max;
        else if (player.midiFile.header.getFormatType() == 1) currentTrack = max;
        reloadTrack();
        clearLookahead();
    }

    /**
     * Steps forward one entry with wrap-around; with four entries, index 3 becomes 0.
     */
    public void selectNextTrack() {
        int max = currentTrack;
        if (player.midiFile.header.getFormatType() == 1) {
            max = currentTrack;
        } else if (player.midiFile.header.getFormatType() == 0) {
            max = currentChannel;
        }
        if (0 < trackNames.length) {
            if (player == null || player.tracks == null) return;
            if (max == trackNames.length - 1) max = 0;
            else max++;
        }
        if (player.midiFile.header.getFormatType() == 0) currentChannel = max;
        else if (player.midiFile.header.getFormatType() == 1) currentTrack = max;
        reloadTrack();
        clearLookahead();
    }

    /**
     * Synchronized on this view, so key presses are handled one after the other. The centre key
     * pauses in state 1, plays in any other state, and does nothing in states 7 and 8.
     */
    private synchronized String handleKey(int keyCode) {
        String message;

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // previous melody track
                selectPreviousTrack();
                message = "UP";
                break;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // next melody track
                selectNextTrack();
                message = "DOWN";
                break;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                message = "LEFT";
                break;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                message = "RIGHT";
                break;

            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (player.playbackState != 7 && player.playbackState != 8) {
                    if (player.playbackState == 1) {
                        handlePause();
                    } else {
                        handlePlay(); // start playback at current track
                    }
                }
                message = "FIRE";
                break;

            default:
                message = "OTHER KEY";
                break;
        }

        return message;
    }

    public void startPlayback() {
        // The static inputLocked check comes first, so a locked view changes nothing, not even the
        // label.
        if (inputLocked) return;

        updateTrackLabel();
        // stop current cycle
        if (player.playbackState == 1) {
            synchronized (player.lock) {
                player.playbackState = 6; // cancel present listener threads
                clearLookahead();
                player.lock.notifyAll();
            }
        }

        // playback with selected current track
        synchronized (player.lock) {
            // Within one lock hold: the solo track is set, the player starts, the display and time
            // threads start, the listener threads start, and only then is state 1 set and waiters
            // woken.
            player.soloTrack = currentTrack;
            clearLookahead();
            if (karaokeMode)
                DialogHelper.sendTypeMessage(messageHandler, 10000);

            player.startPlayback();

            startDisplayThread();
            startTimeListener();

            player.startListenerThreads();

            player.playbackState = 1; // now we are playing
            player.lock.notifyAll();
        }

        seqClockText = "00:00";
        clockText = "00:00";
        updateTimeDisplay();
        updateSeqClock();

        progressFraction = 0.0;
    }

    /**
     * Restarts the player from the given position after cancelling a running cycle, then clears
     * every lyric and note counter so both loops start over. seekToMillis passes a rate-divided
     * millisecond value here.
     */
    public void seekToPosition(int tick) {
        if (player == null) return;
        updateTrackLabel();
        DialogHelper.logDebug("VMidiView", "Player state: " + player.playbackState);
        if (player.playbackState == 1) {
            synchronized (player.lock) {
                player.playbackState = 6; // cancel present listener threads
                clearLookahead();
                player.lock.notifyAll();
            }
        }

        synchronized (player.lock) {
            player.soloTrack = currentTrack;
            clearLookahead();
            if (karaokeMode)
                DialogHelper.sendTypeMessage(messageHandler, 10000);

            // The pause position is stored before restart, so restart begins there.
            player.setPausePosition(tick);

            DialogHelper.logDebug("VMidiView", "Before seekMidi");
            player.restart();
            clearLookahead();
            player.lock.notifyAll();
        }

        updateTimeDisplay();
        updateSeqClock();
        progressFraction = 0.0;

        playCursor = 0;
        lyricsIndex = 0;
        lyricsLength = 0;
        lyricsStart = 0;
        noteIndex = 0;
        lastNoteIdx = -1;
        lastNoteIndex = 0;
        playCursor = 0;
        lookaheadNote = null; // restart note detection
        DialogHelper.sendTypeMessage(messageHandler, 10001);
        DialogHelper.sendTypeMessage(messageHandler, 10007);
    }

    public void stopPlayback() {
        // The player is stopped only in states 1, 3 or 6, but the loops are flagged to stop and
        // the lookahead cleared in any state.
        if (player != null && (player.playbackState == 1 || player.playbackState == 3 || player.playbackState == 6)) {
            synchronized (player.lock) {
                if (player != null && player.player != null) {
                    try {
                        player.stop();
                        if (karaokeMode)
                            DialogHelper.sendTypeMessage(messageHandler, 10001);
                        clearLookahead();
                    } catch (Exception ex) {
                        showStatus("Could not stopMidi: " + ex.getMessage());
                    }
                    clearLookahead();
                }
                clearLookahead();
                if (player != null) player.stopListenerThreads();    // cancel track listener threads

                // Clears clocks, pause position, progress and any pending seek so the next start
                // begins at zero.
                seqClockText = "00:00";
                clockText = "00:00";
                player.pausePosition = 0;

                updateTimeDisplay();
                updateSeqClock();
                progressFraction = 0.0;
                beatProgress = 0.0;
                seekTarget = 0L;
                seekTimeout = 0L;

                player.lock.notifyAll();
            }
        }
        stopDisplayLoop();
        stopTimeListener();
        clearLookahead();
    }

    /**
     * Moves the stepping cursor back to the first event of currentTrack and redraws; the redraw
     * happens even when the track has no events.
     */
    public void resetToStart() {
        if (player != null) {
            clearLookahead();
            if (player.tracks != null && player.tracks[currentTrack] != null
                    && player.tracks[currentTrack].getEvents() != null) {
                // set next note & note time to first tick
                nextNote = player.tracks[currentTrack].getEvents()[0];
                noteTick = 0;
                playCursor = 0;
                lyricsIndex = 0;

                startPlaybackTimer();
            }
            drawFrame();
        }
    }

    /**
     * gather lyrics for current note played
     */
    public void getLyrics() {
        // Only in karaoke mode; lyricsIndex takes the textLength of the event just before the
        // first text or lyric event at or after prevTick.
        if (karaokeMode) {
            MidiEvent curr = findLyricEvent(prevTick, karaokeTrack);
            if (curr != null) {
                lyricsIndex = curr.textLength;
                DialogHelper.sendTypeMessage(messageHandler, 10007);
            }
        }
    }

    /**
     * Converts noteTick to microseconds from the start, publishes clocks and progress from it, and
     * returns whole seconds. Example: 45,500,000 microseconds set a pause position of 45,500 ms
     * and return 45; with a duration of 180,000, progress is about 0.253, sent as 26.
     */
    public int getTime() {
        long timeDiff = 0L;
        long seconds;
        try {
            timeDiff = player.computeMicrosBetween(null, currentTrack, 0L, noteTick);
            if (nextNote != null) {
                // The time up to nextNote's tick drives the secondary progress.
                seconds = player.computeMicrosBetween(null, currentTrack, 0L, nextNote.track);
            } else {
                seconds = 0L;
            }
        } catch (Exception ex) {
            Logger.getLogger(MidiView.class.getName()).log(Level.SEVERE, null, ex);
            seconds = 0L;
        }

        seqClockText = ByteUtils.formatDuration(timeDiff / 1000L, 1.0);
        clockText = ByteUtils.formatDuration(player.duration, 1.0);
        player.setPausePosition((int) timeDiff / 1000);
        updateTimeDisplay();
        updateSeqClock();
        progressFraction = timeDiff / 1000.0 / player.duration;
        secondaryProgress = seconds / 1000.0 / player.duration;

        updateProgress();
        return (int) timeDiff / 1000000;
    }

    /**
     * Get lookahead notes within the lookahead window
     */
    public void getLookaheadNotes() {
        // Reports each note-on starting within lookaheadWindow milliseconds after now through
        // onLookaheadNote, and stops at the first event that starts beyond the window.
        int milli = lookaheadMs;
        int noteDurationMilli = lookaheadMs;
        long timeDiff;
        MidiEvent nextNt;
        // During playback now is the player position and the scan starts from lookaheadNote or the
        // first event; otherwise now is the time of nextNote and the scan starts there.
        if (player != null && player.playbackState == 1 && player.player != null && player.player.isPlaying()) {
            nextNt = lookaheadNote == null ? player.tracks[currentTrack].getEvents()[0] : lookaheadNote;
            timeDiff = player.player.getCurrentPosition(); // current position (millis)
        } else {
            nextNt = nextNote;
            if (nextNt == null || player == null) {
                return;
            }
            try {
                timeDiff = player.computeMicrosBetween(null, currentTrack, 0L, nextNt.track) / 1000L;
            } catch (Exception ex) {
                Logger.getLogger(MidiView.class.getName()).log(Level.SEVERE, null, ex);
                timeDiff = 0L;
            }
        }
        onTick();

        if (player.tracks[currentTrack] != null) {
            int t = 999999;
            int lastT = 0;
            while (true) {
                int[] notes = new int[100];
                if (nextNt == null) {
                    return;
                }
                nextNt.computeDuration();
                int trackCursor = nextNt.track; // current position
                int lastTrackCursor = nextNt.noteOff != null ? nextNt.noteOff.track : trackCursor;
                try {
                    milli = (int) player.computeMicrosBetween(null, currentTrack, 0L, trackCursor) / 1000;
                    noteDurationMilli = (int) player.computeMicrosBetween(null, currentTrack, 0L, lastTrackCursor) / 1000;
                } catch (Exception ex) {
                    Logger.getLogger(MidiView.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Positions are percentages of the window. Example: window 4000, now 10,000, a
                // note from 11,000 to 12,000 gives startPos 25, endPos 50 and duration 25.
                double startPos = (milli - timeDiff) * 100.0 / lookaheadWindow;
                double endPos = (noteDurationMilli - timeDiff) * 100.0 / lookaheadWindow;
                double duration = (noteDurationMilli - milli) * 100.0 / lookaheadWindow;
                // t holds the earliest start among notes still sounding; an event that ended
                // before now and starts before t becomes lookaheadNote, so the next scan begins
                // there instead of at the first event.
                if (milli < timeDiff && noteDurationMilli > timeDiff && milli < t) t = milli;
                if (milli < t && noteDurationMilli < timeDiff && lookaheadNote != nextNt) lookaheadNote = nextNt; // capture lookaheadNote

                if (milli - timeDiff > lookaheadWindow) return; // all further notes are out of the window

                // skip played notes, non note-on events and notes of other channels
                if (noteDurationMilli - timeDiff < 0L && milli - timeDiff < 0L || nextNt.getEventType() != 9
                        || (player.midiFile.header.getFormatType() != 0 || nextNt.getChannel() != channels[currentChannel].first)
                        && player.midiFile.header.getFormatType() != 1) {
                    // Events are skipped when their note ended before now, when they are not
                    // note-on (9), or in format 0 when their channel is not the current channel;
                    // formats other than 0 and 1 skip every event. A skipped event moves lastT to
                    // its tick.
                    nextNt = nextNt.getNextEvent();
                    if (nextNt != null) {
                        lastT = trackCursor;
                    }
                    continue;
                }
                // An event is reported only when its tick equals lastT. On a new tick the loop
                // stores it in lastT and runs again on the same event, so the second pass reports
                // it. Example: lastT 0 and an event at tick 480: pass one sets lastT to 480, pass
                // two reports and advances.
                if (trackCursor == lastT) {
                    int noteCount;
                    // notes is new on every pass, so each callback carries at most one note; a
                    // zero-length note is reported with a count of 0.
                    if (noteDurationMilli != milli && nextNt.getEventType() == 9) {
                        notes[0] = nextNt.getNote();
                        noteCount = 1;
                    } else {
                        noteCount = 0;
                    }
                    onLookaheadNote(notes, noteCount, startPos, milli, endPos, duration);
                    if (milli < timeDiff && noteDurationMilli > timeDiff && milli < t) t = milli;
                    if (milli < t && noteDurationMilli < timeDiff) lookaheadNote = nextNt;
                    nextNt = nextNt.getNextEvent();

                    lastT = trackCursor;
                    continue;
                }
                lastT = trackCursor;
            }
        }
    }

    /**
     * One manual step: reset if the cursor ran off the end, scan the lookahead, advance one note
     * group, publish time and progress, update lyrics and draw the overlay; returns the whole
     * seconds from getTime.
     */
    public int refreshDisplay() {
        if (nextNote == null) {
            DialogHelper.sendTypeMessage(messageHandler, 20017);
            resetToStart();
        }
        getLookaheadNotes();
        getNextNote();
        int time = getTime();
        getLyrics();
        drawOverlayFrame();
        return time;
    }

    /**
     * Collects note-on events at noteTick into one group, advances nextNote to the first note-on
     * at a later tick, then passes the group to onNotesReady. Example: notes at ticks 0, 0 and 480
     * with noteTick 0 publish two notes, leave nextNote on the tick-480 note and set prevTick 0
     * and noteTick 480.
     */
    private void getNextNote() {

        int[] notes = new int[100];

        int noteCount = 0;
        // go thru notes sharing the current tick and publish them
        if (player.tracks[currentTrack] != null) {
            while (nextNote != null) {
                if (nextNote.getEventType() == 9) {
                    if (nextNote.track == noteTick) {
                        // In format 0 only notes on the current channel are collected; the others
                        // still move the cursor.
                        if (player.midiFile.header.getFormatType() == 0 && nextNote.getChannel() == channels[currentChannel].first
                                || player.midiFile.header.getFormatType() == 1) {
                            notes[noteCount] = nextNote.getNote();
                            noteCount++;
                        }
                        prevTick = noteTick;
                        noteTick = nextNote.track;
                        nextNote = nextNote.getNextEvent();
                        continue;
                    }
                    onNotesReady(notes, noteCount);
                    prevTick = noteTick;
                    noteTick = nextNote.track;
                    return;
                }
                // Non-note events are passed over, and noteTick follows them to their tick.
                nextNote = nextNote.getNextEvent();
                if (nextNote != null) noteTick = nextNote.track;
            }
            // Reached only at the end of the chain with nextNote null, so the next refreshDisplay
            // starts again from the first event.
            onNotesReady(notes, noteCount);
        }
    }

    public void pausePlayback() {
        // Acts when there is no inner player or it is playing or looping. The written time and
        // position are saved as default texts, which the time listener shows while not playing;
        // the loops are flagged to stop before the player pauses.
        if (player != null && (player.player == null || player.player.isPlaying() || player.player.isLooping())) {
            try {
                if (player.trackListeners != null && player.trackListeners[player.soloTrack] != null) {
                    defaultTempoText = ByteUtils.formatDuration(player.trackListeners[player.soloTrack].totalWritten / 1000,
                            player.playbackRate);
                }
                if (player.player != null && player.player.isPlaying()) {
                    defaultClockText = ByteUtils.formatDuration(player.tickStart, player.playbackRate);
                }
                stopDisplayLoop();
                stopTimeListener();
                player.pause();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // paused becomes true even if saving or pausing threw.
            paused = true;
        }
    }

    public void handleResume() {
        // Mode 1 resumes the player directly; mode 0 goes through resumePlayback while holding
        // player.lock, and waiters are woken either way.
        if (player != null && playerMode == 1)
            player.resume();
        synchronized (player.lock) {
            if (playerMode == 0) {
                resumePlayback();
            }
            player.lock.notifyAll();
        }
    }

    public void resumePlayback() {

        DialogHelper.logDebug("VMidiView", "Continuing...");

        // Resumes only from states 3 or 4; the time listener and display loop restart before the
        // player continues.
        if (player != null && (player.playbackState == 3 || player.playbackState == 4)) {
            try {
                startTimeListener();
                startDisplayThread();
                player.resume();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            paused = false;
        }
    }

    public void onReady() {}

    public void onBeforeKey() {}

    // dispatch key command
    public void dispatchKey(int keyCode) {
        onBeforeKey();
        // The text returned by handleKey is discarded.
        handleKey(keyCode);
    }

    public void stopDisplayLoop() {
        displayStopped = true;
    }

    public void drawFrame() {
        // Does nothing until surfaceCreated; the canvas is posted in finally only when one was
        // obtained, and any drawing error is logged instead of thrown.
        if (!surfaceReady)
            return;
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            synchronized (surfaceHolder) {
                drawBackground(canvas);
                drawOverlay(canvas);
                needsRedraw = false;
            }
        } catch (Exception e) {
            Log.e("VMidiView", "Could not get canvas: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        } finally {
            if (canvas != null)
                surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    public void drawOverlayFrame() {
        // Same as drawFrame but without the background.
        if (!surfaceReady)
            return;
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            synchronized (surfaceHolder) {
                drawOverlay(canvas);
                needsRedraw = false;
            }
        } catch (Exception e) {
            Log.e("VMidiView", "Could not get canvas: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        } finally {
            if (canvas != null)
                surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceReady must be set before drawFrame, which otherwise returns at once.
        surfaceReady = true;
        createRenderer(holder);
        drawFrame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        createRenderer(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {}

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent key) {
        // Consumes every key without acting; keys reach handleKey only through dispatchKey.
        return true;
    }

    public void releasePlayer() {
        // Listener threads stop first, then the player stops and is released; release errors are
        // logged and the loops are flagged to stop in any case.
        if (player != null) {
            // stop listener threads
            player.stopListenerThreads();
            player.stop();
            try {
                player.releasePlayer();
            } catch (Exception ex) {
                Logger.getLogger(MidiView.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        stopTimeListener();
        stopDisplayLoop();
    }

    public void updateTimeDisplay() {
        // Both clocks use the key "clock_value" and are told apart by message type.
        DialogHelper.sendStringMessage(messageHandler, 10003, "clock_value", clockText);
    }

    public void updateSeqClock() {
        DialogHelper.sendStringMessage(messageHandler, 10004, "clock_value", seqClockText);
    }

    public void updateTrackDisplay() {
        DialogHelper.sendStringMessage(messageHandler, 10005, "track_value", trackLabel);
        DialogHelper.sendStringMessage(messageHandler, 10012, "track_num", "Trk " + trackIndex);
    }

    public void updateProgress() {
        // Fractions are rounded up to whole percents, so 0.251 is sent as 26; both values go out
        // under one message type with different keys.
        int progress = (int) Math.ceil(this.progressFraction * 100.0);
        int secProgress = (int) Math.ceil(this.secondaryProgress * 100.0);
        DialogHelper.sendIntMessage(messageHandler, 10002, "progress", progress);
        DialogHelper.sendIntMessage(messageHandler, 10002, "secProgress", secProgress);
    }

    public void sendMessage(int type) {
        DialogHelper.sendTypeMessage(messageHandler, type);
    }

    /**
     * Format 0: one entry per key of track 0's channelPrograms, paired with its mapped instrument. The
     * order follows Hashtable enumeration, and currentChannel indexes into this order. Format 1:
     * one name per track, and currentTrack resets to 0.
     */
    private void getTracks() {
        if (player != null && player.midiFile != null && player.midiFile.getHeader().getFormatType() == 0) {
            // get channels
            Hashtable channelsMap = player.midiFile.getMidiData().tracks[0].channelPrograms;
            trackNames = new String[channelsMap.size()];
            channels = new IntPair[channelsMap.size()];

            Enumeration enumeration = channelsMap.keys();
            int i = 0;
            while (enumeration.hasMoreElements()) {
                int channel = (Integer) enumeration.nextElement();
                int instrument = (Integer) channelsMap.get(channel);
                // The instrument number indexes INSTRUMENT_NAMES, so it must lie within that
                // array.
                trackNames[i] = MidiConstants.INSTRUMENT_NAMES[instrument];
                channels[i] = new IntPair(channel, instrument);
                i++;
            }
        } else if (player != null && player.midiFile != null && player.midiFile.getHeader().getFormatType() == 1) {
            currentTrack = 0;
            trackNames = new String[player.trackCount];
            for (int i = 0; i < player.trackCount; i++) trackNames[i] = player.midiFile.getMidiData().tracks[i].name;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public void selectTracks() {
        // The chord track becomes current when one is found, otherwise the melody track;
        // karaokeMode is set again from karaokeTrack.
        melodyTrack = getMelodyTrack();
        chordsTrack = getChordsTrack();

        if (chordsTrack >= 0)
            currentTrack = chordsTrack;
        else currentTrack = melodyTrack;

        if (karaokeTrack >= 0) karaokeMode = true;
    }

    public void setCurrentChannelIndex(int currentChannel) {
        this.currentChannel = currentChannel;
    }

    // is in marker mode?
    public boolean isMarkerVisible() {
        // Always false here, so sendStateMessage sends MESSAGE_MARKER_NONE unless a subclass
        // overrides these checks.
        return false;
    }

    // is in marker mode and active?
    public boolean isMarkerActive() {
        return false;
    }

    public void setPlaybackRate(double rate) {
        player.setPlaybackRate(rate);
        // Times in the lookahead scan depend on the rate, so scanning restarts from the first
        // event.
        lookaheadNote = null;
    }

    public void seekToMillis(long millis) {
        // Divides by the rate before seeking: 60,000 ms at rate 1.5 seeks to 40,000.
        seekToPosition((int) (millis / player.playbackRate));
    }

    public long getPlayerRealPosition() {
        return player.getPlaybackPosition();
    }

    /**
     * Follows getNextLyric links from the track's first event. Returns the event just before the
     * first text (1) or lyric (5) meta event at or after future. If that match is the first event
     * itself, the first event is returned. Returns null when none exists.
     */
    private MidiEvent findLyricEvent(int future, int track) {
        MidiEvent previous = player.tracks[track].getEvents()[0];    // first event
        MidiEvent next;
        for (MidiEvent curr = previous; curr != null; curr = next) {
            if (curr.track >= future && curr.getEventType() == 255
                    && (curr.getMetaEventType() == 1 || curr.getMetaEventType() == 5)) {
                return previous;
            }
            next = curr.getNextLyric();
            previous = curr;
        }
        return null;
    }

    private void startPlaybackTimer() {
        DialogHelper.sendTypeMessage(messageHandler, 10001);
    }

    public void onTimeTick() {}

    public void seekPlayer(int channel) {
        if (player != null) {
            clearLookahead();
            clearLookahead();
            player.initChannel(channel);
            clearLookahead();
            clearLookahead();
        }
    }

    public void onLoadFinished() {}

    /**
     * Mute current track
     */
    public void muteTrack() {
        if (player != null) {
            // Passes 0 as the level and records the track in mutedTrack; unmuteTrack passes 110
            // and clears it.
            player.setTrackMute(currentTrack, 0);
            mutedTrack = currentTrack; // set muted track
        }
    }

    /**
     * Un-mute current track
     */
    public void unmuteTrack() {
        if (player != null) {
            player.setTrackMute(currentTrack, 110);
            mutedTrack = -1; // no muted track
        }
    }

    /**
     * buffer current seek position from playback
     */
    public String saveSeekPosition() {
        // seekTarget is scaled by the rate but the pause position is not: at rate 2 and tickStart
        // 10,000 they become 20,000 and 10,000. The returned text is the clock last built by the
        // time listener.
        seekTarget = (int) (player.tickStart * player.playbackRate);
        player.setPausePosition((int) player.tickStart);
        return seqClockText;
    }

    public String getElapsedTimeStr() {
        return ByteUtils.formatDuration(player.tickStart, player.playbackRate);
    }

    public int getElapsedTime() {
        // Elapsed time scaled by playbackRate, the same scale used for seekTarget.
        return (int) (player.tickStart * player.playbackRate);
    }

    public void setSynthVolume(float volume) {}

    public void setMidiFileVolume(int volume) {
        if (player != null) {
            // A percent becomes a level from 0 to 1, so 80 gives 0.8 on both sides; the level is
            // stored on the player and saved to settings even without an inner player.
            float level = (float) (volume / 100.0);
            if (player != null && player.player != null) {
                player.player.setVolume(level, level);
            }
            player.volume = level;
            SettingsPreferences.setMidiVolume(activity, level);
        }
    }

    public void showAlert() {}

    public void sendStateMessage() {
        // Marker active wins over marker visible, and both need showAlert.
        if (showAlert && isMarkerActive()) {
            sendMessage(MidiConstants.MESSAGE_MARKER_ACTIVE);
        } else if (showAlert && isMarkerVisible()) {
            sendMessage(MidiConstants.MESSAGE_MARKER_VISIBLE);
        } else {
            sendMessage(MidiConstants.MESSAGE_MARKER_NONE);
        }
    }

    public void onInitError() {}

    /**
     * Empty hooks for subclasses and the host activity.
     */
    public void applySettings() {}

    public void onDetach() {}

    public void reattach() {}

    public void restoreLyrics() {}

    public void onActivityPause() {}

    public void onActivityResume() {}

    public void releaseDrawables() {}

    /**
     * Sends the track label again, e.g. to the handler of a new host activity.
     */
    public void restoreTracks() {
        updateTrackLabel();
    }

    /**
     * Sends the clocks and the progress again.
     */
    public void restorePlayback() {
        updateTimeDisplay();
        updateSeqClock();
        updateProgress();
    }

    public void postRedraw() {
        redraw();
    }

    public void updateDisplay() {
        drawFrame();
    }

    /**
     * Steps one note group through refreshDisplay and drops its seconds result.
     */
    public void advancePlayback() {
        refreshDisplay();
    }

    public void onIdle() {}
}
