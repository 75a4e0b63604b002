package com.soltevo.android.midi;

/**
 * Holds a key and its list of integers; the array passed in is stored as is, not copied.
 */
public class MimeEntry {

	public int[] values;
	public String name;
	
	public MimeEntry (String owner,	int[] modalIntervals) {
		this.values = modalIntervals;
		this.name = owner;
	}
	
	
	
}
