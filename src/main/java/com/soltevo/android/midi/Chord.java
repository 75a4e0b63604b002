/*
 * Pairs a name with an int array; ChordLoader builds one of these for each line of its resource.
 */
package com.soltevo.android.midi;

/**
 * Holds a key and its list of integers; the array passed in is stored as is, not copied.
 */
public class Chord {

	public int[] values;
	public String name;
	
	public Chord (String name,	int[] intervals) {
		this.values = intervals;
		this.name = name;
	}
	
	
	
}
