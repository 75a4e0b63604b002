/*
 * Raises the transpose once per run and schedules itself again 150 ms later on the owner's
 * handler.
 */
package com.soltevo.android.pi.instructor;

import android.os.SystemClock;

class IncreaseTransposeRunnable implements Runnable {
    final PianoInstructorActivity owner;

    IncreaseTransposeRunnable(PianoInstructorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.increaseTranspose();
        // Five runs span 600 ms. The loop continues until ClearCallbacksRunnable removes it from
        // the handler.
        owner.handler.postAtTime(this, SystemClock.uptimeMillis() + 150L);
    }
}
