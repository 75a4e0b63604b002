package com.soltevo.android.midi;

/**
 * Runs the display loop, then blocks until displayStopped is set. The loop re-checks the flag
 * after every wake-up.
 */
class ReadyWaitTask implements Runnable {

    final MidiView owner;

    ReadyWaitTask( MidiView s ) {
        owner = s;
    }

    @Override
    public void run() {

        try {

            owner.runDisplayLoop();

            synchronized( owner.drawLock ) {

                while( owner.displayStopped == false ) {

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
