/*
 * Pairs a tick with the microseconds per quarter note taking effect there.
 */
package com.soltevo.android.midi;

public class TempoChange {

    long microsPerQuarter;
    long tick;

    TempoChange(long tick, long tempo) {
        this.microsPerQuarter = tempo;
        this.tick = tick;
    }
}
