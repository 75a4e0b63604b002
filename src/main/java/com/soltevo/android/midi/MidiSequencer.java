/*
 * Loads a MIDI file, writes a patched copy to a temporary file and plays that copy through an
 * Android MediaPlayer, keeping the file's timing data and per-track player threads alongside.
 * readMidiFile runs the loading steps in order; startPlayback, pause, resume, stop, restart and
 * onCompletion then move playbackState and report it through handler messages. Muting rewrites
 * bytes: buildEventMap records where channel-volume controllers sit, applyChannelVolume rewrites
 * them into the temp file, and createPlayer must build a new player from that file before the
 * change is heard. stop, pause and resume run under lock and end with notifyAll on it.
 */
package com.soltevo.android.midi;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.utils.ByteUtils;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Plays midi statically via a {@link MediaPlayer} instance.
 */
public class MidiSequencer  implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    public boolean tracksReady;
    public int trackCount;

    public long tempoMicros;
    /**
     * tempoMicros / ticksPerQuarter in whole microseconds, updated only in timing mode 0; e.g.
     * 500000 / 480 gives 1041.
     */
    public long tickDuration;
    public int timingMode;
    public long ticksPerQuarter;
    public long frameRate;
    public long ticksPerFrame;
    public int bpm;

    public MidiTrackPlayer[] trackListeners;
    public InputStream inputStream;
    public String fileName;
    public final Object lock = new Object();
    public MidiTrack[] tracks;
    public MidiFile midiFile;
    public long timerOffset = 0;
    public long timerBase = 0;
    public boolean finished = false;
    public MediaPlayer player = null;
    public boolean listenersStopped = true;
    /**
     * Values set here: 1 after startPlayback, resume or a restart that plays, 2 after stop or a
     * restart that doesn't, 3 after pause and 10 on completion; restart only starts the player
     * when it finds 6.
     */
    public int playbackState = 0;
    public long tickStart = 0;
    public long tickEnd = 0;
    public long tickCursor = 0;
    public boolean prepared = false;
    /**
     * Tempos here are BPM times 1000, so 120000 means 120 BPM; currentBpm keeps it unless
     * computeTempo finds a set-tempo event.
     */
    public int initialBpm = 120 * 1000;
    public int currentBpm = initialBpm;
    public boolean stopped = false;
    public boolean tempoFound = false;
    public boolean seeking = false;
    public boolean paused = false;
    public long duration = 0;
    public int currentTrack = 0;
    public MidiEvent currentEvent;
    public int lastEventIndex = 0;
    public long elapsedTicks = 0;
    public long startPosition = 0;
    public double playbackRate = 1.0;
    public int soloTrack;

    public int currentChannel = 0;
    public int channelMode = MidiConstants.defaultMode;
    /**
     * Maps a controller event's byte index to its VolumeEvent; buildEventMap fills it and
     * applyChannelVolume reads it, so it must exist before any mute.
     */
    private Hashtable eventMap;
    public float volume = 1.0f;
    private long lastTick = 0;
    private long pendingTick = 0;
    public Thread[] listenerThreads;
    private Handler handler;
    private final Context context;
    private int playMode;
    private int sourceType;
    private int resourceId;
    /**
     * Set by writeFile and never cleared here, so saveModifiedMidi patches the source only once
     * per sequencer.
     */
    private File tempFile;
    MidiView view;
    /**
     * Player position in milliseconds that startPlayback, resume and restart seek to; pause stores
     * it, onCompletion resets it to 0 and stop keeps it.
     */
    public int pausePosition;

    public MidiSequencer(Context context, Handler handler, MidiView view) {
        this.handler = handler;
        this.context = context;
        this.view = view;
    }

    public MidiTrackPlayer[] getTrackListeners() {
        return trackListeners;
    }

    /**
     * Performs all necessary media player cleanup.
     */
    public void releasePlayer() {
        if (player != null) {
            if (player.isPlaying() || player.isLooping()) {
                player.stop();
            }
            player.release();
        }
        // Cleared even when there was no player, so callers such as getPlaybackPosition can test
        // for null.
        player = null;
    }

    /**
     * For modes 1 and 2 the source is patched into the view's temp file and midiFile is parsed
     * from that copy, so later byte offsets refer to the patched data; other modes leave midiFile
     * untouched.
     */
    public void loadFile(String fname, int fmode) {

        fileName = fname;
        sourceType = fmode;
        resourceId = -1;
        if (fmode == 1
                || fmode == 2) {

            saveModifiedMidi(fname, view.tempMidiDir, view.tempMidiName);
            midiFile = new MidiFile(view.tempMidiDir + "/" + view.tempMidiName, fmode);
            midiFile.setPath(view.tempMidiDir);
            midiFile.setFileName(view.tempMidiName);
        }

    }

    /**
     * Each slot of each track heads a chain linked by getNext, and the whole chain is walked.
     * Events sharing an index overwrite each other in the table.
     */
    public void buildEventMap() {

        eventMap = new Hashtable();

        // Track 0 too: a format 0 file keeps every channel's volume there.
        for (int t = 0; t < tracks.length; t++) {
            for (int j = 0; j < tracks[t].getEventCount(); j++) {
                MidiEvent e = tracks[t].getEvents()[j];
                for (; e != null; e = e.getNext()) {

                    int index = e.index;
                    int eventType = e.getEventType();
                    int channel = e.getChannel();
                    int data1 = e.getNote();
                    int data2 = e.getVelocity();
                    boolean runningStatus = e.runningStatus;

                    // controller event for channel volume
                    if (eventType == 11 && data1 == 7) {
                        eventMap.put(index, new VolumeEvent(channel, data2, index, runningStatus));
                    }
                }
            }
        }
    }

    /**
     * For modes 1 and 2 this plays tempFile, so a temp file must already have been written by
     * saveModifiedMidi or applyChannelVolume. A player made before is released first.
     */
    public void createPlayer() {


        try {

            // A failure here is only reported to the UI; building the player still goes ahead.
            inputStream = new ByteArrayInputStream(midiFile.getData());

        } catch (Exception e) {
            DialogHelper.sendInfoMessage("Init Mem Alloc Error", e
                    .getMessage(), handler);
        }

        try {
            releasePlayer();
            player = new MediaPlayer();
            player.setOnCompletionListener(this);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);

            if (sourceType == 0) {
                player = MediaPlayer.create(context,
                        resourceId);

            } else if (sourceType == 1
                    || sourceType == 2) {
                FileInputStream fis = new FileInputStream(tempFile);
                FileDescriptor fds = fis.getFD();
                player.setDataSource(fds);
                fis.close();

            }
            player.prepare();
            player.seekTo(0);
            player.setVolume(volume, volume);
            duration = player.getDuration();

        } catch (Exception ex) {

            ex.printStackTrace();

        }
    }

    public void panic() {

        DialogHelper.logDebug("VMidiSequencer", "Midi Panic");
    }


    public void onBeforeStart() {

    }

    /**
     * soloTrack is stored even if reading the tracks fails, and computeTempo runs either way,
     * reading tracks[0], so it needs at least one parsed track.
     */
    public void initTracks(int soloTrack) {
        try {
            this.tracks = midiFile.getMidiData().getTracks();
            this.trackCount = midiFile.getMidiData().getTrackCount();
            if (this.trackCount > 0) tracksReady = true;
        } catch (Exception e) {
            DialogHelper.logDebug("VMidiSequencer", "Could not init tracks: " + e.getMessage());
        }
        this.soloTrack = soloTrack;
        computeTempo();

    }

    public void initChannel(int channel) {
        DialogHelper.logDebug("chn", "Init channel " + channel);

        // A format 0 file holds every channel in one track and switches to the alternate channel
        // mode; other formats keep the mode set before.
        if (midiFile.header.getFormatType() == 0) {
            channelMode = MidiConstants.alternateMode;
        }
        currentChannel = channel;
    }


    /**
     * The steps must run in this order. loadFile creates midiFile, the timing comes from its header
     * before the tempo needs it, tracks come from midiFile, the event map needs tracks, and the
     * player needs the temp file. Returns true only if every step completes.
     */
    public boolean readMidiFile(String filename, int fileSource) {

        boolean initRead = false;

        fileName = filename;
        playMode = fileSource;

        try {

            loadFile(filename, fileSource);
            updateTiming();
            initTracks(0);
            initChannel(0);
            buildEventMap();
            createPlayer();
            onBeforeStart();

            initRead = true;

        } catch (Exception e) {

            String msg = e.getMessage();

            // With playOnLoad set, the message becomes the parser's track and event counters
            // followed by the full stack trace.
            if (AppDefaults.playOnLoad) {
                msg = "Track: " + MidiCounters.trackCounter + "\n";
                msg += "Event Start: " + MidiCounters.eventCounter + "\n";

                for (int i = 0; i < e.getStackTrace().length; i++) {
                    msg += e.getStackTrace()[i].toString() + "\n";
                }
            }

            DialogHelper.sendWarningMessage("Read Midi File Exception", msg, handler);
        } catch (Error e) {
            String msg = e.getMessage();
            if (AppDefaults.playOnLoad) {
                msg = "Track: " + MidiCounters.trackCounter + "\n";
                msg += "Byte Pos: " + MidiCounters.eventCounter + "\n";
                for (int i = 0; i < e.getStackTrace().length; i++) {
                    msg += e.getStackTrace()[i].toString() + "\n";
                }
            }
            DialogHelper.sendWarningMessage("Read Midi File Exception", msg, handler);

        }

        return initRead;
    }

    /**
     * Only track 0 is searched and only its first set-tempo meta event is used. Example: a tempo
     * of 600000 microseconds per quarter gives 60000000 / 600000 * 1000 = 100000, that is 100 BPM
     * in the thousandths scale. Without such an event, currentBpm, bpm and tempoMicros keep their
     * previous values.
     */
    public void computeTempo() {

        tempoFound = false;
        currentTrack = 0;

        for (int i = 0; i < tracks[0].getEventCount(); i++) {
            currentEvent = tracks[0].getEvents()[i];
            for (MidiEvent e = currentEvent; e != null; e = e.getNext()) {
                int eventType = e.getEventType();
                int metaEventType = e.getMetaEventType();

                switch (eventType) {
                    // meta event
                    case 255:

                        switch (metaEventType) {
                            // set tempo
                            case 81:

                                // Any exception leaves tempoFound false, so a later set-tempo
                                // event in the track can still supply the tempo.
                                try {

                                    if (tempoFound == false) {
                                        long tempo = (int) ByteUtils.intArrayToLong(e
                                                .getMetaEventData(), e.getMetaEventLength());

                                        // Zero becomes 500000, the 120 BPM default, so the
                                        // division below never divides by zero.
                                        if (tempo == 0) tempo = 500000;
                                        double usq = 60000000.0 / tempo * 1000.0;
                                        if (usq == 0) usq = 120000.0;
                                        currentBpm = (int) ByteUtils.truncateDecimals(usq, 1);
                                        bpm = currentBpm;
                                        setTempoMicros(tempo);
                                        tempoFound = true;
                                    }
                                } catch (Exception sd) {

                                }
                                break;

                            default:
                                break;

                        }
                    default:
                        break;
                }
            }
            currentTrack += 1;
        }
    }

    public MidiTrack getTrack(int trk) {
        return tracks[trk];
    }

    public int getTrackCount() {
        return this.trackCount;
    }

    /**
     * Sets listenersStopped before waking each player waiting on its own lock, then drops both
     * arrays; the threads are not joined.
     */
    public void stopListenerThreads() {

        if (trackListeners != null) {

            listenersStopped = true;

            for (int i = 0; i < tracks.length; i++) {
                if (trackListeners[i] != null)
                    synchronized (trackListeners[i].lock) {
                        trackListeners[i].lock.notifyAll();

                    }
            }

            listenerThreads = null;
            trackListeners = null;

        }
    }

    /**
     * Only the solo track and the view's karaoke track get a player and a thread; other slots stay
     * null. Example: soloTrack 0 and karaokeTrack 3 give players for tracks 0 and 3, and track 3's
     * player gets track 0's as its reference.
     */
    public void startListenerThreads() {

        stopListenerThreads();

        listenersStopped = false;

        // start listener threads
        trackListeners = new MidiTrackPlayer[tracks.length];
        listenerThreads = new Thread[tracks.length];
        for (int i = 0; i < tracks.length; i++) {

            String threadName =
                    (i == view.karaokeTrack)
                            ? "VMidiSequencer.eventListenerThreadKaraoke" :
                            "VMidiSequencer.eventListenerThreadTrack";

            MidiTrackPlayer refThread;
            refThread = null;
            // i is never negative, so the reference is always slot 0: null while slot 0 is built,
            // then track 0's player if it got one.
            if (i >= 0) {
                refThread = trackListeners[0];
            }

            if (i == soloTrack ||
                    i == view.karaokeTrack)
            {
                trackListeners[i] = new MidiTrackPlayer(this, i, refThread);
                listenerThreads[i] = new Thread(new EventListenerTask(this, i));
                listenerThreads[i].setName(threadName);
                listenerThreads[i].start();
            }
        }
    }

    /**
     * A new player is built from the temp file on each start, so the latest mute rewrite is what
     * plays; it seeks to pausePosition and reports state 1 with message 10008.
     */
    public void startPlayback() {

        timerBase = System.currentTimeMillis();
        try {
            this.createPlayer();
            this.duration = player.getDuration();
            playbackState = 1;
            player.seekTo(pausePosition);
            player.start();
            DialogHelper.sendIntMessage(handler, 10008, "state", 1);
        } catch (Exception e) {
            DialogHelper.logDebug("VMidiSequencer", "Could not start Midi: " + e.getMessage());
        }
    }

    public void setTempoMicros(long tempoMicros) {
        this.tempoMicros = tempoMicros;
        // tickDuration divides by ticksPerQuarter, which updateTiming must have set to a non-zero
        // value.
        if (timingMode == 0) {
            tickDuration = this.tempoMicros / ticksPerQuarter;
        }
    }

    /**
     * State 2 and its message go out even when no player exists. pausePosition is kept, so the
     * next startPlayback seeks back to the last pause point.
     */
    public void stop() {

        synchronized (lock) {
            if (player != null) {

                try {
                    this.stopListenerThreads();
                    player.stop();
                    this.releasePlayer();
                } catch (Exception ex) {
                    Logger.getLogger(MidiSequencer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            playbackState = 2;
            DialogHelper.sendIntMessage(handler, 10008, "state", 2);
            timerBase = 0;
            lock.notifyAll();
        }

    }

    /**
     * Needs a player from createPlayer; a failure is reported to the UI and logged. The message
     * carries only the bundle key player = 1.
     */
    public void resume() {
        synchronized (lock) {

            try {
                playbackState = 1;

                player.seekTo(pausePosition);
                player.start();

                Message msg = handler.obtainMessage();
                Bundle data = new Bundle();
                data.putInt("player", 1);
                msg.setData(data);
                handler.sendMessage(msg);

            } catch (Exception ex) {
                DialogHelper.sendInfoMessage("Midi Player", "Error while continuing midi "
                        + ex.getMessage(), handler);
                Log.e("VMidiSequencer", "Error while continuing midi " + ex.getMessage());

            }
            lock.notifyAll();
        }

    }

    /**
     * start is called just before pause so that pause acts on a started player. Whatever fails,
     * the state still becomes 3 and the UI gets player = 3.
     */
    public void pause() {
        synchronized (lock) {

            try {
                player.getDuration();
                player.start();
                player.pause();
                pausePosition = player.getCurrentPosition();
            } catch (Exception ex) {
                DialogHelper.logDebug("VMidiSequencer", "Exception: Could not pause player: " + ex.getMessage());

            } catch (Error er) {
                Log.e("VMidiSequencer", "Error: Could not pause player: " + er.getMessage());
            }

            playbackState = 3;

            Message msg = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putInt("player", 3);
            msg.setData(data);
            handler.sendMessage(msg);

            lock.notifyAll();
        }
    }

    public int getBpm() {
        return currentBpm;
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // Resetting pausePosition makes the next start begin from the beginning.
        playbackState = 10;
        pausePosition = 0;
        DialogHelper.sendIntMessage(handler, 10008, "state", 10);
    }

    /**
     * Returns the microseconds between ticks position0 and position1 by walking track 0's tempo
     * changes in order until a null entry; the tempo starts as entry 0's and each change past the
     * current tick closes a segment. Example with 480 ticks per quarter, changes (0, 500000) and
     * (960, 250000) then null, from 0 to 1440: 960 * (500000 / 480 = 1041) = 999360, plus 480 *
     * 520 = 249600, 1248960 in all.
     */
    public long computeMicrosBetween(MidiTrackPlayer midiTrackPlayer, int trackOffset, long position0, long position1) {

        long defaultTempo = 500000L;
        long microsBetween = 0;
        long currentTick = position0;
        long tempo = defaultTempo;

        if (tracks[0].tempoChanges != null) {

            if (tracks[0].tempoChanges != null) {
                if (tracks[0].tempoChanges[0] != null)
                    tempo = tracks[0].tempoChanges[0].microsPerQuarter;
            }

            int j = 0;
            for (; j < tracks[0].tempoChanges.length; j++) {

                if (tracks[0].tempoChanges[j] == null) {
                    microsBetween += (position1 - currentTick) * (tempo / (ticksPerQuarter));
                    break;
                }

                // A change at or before the current tick only updates the tempo, so the tempo at
                // position0 is that of the last change at or before it.
                long tickChange = tracks[0].tempoChanges[j].tick;

                // no more change between tick positions
                if (tickChange > position1) {
                    microsBetween += (position1 - currentTick) * (tempo / (ticksPerQuarter));
                    break;

                }
                // tempo change, compute and store previous tempo
                else if (tickChange > currentTick && tickChange <= position1) {

                    microsBetween += (tempo) / (ticksPerQuarter) * (tickChange - currentTick);
                    currentTick = tickChange;
                    tempo = tracks[0].tempoChanges[j].microsPerQuarter;
                } else
                    tempo = tracks[0].tempoChanges[j].microsPerQuarter;

            }

            // currentBpm is BPM times 1000 for the last tempo reached.
            if (midiTrackPlayer != null) midiTrackPlayer.currentBpm = 60000000L / tempo * 1000L;
            return microsBetween;
        }

        // With no tempo list the span is timed at 500000 microseconds per quarter, e.g. 960 ticks
        // at 480 per quarter give 999360.
        microsBetween = defaultTempo / (ticksPerQuarter) * (position1 - position0);

        return microsBetween;
    }

    /**
     * Rescales midiFile's time division, restores the mute, re-reads the timing fields and stores
     * the rate for getPlaybackPosition.
     */
    void setPlaybackRate(double rate) {

        MidiTempoScaler.scaleTimeDivision(midiFile, rate);
        // The rewrite starts from the unmuted bytes, so a muted track is muted again.
        if (view.mutedTrack >= 0) setTrackMute(view.mutedTrack, 0);
        updateTiming();
        playbackRate = rate;
    }

    private void updateTiming() {
        timingMode = midiFile.getHeader().getTimeDivisionMode();
        ticksPerQuarter = midiFile.getHeader().getTicksPerBeat();
        frameRate = midiFile.getHeader().getSmpte();
        ticksPerFrame = midiFile.getHeader().getTicksPerFrame();
    }

    void setPausePosition(int pausePosition) {
        this.pausePosition = pausePosition;
    }

    /**
     * Player position in milliseconds times playbackRate, e.g. 10000 at rate 1.5 gives 15000; 0
     * with no player.
     */
    long getPlaybackPosition() {
        if (player != null)
            return (long) (player.getCurrentPosition() * playbackRate);
        else
            return 0;
    }

    /**
     * Rebuilds the player at pausePosition; only state 6 makes it play, with fresh listener
     * threads, and any other state becomes 2. The UI gets player = 1 either way.
     */
    void restart() {

        try {
            this.stopListenerThreads();
            this.releasePlayer();
            this.createPlayer();
            this.duration = player.getDuration();
            player.seekTo(pausePosition);
            if (playbackState == 6) {
                playbackState = 1;
                this.startListenerThreads();
                player.start();
            } else
                playbackState = 2;

            Message msg = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putInt("player", 1);
            msg.setData(data);
            handler.sendMessage(msg);

        } catch (Exception e) {
            DialogHelper.logDebug("VMidiSequencer", "Could not start Midi: " + e.getMessage());
        }
    }

    /**
     * Eight bytes are inserted at offset 22, just past the 14-byte header chunk and the first
     * track's 8-byte chunk header of a standard file, so they open the first track.
     */
    public void saveModifiedMidi(String file, String fpath, String fname) {

        if (tempFile == null) {

            byte[] midiData = FileUtils.readFileBytes(file);
            byte[] midi_Extra = new byte[8];
            midi_Extra[0] = 0;
            midi_Extra[1] = (byte) 0x90;
            midi_Extra[2] = (byte) 0x01;
            midi_Extra[3] = 0;
            midi_Extra[4] = (byte) 0x01;
            midi_Extra[5] = (byte) 0x80;
            midi_Extra[6] = (byte) 0x01;
            midi_Extra[7] = 0;
            midiData = ByteUtils.insertBytes(midiData, 22, midi_Extra);

            // Extract the first track chunk length and grow it by the inserted bytes.
            byte[] bytes = new byte[4];
            // Bytes 18 to 21 hold the first track's length, which grows by the 8 inserted bytes,
            // e.g. 1000 to 1008.
            System.arraycopy(midiData, 18, bytes, 0, bytes.length);
            long trackChunkLength = ByteUtils.bytesToLong(bytes, bytes.length);
            midiData = ByteUtils.overwriteBytes(midiData, 18, ByteUtils.longToBytes(trackChunkLength + 8, 4));
            writeFile(fpath, fname, midiData);
        }
    }

    /**
     * m is the volume value written for the channel, so 0 silences it. Each call starts from
     * midiFile.data, so it replaces the effect of any earlier call instead of adding to it.
     */
    public void setTrackMute(int t, int m) {

        int chn = tracks[t].channel;
        // A format 0 file has one track: the practised part is the view's channel.
        if (midiFile.header.getFormatType() == 0) chn = view.channels[view.currentChannel].first;

        DialogHelper.logDebug("Mute", new StringBuilder().append(chn).toString());
        applyChannelVolume(midiFile.data, chn, m);
    }

    /**
     * Builds a copy that opens the first track with a delta-0 channel-volume controller and sets
     * every recorded volume controller of the same channel to volume, then saves it as the temp
     * file. channel must be 0 to 15 and volume 0 to 127.
     */
    public void applyChannelVolume(byte[] midiData, int channel, int volume) {

        byte[] vol_Extra = new byte[]{
                0,
                (byte) (0XB0 + channel),
                (byte) 0x07,
                (byte) volume
        };
        byte[] b = ByteUtils.intToBytes((int) tracks[0].chunkLength + vol_Extra.length, 4);

        byte[] midiData2 = new byte[midiData.length + vol_Extra.length];
        // Bytes 0 to 17 keep the header chunk and track tag, the new length fills 18 to 21, the
        // new event 22 to 25, and the rest shifts by 4.
        System.arraycopy(midiData, 0, midiData2, 0, 18);

        System.arraycopy(b, 0, midiData2, 18, b.length);
        System.arraycopy(vol_Extra, 0, midiData2, 22, vol_Extra.length);
        System.arraycopy(midiData, 22, midiData2, (22 + vol_Extra.length), midiData.length - 22);

        String path = view.tempMidiDir;
        String name = view.tempMidiName;

        Enumeration<Integer> keys = eventMap.keys();
        while (keys.hasMoreElements()) {

            int index = keys.nextElement().intValue();
            VolumeEvent op = (VolumeEvent) eventMap.get(index);

            if (op.channel == channel) {

                // Example: an event at index 100 without running status gets its value at 100 + 4
                // + 3 = 107.
                int cc_off = 3;
                if (op.runningStatus == true) cc_off = 2;

                // Indices from eventMap refer to the original data, so they shift by the inserted
                // length. The value byte lies 3 bytes past the index, or 2 under running status.
                midiData2[index + vol_Extra.length + cc_off] = (byte) volume;
            }
        }

        writeFile(path, name, midiData2);

    }

    /**
     * mkdir creates only the last directory, so the parent of fpath must exist. tempFile then
     * names the written file for createPlayer and saveModifiedMidi.
     */
    private void writeFile(String fpath, String fname, byte[] midiData) {

        File f = new File(fpath);

        if (!f.exists())
            f.mkdir();

        tempFile = new File(fpath + "/" + fname);
        FileUtils.saveBytesToFile(midiData, tempFile);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        DialogHelper.logError("VMidiSequencer", "onError: " + what + ", " + extra);

        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        DialogHelper.logDebug("VMidiSequencer", "onPrepared");

    }
}
