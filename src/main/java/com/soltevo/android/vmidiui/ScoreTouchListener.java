/*
 * Passes touches on its view to host.handleScoreTouch; the boolean that method returns decides
 * whether Android treats the event as consumed.
 */
package com.soltevo.android.vmidiui;

import android.view.MotionEvent;
import android.view.View;

class ScoreTouchListener implements View.OnTouchListener {
    final MidiPlayerActivity host;

    ScoreTouchListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return host.handleScoreTouch(event);
    }
}
