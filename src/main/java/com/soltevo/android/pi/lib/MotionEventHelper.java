/*
 * Static wrappers for MotionEvent's pointer count and the coordinates of one pointer.
 */
package com.soltevo.android.pi.lib;

import android.view.MotionEvent;

public class MotionEventHelper {

    static int getPointerCount(MotionEvent event) {
        return event.getPointerCount();
    }

    /**
     * pointerIndex is an index from 0 to getPointerCount() - 1, not a pointer id.
     */
    static float getPointerX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    static float getPointerY(MotionEvent event, int pointerIndex) {
        return event.getY(pointerIndex);
    }

}
