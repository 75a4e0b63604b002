package com.soltevo.android.pi.lib;

/**
 * Enables the processing of touch input within a seperate thread.
*/
class TouchHandlerThread extends Thread {

	final PianoView2 pianoView;

	TouchHandlerThread(PianoView2 pianoView) {
		this.pianoView = pianoView;
	}

	/**
	 * Runs processTouchAction away from the UI thread. Nothing here serialises these threads; only
	 * drawFrame's lock on holder does.
	 */
	public void run() {
		pianoView.processTouchAction();
		return;
	}

}
