/*
 * A single MIDI event record that carries its timing, type, channel, note and velocity,
 * time-signature numbers and raw meta-event data. The constructor fills every value field. The
 * link fields (next, previous, nextEvent, noteOff, nextLyric and labelIndex) are filled in
 * afterwards by other code. computeDuration depends on the nextEvent chain already being in place,
 * because it searches forward along it. toString builds one debug line whose content depends on
 * the event type.
 */
package com.soltevo.android.midi;

import com.soltevo.android.utils.ByteUtils;

public class MidiEvent  {

    public int textLength;
    /**
     * Set once from the constructor's first argument and never changed after that.
     */
    public final int index;
    public int track;
    private int flag=0;
	private long tick;
    /**
     * MidiTrackPlayer walks this chain through getNext when it gathers a block of events.
     */
    public MidiEvent next;
    MidiEvent previous;
    MidiEvent parent=null;
    /**
     * The next event of the track in file order, across tick groups; set by MidiParser.
     */
    MidiEvent nextEvent;
    /**
     * The note-off that ends this note-on, found by computeDuration.
     */
    public MidiEvent noteOff;
    public int position;
    public MidiEvent nextLyric;
	/**
	 * -1 means no label. MidiTrackPlayer uses this value to index the track's labels.
	 */
	public int labelIndex=-1;
    private int velocity;
    private int note;
    private int channel;
    private int eventType;
    private long deltaTime;
    private int timeSigNumerator;
    private int timeSigDenominator;
    private int timeSigMetronome;
    private int timeSig32nds;
    private int metaEventType;
    private int metaEventLength;
    private int[] metaEventData;
	public String description;

    public boolean runningStatus=false;

    /**
     * Fields that have setters are assigned through them and the rest are assigned directly. All
     * link fields stay null, and labelIndex stays -1, until other code sets them.
     */
    MidiEvent(
		  int i, 
		  long delta, 
		  int eventType, 
		  int channel, 
		  int note, 
		  int velocity, 
		  long tick, 
		  int timeSigNumerator, 
		  int timeSigDenominator,
		  int timeSigMetronome,
		  int timeSig32nds,
		  int metaEventType,
		  int metaEventLength,
		  int[] metaEventData,
		  String description,
		  boolean runningStatus)	{
    	index = i;
    	setDeltaTime(delta);
    	setEventType(eventType);
    	setChannel(channel);
        setNote(note);
    	setVelocity(velocity);
    	this.tick=tick;
    	this.timeSigNumerator=timeSigNumerator;
		this.timeSigDenominator = timeSigDenominator;
		this.timeSigMetronome = timeSigMetronome;
		this.timeSig32nds = timeSig32nds;
		this.metaEventType=metaEventType;
		this.metaEventLength = metaEventLength;
    	this.metaEventData = metaEventData;
		this.description = description;
		this.runningStatus= runningStatus;
    }


	    public String getDescription()
	    {
	        return description;
	    }

   
		public MidiEvent getNext()  {
	        return next;
	    }

	    public MidiEvent getNextEvent()  {
	        return nextEvent;
	    }

	    /**
	     * For a note-on, finds the following note-off (type 8, or 9 with velocity 0) of the same
	     * channel and note and keeps it in noteOff. Other events keep noteOff null.
	     */
	    public void computeDuration() {
	    	// Returns early for any event that is not a note-on, for a note-on with velocity 0
	    	// (which counts as a note-off), and for a note-on already resolved, so repeat calls
	    	// never rescan.
	    	if (eventType != 9 || velocity == 0 || noteOff != null)
	    		return;
	    	// If the chain ends without a match, noteOff stays null. Example: a note-on for
	    	// channel 0, note 60, skips a velocity-0 note-on on channel 1 and stops at the next
	    	// type-8 event for channel 0, note 60.
	    	for (MidiEvent e = nextEvent; e != null; e = e.nextEvent) {
	    		// Because && binds tighter than ||, this reads as type 8, or type 9 with velocity
	    		// 0.
	    		if ((e.eventType == 8 || e.eventType == 9 && e.velocity == 0)
	    				&& e.channel == channel && e.note == note) {
	    			noteOff = e;
	    			return;
	    		}
	    	}
	    }

	    public MidiEvent getPrevious()  {
	        return previous;
	    }
	    
	    public long getTick() {
	    	return tick;
	    }

	 
	    public void setVelocity(int velocity) {
	        this.velocity = velocity;
	    }

	    
	    public int getVelocity() {
	        return velocity;
	    }
	    
	    public void setNote(int note) {
	        this.note = note;
	    }
	    
	    public int getNote() {
	        return note;
	    }

	    public void setChannel(int channel) {
	        this.channel = channel;
	    }
	    
	    public int getChannel() {
	        return channel;
        }

	    public void setEventType(int eventType) {
	        this.eventType = eventType;
	    }
	    
	    public int getEventType() {
	        return eventType;
	    }

	    
	    public void setDeltaTime(long deltaTime) {
	        this.deltaTime = deltaTime;
	    }
	    
	    public long getDeltaTime() {
	        return deltaTime;
	    }

	    public int getMetaEventType() {
	        return metaEventType;
	    }

	    public int[] getMetaEventData() {
	        return metaEventData;
	    }

	    public int getMetaEventLength() {
	        return metaEventLength;
	    }
	    
	    @Override
	    public String toString() {
	    	String msg="Delta Time: " + deltaTime + ",Event Type: " + eventType + ":" + MidiParser.eventTypeName(eventType);
	    	
	    	// Note-on and note-off both print the note number and its name; the name comes from
	    	// ChordNamer given a one-element array.
	    	if (eventType == 9 || eventType == 8) {
	    		int[] notes=new int[1];
	    		notes[0] = note;
	    		msg += ",Channel: " + channel + ",Note: " + note 
	    				+ "(" +ChordNamer.noteNames(notes,1) + ")" 	    		
	    				+ ",Velocity: " + velocity ;
	    	}
	    	// For type 0x0C the program number is kept in the note field, which is why note is
	    	// printed here.
	    	if (eventType==0x0C) {
	    		msg += ",Channel: " + channel + ",Program Num: " + note;
	    	} else {
	    		if (eventType == 255 ) {
	    			msg += ",metaEventType: " + metaEventType 
	        			 + ",metaEventLength: " + metaEventLength    
	    		  		 + ",metaEventData: " + ByteUtils.intArrayToHexDump(metaEventData);
	    			// Time signature fields are printed only for meta type 0x58.
	    			if (metaEventType == 0x58) { //timeSig Message
		    			msg += ",timeSigNom: " + timeSigNumerator 
			    	        	 + ",timeSigDenom: " + timeSigDenominator
		    	    		  	 + ",timeSigMetro: " + timeSigMetronome
		    			     + ",timeSig32s: " + timeSig32nds;
	    			}
	    			// Data for meta type 0x03 is printed as text, and data for 0x51 as a number
	    			// built from metaEventLength bytes.
	    			if (metaEventType ==0x03 ) {
	    				msg += ", "+MidiParser.metaEventTypeName(metaEventType) + ": " +  ByteUtils.intArrayToString(metaEventData);
	    			}
	    			if (metaEventType == 0x51) {
	    				msg += ", "+MidiParser.metaEventTypeName(metaEventType) + ": " +  ByteUtils.intArrayToLong(metaEventData,metaEventLength);
	    			}
	    		}
	    	}
	    	return msg;
	    }


		/**
		 * Records only the label index; nextLyric is assigned separately.
		 */
		void setLabelIndex(int currentIndex) {
			this.labelIndex=currentIndex;			
		}

		/**
		 * Returns whatever other code assigned to nextLyric, or null.
		 */
		MidiEvent getNextLyric() {
			return nextLyric;
		}

	   
	    
	}
