/*
 * MidiView's time thread runs this Runnable, which calls owner.runTimeListener and then parks on
 * noteLock. It shares timeListening, timeThread and the lock with MidiView. To release the thread,
 * MidiView must set the flag or replace timeThread and then notify noteLock, since the wait only
 * ends on a notify.
 */
package com.soltevo.android.midi;

/**
 * Starts the time listener, then blocks until timeListening is set or a newer listener thread
 * takes over. The loop re-checks both after every wake-up.
 */
class TimeListenerTask implements Runnable {

    final MidiView owner;

    TimeListenerTask( MidiView s ) {
        owner = s;
    }

    @Override
    public void run() {

        // Any exception, an InterruptedException from wait included, is printed and ends the
        // thread.
        try {

            owner.runTimeListener();

            synchronized( owner.noteLock ) {

                while( owner.timeListening == false && owner.timeThread == Thread.currentThread() ) {

                    owner.noteLock.wait();
                }

                // Passes the wake-up on to any other thread waiting on noteLock.
                owner.noteLock.notifyAll();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
