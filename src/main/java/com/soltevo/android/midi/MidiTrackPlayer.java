/*
 * Plays one track on its own thread against a MidiSequencer owner. play loops through these steps:
 * wait while the owner's state is 0, 2, 3 or 6; take the next event; gather note messages for the
 * soloed track or channel into a byte buffer; convert the event's delta to microseconds through
 * owner.computeMicrosBetween; sleep that long, corrected by the player's position; then report the
 * notes to owner.view. Two locks are used. owner.lock is shared with the owner and guards the
 * state waits, while this object's lock guards the gather and timing steps. owner.listenersStopped
 * ends the loop at every wait.
 */
package com.soltevo.android.midi;

import com.soltevo.android.midi.config.MidiConstants;

public class MidiTrackPlayer {
    
	/**
	 * A notifyAll on this object wakes a pending block wait early.
	 */
	public final Object  lock = new Object();
    public MidiEvent              currentEvent; // the current event to process
    public long                   startDelta; // delta value of current event
    public long                   elapsed;
    public long                   span;
    public long 				  written;
    public int 					totalWritten;
    private Object monitor = new Object();
    public int  				 trackIndex;
    /**
     * Times are in microseconds: playPosition is multiplied by 1000 before it is compared with
     * elapsed.
     */
    public long 				 offset,duration;
    private long tickLength;
    public int index,bufferLength;
    private boolean ready=false;
    public byte[] buffer;
    private int currentChannel;
    public long playPosition;
    public int syncMode=0;
    public double currentBpm=0.0;
	private boolean onlyCommonEvents;
	public int textLength=0;
	public int lastTextLength=0;
	public int progress=0;
    private long initialDelay;
	public int repeat=0;


	/** The next track player in the chain */
    public MidiTrackPlayer next; //next track 
    
    public MidiSequencer owner;
	public boolean stopped=false;

    MidiTrackPlayer(MidiSequencer owner, int trackIndex, MidiTrackPlayer nextTrack) {
        this.initialDelay = MidiConstants.initialDelay;
    	this.owner = owner;
        this.trackIndex = trackIndex;
        next = nextTrack;
        this.tickLength = 500000l * owner.ticksPerQuarter;
    }


	public long getDuration() {
			return duration;	
	}
	
	public long getElapsed() {
		return elapsed;
	}
	
	public synchronized void play() {

		// elapsed starts at initialDelay × 1000, so the first block waits that much longer.
		// Example: an initialDelay of 500 gives 500,000.
		playPosition=0;
		elapsed=initialDelay * 1000;
		totalWritten = 0;
		offset=0;
		duration=0;
		// Starts at -1 so that the first increment selects array entry 0.
		index=-1;

		// owner.listenersStopped ends playback. Every wait below checks it so the thread can leave.
		while (!owner.listenersStopped) {

			synchronized (owner.lock) {
				while (true) {
					if (owner.listenersStopped) break;
					// These four states keep the thread polling every 50 ms. An interrupt leaves
					// the wait and lets playback go on.
					if (owner.playbackState == 0
							|| owner.playbackState == 2
							|| owner.playbackState == 3
							|| owner.playbackState == 6)
						try {
							owner.lock.wait(50);
						} catch (InterruptedException ie) {
							break;
						} catch (Exception e) {
							continue;
						}
					else
						break;
				}
				owner.lock.notifyAll();
				if (owner.listenersStopped)
					break;
			}

			// Set while the block is gathered and timed, and cleared once its wait has finished.
			owner.seeking = true;
			index++;
			currentEvent = owner.tracks[trackIndex].getEvents()[index];

			synchronized (owner.lock) {
				// wait until current event is set
				while (!owner.listenersStopped && currentEvent == null)
					try {
						owner.lock.wait(50);
					} catch (InterruptedException ie) {
					} catch (Exception e) {
					}
				owner.lock.notifyAll();
				if (owner.listenersStopped)
					break;
			}

			startDelta = currentEvent.getDeltaTime();
			MidiEvent event = currentEvent;
			// A fresh buffer of 150 bytes holds up to 50 three-byte messages, and each note array
			// holds 25 notes. Messages beyond those limits are dropped.
			buffer = new byte[150];
			int[] noteOn = new int[25];
			int[] noteOff = new int[25];
			bufferLength = 0;
			int count=0;
			int noteOffCount = 0;
			onlyCommonEvents = true;

			// walk the following events of this track and collect
			// their note messages into the buffer
			while (event != null
					&& bufferLength < 1000) {
				synchronized (lock) {
					// hold while the current event is the end-of-track meta event
					while (true) {
						if (owner.listenersStopped)
							break;
						// This checks currentEvent rather than event, so once the current event is
						// end-of-track the thread stays parked here until stopped or interrupted.
						if (currentEvent.getEventType() == 0xFF
								&& currentEvent.getMetaEventType() == 0x2F)
							try {
								lock.wait(50);
							} catch (InterruptedException ie) {
								break;
							}
						else
							break;
					}
					// listenersStopped ends play() entirely, not just this pass.
					if (owner.listenersStopped)
						return;

					currentChannel = event.getChannel();

					// An event counts when the mode is TRACK and this track is the solo track, or
					// when the mode is CHANNEL and the event's channel matches the owner's current
					// channel.
					if ((owner.channelMode == MidiConstants.TRACK && owner.soloTrack == trackIndex
							|| owner.channelMode == MidiConstants.CHANNEL && owner.currentChannel == currentChannel)
							&& event.getEventType() == 0x9
							&& event.getVelocity() != 0) {
						if (bufferLength + 3 <= buffer.length && count < noteOn.length) {
							// The status byte is rebuilt from the type nibble and the channel.
							// Example: type 9 on channel 2 gives 0x92.
							buffer[bufferLength++] = (byte) ((event.getEventType() << 4) | event.getChannel());
							buffer[bufferLength++] = (byte)  (event.getNote());
							buffer[bufferLength++] = (byte)  (event.getVelocity());
							noteOn[count++] = event.getNote();
						}
					} else if ((owner.channelMode == MidiConstants.TRACK && owner.soloTrack == trackIndex
							|| owner.channelMode == MidiConstants.CHANNEL && owner.currentChannel == currentChannel)
							&& (event.getEventType() == 0x8
							|| (event.getEventType() == 0x9 && event.getVelocity() == 0))) {
						// Reached by solo note-offs, and by solo note-ons with velocity 0.
						if (bufferLength + 3 <= buffer.length && noteOffCount < noteOff.length) {
							buffer[bufferLength++] = (byte) ((event.getEventType() << 4) | event.getChannel());
							buffer[bufferLength++] = (byte)  (event.getNote());
							buffer[bufferLength++] = (byte)  (event.getVelocity());
							noteOff[noteOffCount++] = event.getNote();
						}
					} else if (event.getEventType() == 0xFF	&& event.getMetaEventType() == 0x51) {

					} else if (event.getEventType() == 0xFF	&& event.getMetaEventType() == owner.tracks[trackIndex].lyricType) {

							// Text length grows by this event's label whenever the meta type
							// equals the track's lyricType value.
							textLength += owner.tracks[trackIndex].labels[event.labelIndex].length();
					} else if (event.getEventType() == 0x0C ||
							event.getEventType() == 0x0A ||
							event.getEventType() == 0x0B ||
							event.getEventType() == 0x0D ||
							event.getEventType() == 0x0E) {
					} else {
						// Any type not matched above clears onlyCommonEvents for this block.
						onlyCommonEvents = false;
					}
					// The buffer never exceeds 150 bytes, so the walk ends only when next is null.
					event = event.getNext();
					lock.notifyAll();
				}
			}

			// span accumulates deltas in ticks. Example: span 960 with delta 480 becomes 1440, and
			// the block's time covers ticks 960 to 1440.
			span = span + startDelta;
			synchronized (lock) {
				try {
					// If this throws, written keeps its value from the previous block.
					written = owner.computeMicrosBetween(this, trackIndex,
							span - startDelta, span);
				} catch (Exception e) {
				}
				totalWritten += written;

				if (owner != null && owner.player != null
						&& owner.player.isPlaying()) {
					playPosition = owner.player.getCurrentPosition();

				}

				// offset corrects for drift between scheduled time and the player's position.
				// Example: elapsed 2,000,000 against a position of 2100 ms gives an offset of
				// -100,000; with written at 300,000 the duration is 200,000, a wait of 200 ms.
				offset = (elapsed - playPosition * 1000l);
				duration = written + offset;
				if (duration < 0)
					duration = 0;

				// wait the computed duration before the block is due
				if (owner.playbackState == 1) {

					// The timed wait runs only in state 1; every other state goes straight on.
					if (duration > 0)
						try {
							lock.wait((duration / 1000l), (int) duration % 1000);
						} catch (Exception e) {
						}

				}
				// Only the solo track reports, and only after its wait. Just the first count or
				// noteOffCount entries of each array are filled.
				if (owner.soloTrack == trackIndex
						&& (noteOffCount > 0 || count>0)) {
					owner.view.onNotesPlayed(noteOff,noteOffCount);
					owner.view.onNotesReady(noteOn,count);
				}

				lastTextLength = textLength;
				// elapsed advances by the scheduled time rather than the real time, so any lag
				// shows up in the next offset.
				elapsed = elapsed + written;
				owner.seeking = false;
				lock.notifyAll();
			}
        }
    }
}
