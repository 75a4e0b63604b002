package com.soltevo.android.midi;

public class Scale {
    public String name; //name of scale
    public int[] intervals; //interval digits of the scale

 public Scale(String name, int[] intervals)
 {
     // Keeps the caller's array itself, so later changes to it show here.
     this.intervals = intervals;
     this.name = name;

 }

}
