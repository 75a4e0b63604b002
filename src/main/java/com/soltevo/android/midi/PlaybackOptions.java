package com.soltevo.android.midi;

/**
 * Plain holder for playback settings; its fields are package-private and are set only by the
 * constructor.
 */
public class PlaybackOptions {
	int tempo;
	int transpose;
	int startMeasure;
	boolean looping;
	  /**
	   * The arguments come in a different order from the fields (startMeasure first, tempo third),
	   * so callers must follow this signature, not the field list.
	   */
	  PlaybackOptions(int startMeasure, int transpose, int tempo, boolean looping) {
	    this.tempo = tempo;
	    this.transpose = transpose;
	    this.startMeasure = startMeasure;
	    this.looping = looping;
	  }
	}
