package com.soltevo.android.pi.lib;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.pi.data.PlaybackDefaults;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.utils.DisplayUtils;

/**
 * SurfaceView that redraws the keyboard from its own listener thread, once every 100 ms while the
 * listener runs.
 */
public class PianoKeyboardView2 extends SurfaceView implements SurfaceHolder.Callback  {
		 /**
		  * This view's own holder. All drawing below locks this field, not the holder passed to the
		  * callbacks.
		  */
		 public SurfaceHolder holder;

	     private final String       logTag         = "PianoKeyboardNotes";

	     private boolean                   drawPending    = false;
		private boolean                   surfaceReady;
		boolean                   stopped        = true;
		Object               lock           = new Object();
		private Thread       listenerThread;
	

		private Activity activity;
		public PianoView2 pianoView=null;
		public DisplayUtils graphics;
		private String statusText = "";
		public int paintColor = MidiConstants.keyboardPaintColor;

		
		public PianoKeyboardView2(Activity activity) {
			super(activity);
			this.surfaceReady = false;
			this.activity = activity;
			
			holder = getHolder();
			holder.addCallback(this);
			setFocusable(true); // make sure we get key events
		}
		/**
		 * Main loop this method spins inside the listener thread
		 */
		public void runListenerLoop() {
			// The interrupt sent by stopListener only cuts the sleep short. The loop ends when it
			// next reads stopped.
			while (!stopped) {
				// With skip false each frame is cleared and the keyboard drawn again.
				drawFrame(false);
				try {
					 Thread.sleep(100);
			
				} catch (InterruptedException e) {
					Log.e("Keyboard Listener","InterruptedException: "+e.getMessage());
				} catch (Exception e) {
					Log.e("Keyboard Listener","Exception: "+e.getMessage());				
				}
			}
		}

		/**
		 * Signals the listener to stop. The listener may take a little while to
		 * die, after.
		 */
		public void stopListener() {
			// This if guards the whole synchronized block. Without keyboardListenerEnabled nothing is
			// stopped, which matches startListener, which never starts a thread in that case.
			if (PlaybackDefaults.keyboardListenerEnabled)
			synchronized (lock) {
				
				Log.d("Keyboard Listener","Stopping Keyboard Listener");
				stopped = true;
				lock.notifyAll();
				listenerThread.interrupt();
			}
		}

		/**
		 * Starts the listening thread
		 */
		public void startListener() {
			// Non-short-circuit |, so both sides are evaluated. Returns if a listener is already
			// running or keyboardListenerEnabled is off.
			if (!stopped | !PlaybackDefaults.keyboardListenerEnabled)
				return;
			
			stopped = false;

			listenerThread = new Thread(new KeyboardListenerTask(this));

			listenerThread.setName("VMidiView.keyboardListenerThread");
		
			listenerThread.start();
		}

	
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Set before startListener, so the first loop pass does not fall through drawFrame's
			// early return.
			this.surfaceReady = true;
			createRenderer(holder);
			startListener();
		}
		
		private void createRenderer(SurfaceHolder surfaceHolder) {
			android.graphics.Canvas c = null;

			try {
				c = holder.lockCanvas();
				synchronized (holder) {
					// DisplayUtils is built around a canvas that is posted again in the finally
					// block; drawRenderer points it at the canvas of each frame.
					graphics = new DisplayUtils(c,paintColor);
				}
			} catch (final Exception ex) {
				Log.e(logTag,
						"updateGraphics Could not get canvas: "
								+ ((ex.getMessage() == null) ? ex.toString()
										: ex.getMessage()));
	
			} finally {
				if (c != null)
					holder.unlockCanvasAndPost(c);
				drawPending = false;

			}
		}

		public void drawFrame(boolean skip) {
			// Does nothing until surfaceCreated has run.
			if (!surfaceReady) {
				return;
			}
		
			android.graphics.Canvas c = null;

			try {
				c = holder.lockCanvas();
				synchronized (holder) {
				
					// Clearing with TRANSPARENT in CLEAR mode wipes the previous frame to full
					// transparency.
					c.drawColor(Color.TRANSPARENT,PorterDuff.Mode.CLEAR);
					if (!skip) drawRenderer(c);

				}
			} catch (final Exception ex) {
				Log.e(logTag,
						"Could not get canvas: "
								+ ((ex.getMessage() == null) ? ex.toString()
										: ex.getMessage()));
	
			} finally {
				if (c != null)
					holder.unlockCanvasAndPost(c);
				drawPending = false;

			}
		}

		private void drawRenderer(Canvas c) {
			// Draws through the graphics field, pointed at c. pianoView must be set before any
			// frame is drawn with skip false.
			graphics.canvas = c;
			this.renderKeyboard(graphics);
		}

		/**
		 * White keys are drawn before black keys, so the black keys are painted over them. Labels
		 * are drawn last so they sit on top.
		 */
		public void renderKeyboard(DisplayUtils g) {
			pianoView.keyboard.drawWhiteKeys(g);
			pianoView.keyboard.drawBlackKeys(g);
			if (pianoView.host.showChordOverlay) {
				// While the chord overlay is on, songTitle is replaced by the user's chord.
				pianoView.songTitle = pianoView.keyboard.getUserChord();
				pianoView.keyboard.drawCursor(g);
			}
			pianoView.keyboard.drawLabels(g);
		}

		
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
						int height) {
				DialogHelper.logDebug(logTag, "surfaceChanged: "+format+"("+width+"x"+height+")");
			createRenderer(holder);
		}
	
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}

}
