/*
 * Holds two package-wide static counters, each starting at zero.
 */
package com.soltevo.android.midi;

public class MidiCounters {

	static int trackCounter = 0;
	static int eventCounter = 0;

	public MidiCounters() {
	}

}
