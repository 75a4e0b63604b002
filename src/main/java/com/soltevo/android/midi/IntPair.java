/*
 * Mutable pair of ints, built only from inside this package.
 */
package com.soltevo.android.midi;

public class IntPair {
    public int first;
    public int second;

    IntPair(int first, int second)
    {
        this.first=first;
        this.second = second;
    }
}
