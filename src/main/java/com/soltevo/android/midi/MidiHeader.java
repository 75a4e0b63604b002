/*
 * Holds the parsed header chunk: its id, size, format type, track count and time division. The
 * time division is kept as a mode together with ticks per beat, or SMPTE and ticks per frame. The
 * constructor logs every field when MidiConstants.debugHeader is set. Only ticksPerBeat can change
 * after construction.
 */
package com.soltevo.android.midi;

import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.utils.ByteUtils;
import com.soltevo.android.utils.DialogHelper;

public class MidiHeader {

	private byte[]            chunkId;
	private long              chunkSize;
	private int               formatType;
	private int               trackCount;
	/**
	 * Stored exactly as supplied by the caller, with no checks.
	 */
	private int timeDivisionMode;
	private long              ticksPerBeat;
	private long smpte;
	private long ticksPerFrame;
	

	public MidiHeader(byte[] chunkId, long chunkSize, int formatType, int trackCount, int timeDivisionMode,  long ticksPerBeat, long smpte, long ticksPerFrame) {

	    this.chunkId = chunkId;
	    this.chunkSize = chunkSize;
	    this.formatType = formatType;
	    this.trackCount = trackCount;
	    this.timeDivisionMode = timeDivisionMode;
	    this.ticksPerBeat = ticksPerBeat;
	    this.smpte = smpte;
	    this.ticksPerFrame = ticksPerFrame;
	    		
    	// Printing runs after every field is assigned, so the log shows the complete header.
    	if (MidiConstants.debugHeader)
    		printHeader();
	    
	 }      
	    

    public byte[] getChunkId() {
        return chunkId;
    }
    
    public int getFormatType() {
        return formatType;
    }

    public int getTrackCount() {
        return trackCount;
    }

    public void printHeader() {
    	DialogHelper.logDebug("VMidiHeader", "ChunkId: " + ByteUtils.bytesToHexDump(getChunkId()));
    	DialogHelper.logDebug("VMidiHeader", "ChunkSize: " + chunkSize);
    	DialogHelper.logDebug("VMidiHeader", "formatType: " + formatType);
    	DialogHelper.logDebug("VMidiHeader", "Tracks Num: " + trackCount);
    	DialogHelper.logDebug("VMidiHeader", "Time Division Mode: " + timeDivisionMode);
    	DialogHelper.logDebug("VMidiHeader", "Ticks Per Beat: " + ticksPerBeat);
    	DialogHelper.logDebug("VMidiHeader", "SMPTE: " + smpte);
    	DialogHelper.logDebug("VMidiHeader", "Ticks Per Frame: " + ticksPerFrame);
    }

    public int getTimeDivisionMode() {
    	return timeDivisionMode;
    }

    /**
     * MidiTempoScaler calls this after rewriting the division bytes, which keeps the header in
     * step with the file data.
     */
    public void setTicksPerBeat(long ticksPerBeat) {
    	this.ticksPerBeat = ticksPerBeat;
    }
    
    public long getTicksPerBeat() {
        return ticksPerBeat;
    }
    
    public long getSmpte() {
    	return smpte;
    }
    
    public long getTicksPerFrame() {
    	return ticksPerFrame;
    }
    

}
