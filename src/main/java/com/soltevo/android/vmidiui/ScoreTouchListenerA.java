/*
 * Same delegation as ScoreTouchListener but to host.handleScoreTouchAlt; its return value decides
 * whether the touch is consumed.
 */
package com.soltevo.android.vmidiui;

import android.view.MotionEvent;
import android.view.View;

class ScoreTouchListenerA implements View.OnTouchListener {
    final MidiPlayerActivity host;

    ScoreTouchListenerA(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return host.handleScoreTouchAlt(event);
    }
}
