/*
 * Carries one channel volume event's value, channel, position index and running-status flag, which
 * code in the package reads directly.
 */
package com.soltevo.android.midi;

/**
 * Plain holder for one channel volume controller event; its fields are package-private and are
 * set only by the constructor.
 */
public class VolumeEvent {
	int index;
	int value;
	int channel;
	boolean runningStatus;
	  /**
	   * The arguments come in a different order from the fields (channel first, index third),
	   * so callers must follow this signature, not the field list.
	   */
	  VolumeEvent(int channel, int value, int index, boolean runningStatus) {
	    this.index = index;
	    this.value = value;
	    this.channel = channel;
	    this.runningStatus = runningStatus;
	  }
	}
