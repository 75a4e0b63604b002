package com.soltevo.android.pi.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.pi.data.SettingsBaseActivity;
import com.soltevo.android.b.constants.DrawableIds;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.utils.DisplayUtils;

/**
 * SurfaceView that paints the keyboard by slicing one wide piano bitmap per row and then
 * overlaying pressed keys.
 */
public class PianoKeyboardView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Each view draws on its own holder; the static bitmaps below are shared by all instances.
     */
    public SurfaceHolder surfaceHolder;
    public static Bitmap blackKeyPressedR1 = null;
    public static Bitmap blackKeyPressedB3 = null;
    public static Bitmap blackKeyPressedB6 = null;
    public static Bitmap blackKeyPressedB8 = null;
    public static Bitmap blackKeyPressedB10 = null;
    public static Bitmap whiteKeyPressedB5s = null;
    public static Bitmap whiteKeyPressedB7s = null;
    public static Bitmap whiteKeyPressedB0s = null;
    public static Bitmap whiteKeyPressedB2s = null;
    public static Bitmap whiteKeyPressedB4s = null;
    public static Bitmap whiteKeyPressedB9s = null;
    public static Bitmap whiteKeyPressedB11s = null;
    public static Bitmap whiteKeyPressedB0fs = null;


    private static Bitmap pianoBitmap = null;

    public DisplayUtils renderer;

    int keyWidth;

    public PianoView2 pianoModel = null;
    private boolean surfaceReady = false;

    private final String logTag = "PianoKeyboard";
    public int backgroundColor = MidiConstants.keyboardBackgroundColor;

    private Activity activity;

    public PianoKeyboardView(Activity activity) {
        super(activity);

        this.activity = activity;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);

        setFocusable(true);

        // Each bitmap is decoded only while its field is null, so later views reuse the first
        // decode.
        if (pianoBitmap == null) {
            pianoBitmap = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.piano7);
        }

        if (blackKeyPressedR1 == null) {
            blackKeyPressedR1 = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.black_key_pressed_r1);
        }
        if (blackKeyPressedB3 == null) {
            blackKeyPressedB3 = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.black_key_pressed_b3);
        }
        if (blackKeyPressedB6 == null) {
            blackKeyPressedB6 = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.black_key_pressed_b6);
        }
        if (blackKeyPressedB8 == null) {
            blackKeyPressedB8 = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.black_key_pressed_b8);
        }
        if (blackKeyPressedB10 == null) {
            blackKeyPressedB10 = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.black_key_pressed_b10);
        }
        if (whiteKeyPressedB5s == null) {
            whiteKeyPressedB5s = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.white_key_pressed_b5s);
        }
        if (whiteKeyPressedB7s == null) {
            whiteKeyPressedB7s = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.white_key_pressed_b7s);
        }
        if (whiteKeyPressedB9s == null) {
            whiteKeyPressedB9s = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.white_key_pressed_b9s);
        }
        if (whiteKeyPressedB11s == null) {
            whiteKeyPressedB11s = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.white_key_pressed_b11s);
        }
        if (whiteKeyPressedB0s == null) {
            whiteKeyPressedB0s = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.white_key_pressed_b0s);
        }
        if (whiteKeyPressedB2s == null) {
            whiteKeyPressedB2s = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.white_key_pressed_b2s);
        }
        if (whiteKeyPressedB4s == null) {
            whiteKeyPressedB4s = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.white_key_pressed_b4s);
        }
        if (whiteKeyPressedB0fs == null) {
            whiteKeyPressedB0fs = BitmapFactory.decodeResource(
                    getResources(), DrawableIds.white_key_pressed_b0fs);
        }
    }


    /*
    * (non-Javadoc)
    * @see
    * android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder
    * )
    */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceReady must be set before redraw(), which returns early while it is false, and the
        // renderer must exist before redraw() draws through it.
        surfaceReady = true;
        createRenderer(holder);
        redraw();
    }

    private void createRenderer(SurfaceHolder holder) {
        // The canvas is locked only to build the renderer and is posted back without any drawing;
        // drawKeys points the renderer at the canvas of each frame.
        Canvas canvas = holder.lockCanvas();
        renderer = new DisplayUtils(canvas, backgroundColor);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }


    /**
     * Redraw the piano image
     */
    public void redraw() {
        // Calls made before surfaceCreated are logged and dropped.
        if (!surfaceReady) {
            Log.d(logTag, "Surface not ready");
            return;
        }
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            // Drawing is synchronized on the holder. On an exception it is logged, and a
            // locked canvas is still posted in finally.
            synchronized (surfaceHolder) {
                drawKeys(canvas);
            }
        } catch (Exception e) {
            Log.e(logTag, "Could not get canvas: " + (e.getMessage() == null ? e.toString() : e.getMessage()));
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }

    }


    public void drawKeys(Canvas canvas) {

        renderer.canvas = canvas;

        // The whole view is filled with grey before the keys are drawn.
        renderer.setStrokeWidth(0);
        renderer.setColor(0xFF888888);
        renderer.fillRect(0, 0, pianoModel.viewWidth, pianoModel.viewHeight);


        //vertical lines
        if (SettingsBaseActivity.isShowVertLines(activity)) {
            // One line every keyWidth pixels, starting at leftMargin.
            for (int i = 0; i < pianoModel.keyboard.whiteKeyCount; i++) {
                renderer.setColor(0xFFCCCCCC); // gray
                renderer.drawLine(pianoModel.keyboard.leftMargin + (pianoModel.keyboard.keyWidth * i), 0, pianoModel.keyboard.leftMargin + (pianoModel.keyboard.keyWidth * i), pianoModel.viewHeight);
            }
        }


        // keyIndex is the white-key slot of the lowest note within its octave, and octave counts
        // from note 24. For example, baseNote 48 gives octave 2.
        int keyIndex = pianoModel.keyboard.semitoneToWhiteIndex(pianoModel.keyboard.baseNote % 12);
        int octave = (pianoModel.keyboard.baseNote - 24) / 12;

        //keyWidth
        keyWidth = pianoBitmap.getWidth() / 50;
        int rowCount = pianoModel.keyboard.staffCount;
        // The cast truncates after multiplying by 7. octaves 4 over 2 rows gives 14 keys
        // per row.
        int keysPerRow = (int) ((pianoModel.keyboard.octaves / rowCount) * 7);
        // A single row takes one more key width from the bitmap.
        if (rowCount == 1) keysPerRow++;


        Rect src;
        Rect desc;

        for (int n = 0; n < rowCount; n++) {
            // Row n starts keysPerRow keys further into the bitmap, so the rows continue the
            // range.
            int currKeyIndex = octave * 7 + keysPerRow * n + keyIndex;

            src = new Rect();

            int location = currKeyIndex * keyWidth;
            int widh = keysPerRow * keyWidth;

            src.set(location, 0, location + widh, pianoBitmap.getHeight());

            desc = new Rect();
            // Row 0 is placed lowest, and each higher n moves up. With 2 rows, row 0 spans y from
            // 2*keyHeight+gapY to 2*keyHeight+2*gapY.
            desc.set(pianoModel.keyboard.leftMargin, ((pianoModel.keyboard.keyHeight) * (rowCount - n))
                            + (pianoModel.keyboard.gapY) * (rowCount - n - 1),
                    pianoModel.viewWidth - pianoModel.keyboard.leftMargin,
                    ((pianoModel.keyboard.keyHeight) * (rowCount - n))
                            + (pianoModel.keyboard.gapY) * (rowCount - n)
            );

            canvas.drawBitmap(pianoBitmap, src, desc, null);
        }

        // Pressed keys are drawn after the base rows so that they cover them.
        pianoModel.keyboard.drawWhiteKeys(renderer);
        pianoModel.keyboard.drawBlackKeys(renderer);


        // The black side bars are painted last, masking anything drawn into the leftMargin strips.
        renderer.setColor(0xFF000000);

        //side
        renderer.fillRect(0, 0, pianoModel.keyboard.leftMargin, pianoModel.viewHeight);
        renderer.fillRect(pianoModel.viewWidth - pianoModel.keyboard.leftMargin, 0, pianoModel.viewWidth, pianoModel.viewHeight);

    }


    /*
     * (non-Javadoc)
     * @see
     * android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder
     * , int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        DialogHelper.logDebug(logTag, "surfaceChanged: " + format + "(" + width + "x" + height + ")");
        // The renderer is rebuilt on every format or size change.
        createRenderer(holder);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder
     * )
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

}
