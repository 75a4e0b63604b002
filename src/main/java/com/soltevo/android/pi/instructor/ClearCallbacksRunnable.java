/*
 * Stops both auto-repeating transpose runnables on the owner's handler, then re-enables recording
 * and refreshes the piano.
 */
package com.soltevo.android.pi.instructor;

class ClearCallbacksRunnable implements Runnable {
    final PianoInstructorActivity owner;

    ClearCallbacksRunnable(PianoInstructorActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Removing these callbacks is the only thing in this code that stops each transpose
        // runnable from posting itself again.
        owner.handler.removeCallbacks(owner.transposeDownRunnable);
        owner.handler.removeCallbacks(owner.transposeUpRunnable);
        owner.enableRecordingFlag();
        owner.refreshPiano();
    }
}
