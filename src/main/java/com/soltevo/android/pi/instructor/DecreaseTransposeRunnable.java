/*
 * Lowers the transpose once per run and schedules itself again 150 ms later on the owner's
 * handler.
 */
package com.soltevo.android.pi.instructor;

import android.os.SystemClock;

class DecreaseTransposeRunnable implements Runnable {
    final PianoInstructorActivity owner;

    DecreaseTransposeRunnable(PianoInstructorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.decreaseTranspose();
        // Because each run posts the next, five runs span 600 ms. The loop continues until
        // ClearCallbacksRunnable removes it.
        owner.handler.postAtTime(this, SystemClock.uptimeMillis() + 150L);
    }
}
