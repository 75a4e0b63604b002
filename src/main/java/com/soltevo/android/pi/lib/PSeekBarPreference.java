/*
 * A SeekBarPreference subclass that stores a step value. Every constructor delegates to the
 * matching superclass constructor.
 */
package com.soltevo.android.pi.lib;

import android.content.Context;
import android.util.AttributeSet;

public class PSeekBarPreference extends SeekBarPreference {
    private int step;

    public PSeekBarPreference(Context context) {
        super(context);
    }

    public PSeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this two-argument constructor assigns step. With the other constructors it stays at
        // Java's default of 0.
        step = 1;
    }

    public PSeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
