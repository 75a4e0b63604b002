/*
 * MidiView's display thread runs this Runnable, which calls owner.runDisplayLoop and then parks on
 * drawLock. It shares displayStopped, displayThread and the lock with MidiView. To release the
 * thread, MidiView must set the flag or replace displayThread and then notify drawLock, since the
 * wait only ends on a notify.
 */
package com.soltevo.android.midi;

/**
 * Runs the display loop, then blocks until displayStopped is set or a newer display thread takes
 * over. The loop re-checks both after every wake-up.
 */
class DisplayLoopTask implements Runnable {

    final MidiView owner;

    DisplayLoopTask( MidiView s ) {
        owner = s;
    }

    @Override
    public void run() {

        // Any exception, an InterruptedException from wait included, is printed and ends the
        // thread.
        try {

            owner.runDisplayLoop();

            synchronized( owner.drawLock ) {

                while( owner.displayStopped == false && owner.displayThread == Thread.currentThread() ) {

                    owner.drawLock.wait();
                }

                // Passes the wake-up on to any other thread waiting on drawLock.
                owner.drawLock.notifyAll();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
