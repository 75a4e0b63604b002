/*
 * Runs the drawing loop of a PianoKeyboardView2 on its own thread: runListenerLoop returns once
 * stopped is set, then the task waits on the view's lock while stopped is false and wakes all
 * waiters before exiting. Any exception is logged and ends the thread.
 */
package com.soltevo.android.pi.lib;

import android.util.Log;

/**
 * Runs the keyboard listener loop and waits until the listener is stopped.
 */
class KeyboardListenerTask implements Runnable {

	final PianoKeyboardView2 keyboardView;

	KeyboardListenerTask(PianoKeyboardView2 keyboardView) {
		this.keyboardView = keyboardView;
	}

	@Override
	public void run() {

		try {
			Log.d("Keyboard Listener", "Keyboard Time Listener Started...");
			keyboardView.runListenerLoop();

			synchronized (keyboardView.lock) {
				while (!keyboardView.stopped) {
					keyboardView.lock.wait();
				}
				keyboardView.lock.notifyAll();

			}
		 }
		catch (Exception e) { 
			e.printStackTrace();
			Log.e("Keyboard Listener",
					"Keyboard Time listener interrupted: " + e.getMessage());
		}
		Log.d("Keyboard Listener", "Keyboard Time listener thread exited...");
		return;
	}
}
