/*
 * Drives PCSPianoInstructorActivity under Robolectric with native graphics, through the buttons,
 * touch events and list dialogs a user would use. Pixels are checked by giving each surface view a
 * SurfaceHolder proxy that draws into a Bitmap. marks() reads keyboard.pressedNotes; lit() reads
 * userNotes, which the playChordScale thread lights while it runs. Static flags such as
 * PlaybackDefaults.keyboardListenerEnabled and AppSettings.bannerEnabled are changed only around a
 * call to start() and reset in finally blocks, since they outlive the test.
 */
package com.soltevo.android.pcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.ArcShape;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.soltevo.android.config.AppSettings;
import com.soltevo.android.midi.MidiView;
import com.soltevo.android.pi.data.PlaybackDefaults;
import com.soltevo.android.pi.lib.PianoKeyboardView;
import com.soltevo.android.pi.lib.PianoKeyboardView2;
import com.soltevo.android.pi.lib.PianoView;
import com.soltevo.android.pi.lib.PianoView2;
import com.soltevo.android.utils.DisplayUtils;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Chords and scales on the main screen, driven through its own buttons and dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChordScaleTest {

    PCSPianoInstructorActivity a;
    PianoView keys;

    @Before
    public void startTheApp() throws Exception {
        // Every source reports 1000 ms, which Robolectric's MediaPlayer shadow needs before it
        // will prepare one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        start();
    }

    void start() throws Exception {
        a = Robolectric.buildActivity(PCSPianoInstructorActivity.class).setup().get();
        keys = ((PianoView2) a.midiView).keyboard;
        // The key players and their lit flags come when the sample install task has finished.
        for (int i = 0; i < 200 && keys.userNotes == null; i++) {
            // Polls up to 200 times 25 ms, about 5 s, idling the main looper each time so the
            // finished task's result is delivered.
            Thread.sleep(25);
            idle();
        }
        assertNotNull("the keyboard never got its key players", keys.userNotes);
    }

    @Test
    public void pickingAChordMarksItsNotesAndNamesIt() {
        choose("Chord", "D", "major");

        assertEquals("D major", a.titleText.getText().toString());
        // D is 2, and D major is D, F# and A, so 2, 6 and 9; marks cover every octave, up to 117.
        assertEquals(tenOctaves(2, 6, 9), marks());
    }

    @Test
    public void pickingAScaleMarksItsStepsAndReplacesTheChord() {
        choose("Chord", "D", "major");
        choose("Scale", "A", "Major (Ionian)");

        assertEquals("A Major (Ionian)", a.titleText.getText().toString());
        // Steps 2,2,1,2,2,2,1 from A, each octave from the next A; D's own D (2) is gone.
        assertEquals(tenOctaves(9, 11, 13, 14, 16, 18, 20, 21), marks());
    }

    @Test
    public void backingOutOfTheRootNoteListKeepsTheMarks() {
        choose("Chord", "D", "major");
        choose("Scale");
        // choose stopped at the root note list; back dismisses it with no pick.
        latest().onBackPressed();
        idle();

        assertEquals("D major", a.titleText.getText().toString());
        assertEquals(tenOctaves(2, 6, 9), marks());
    }

    @Test
    public void playWithNothingPickedLeadsBackToTheModeList() {
        a.playButton.performClick();
        idle();
        AlertDialog prompt = latest();
        assertEquals("Chord or Scale", shadowOf(prompt).getTitle().toString());
        assertTrue(lit().isEmpty());

        // The positive button opens the mode list, so choose finds Choose Mode already up and
        // skips the wrench.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Choose Mode", shadowOf(latest()).getTitle().toString());
        choose("Chord", "C", "minor");
        assertEquals("C minor", a.titleText.getText().toString());
    }

    @Test
    public void playHoldsTheChordsNotesTogetherAndLightsTheirKeys() throws Exception {
        Bitmap keyboard = surface(((PianoView2) a.midiView).keyboardView);
        choose("Chord", "D", "major");
        long start = System.currentTimeMillis();
        a.playButton.performClick();
        // Gives the playback thread 300 ms before the keys are read.
        Thread.sleep(300);
        // The chord in the octave from the first D at or above the lowest key (60): D, F#, A.
        assertEquals(set(62, 66, 69), lit());
        // White key 1 from the lowest key, C at 60, is D at 62, which is lit; key 0, C, is not in
        // the chord.
        assertTrue(keyShows(keyboard, 1));
        assertFalse(keyShows(keyboard, 0));
        // Waits up to 6 s for the thread to end; the chord must have lasted over 2.5 s, and
        // afterwards no key stays lit or painted.
        while (playing() && System.currentTimeMillis() - start < 6000)
            Thread.sleep(20);
        assertTrue(System.currentTimeMillis() - start > 2500);
        assertTrue(lit().isEmpty());
        assertFalse(keyShows(keyboard, 1));
    }

    @Test
    public void theKeyboardShowsAsSoonAsItsSurfaceIsCreated() {
        Bitmap screen = surface(((PianoView2) a.midiView).display);
        // The middle of the first white key's top row is painted at once, with no chord picked and
        // no playback.
        assertEquals(0xFF888888, screen.getPixel(keys.leftMargin + keys.keyWidth / 2, 1));
    }

    @Test
    public void theKeysShowInTheFrameThatIsPostedThoughAnotherKeyboardIsBuilt() throws Exception {
        PianoKeyboardView2 view = ((PianoView2) a.midiView).keyboardView;
        List<Bitmap> frames = new ArrayList<>();
        PianoView2 piano = (PianoView2) a.midiView;
        // A real surface hands out a fresh buffer at each lock.
        view.holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (p, m, args) -> {
                    if (!m.getName().startsWith("lockCanvas"))
                        return null;
                    // Each lock adds a bitmap, so the last one in frames is the latest frame
                    // drawn.
                    frames.add(Bitmap.createBitmap(piano.viewWidth, piano.viewHeight, Bitmap.Config.ARGB_8888));
                    return new Canvas(frames.get(frames.size() - 1));
                });
        view.surfaceCreated(view.holder);
        // A second keyboard view is constructed and not used; frames must still come through this
        // view's holder.
        new PianoKeyboardView2(a);
        choose("Chord", "D", "major");
        a.playButton.performClick();
        Thread.sleep(300);
        assertTrue(keyShows(frames.get(frames.size() - 1), 1));
    }

    @Test
    public void withNoteNumbersOnTheHeldChordStaysShownBetweenRedraws() throws Exception {
        // Set before start() so the rebuilt activity reads it; finally stops the listener thread
        // and clears the flag for later tests.
        PlaybackDefaults.keyboardListenerEnabled = true;
        try {
            start();
            Bitmap keyboard = surface(((PianoView2) a.midiView).keyboardView);
            choose("Chord", "D", "major");
            a.playButton.performClick();
            Thread.sleep(400);
            assertTrue(keyShows(keyboard, 1));
        } finally {
            ((PianoView2) a.midiView).keyboardView.stopListener();
            PlaybackDefaults.keyboardListenerEnabled = false;
        }
    }

    @Test
    public void noteNumbersNameTheWhiteKeysFromTheLowestOne() {
        PreferenceManager.getDefaultSharedPreferences(a).edit().putBoolean("showMidiNumsPref", true).commit();
        ((PianoView2) a.midiView).applySettings();
        // One tap moves the lowest key from 60 to 62, so the labels start at D.
        tap(a.scrollRightButton);
        List<String> names = new ArrayList<>();
        keys.drawLabels(new DisplayUtils(new Canvas(), 0) {
            @Override
            public void drawString(String text, int x, int y, int anchor) {
                // Labels beginning with C are skipped; the rest, eleven numbers from 62 to 79, are
                // kept in drawing order.
                if (!text.startsWith("C"))
                    names.add(text);
            }
        });
        assertEquals(Arrays.asList("62", "64", "65", "67", "69", "71", "72", "74", "76", "77", "79"), names);
    }

    @Test
    public void playRunsTheScaleUpAndDownOneKeyAtATime() {
        choose("Scale", "A", "Major (Ionian)");
        // A is 69; the steps go up to 81 and back down to 69, one key at a time, giving fifteen
        // single-key sets.
        List<Set<Integer>> heard = play(12000);
        List<Set<Integer>> expected = new ArrayList<>();
        for (int n : new int[] {69, 71, 73, 74, 76, 78, 80, 81, 80, 78, 76, 74, 73, 71, 69})
            expected.add(set(n));
        assertEquals(expected, heard);
    }

    @Test
    public void holdingTheArrowsMovesTheKeyboardWhileHeld() {
        choose("Chord", "C", "major");
        touch(a.scrollRightButton, MotionEvent.ACTION_DOWN);
        // Pressing alone moves C (60) one white key up, to D (62).
        assertEquals(62, keys.baseNote);
        // Repeats every 150 ms while held: E, F, G.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(460));
        assertEquals(67, keys.baseNote);
        touch(a.scrollRightButton, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Release stops the repeats; a further second moves nothing.
        assertEquals(67, keys.baseNote);

        touch(a.scrollLeftButton, MotionEvent.ACTION_DOWN);
        touch(a.scrollLeftButton, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A tap left moves one white key back, G (67) to F (65).
        assertEquals(65, keys.baseNote);
        // The marks stay on their notes; the chord played is the one from the first C above F.
        assertEquals(tenOctaves(0, 4, 7), marks());
        assertEquals(Arrays.asList(set(72, 76, 79)), play(5000));
    }

    @Test
    public void transposingStopsAtTheEndsOfThePiano() {
        touch(a.scrollRightButton, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // From F at 89, 89 + 19 = 108 allows the move to G at 91; at 91 the sum is 110, so it
        // stops.
        touch(a.scrollRightButton, MotionEvent.ACTION_UP);
        // 1.5 octaves and one more key: a move is made while baseNote + 19 <= 108.
        assertEquals(91, keys.baseNote);

        touch(a.scrollLeftButton, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        touch(a.scrollLeftButton, MotionEvent.ACTION_UP);
        assertEquals(24, keys.baseNote);
    }

    @Test
    public void marksBelowTheKeyboardLightTheLeftArc() {
        // Gives the MidiView its bitmap surface, through the static MidiView.surfaceHolder, before
        // any tap.
        surface(a.midiView);
        tap(a.scrollRightButton);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) a.scrollLeftButton.getBackground()).getColor());

        choose("Chord", "C", "major");
        tap(a.scrollRightButton);
        ShapeDrawable arc = (ShapeDrawable) a.scrollLeftButton.getBackground();
        assertTrue(arc.getShape() instanceof ArcShape);
        // OR with 0xFF000000 sets full alpha, so only red, green and blue are compared.
        assertEquals(Color.RED, arc.getPaint().getColor() | 0xFF000000);
        // Marks lie above the keys too, but only one arc shows, and the low one goes first.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) a.scrollRightButton.getBackground()).getColor());
    }

    @Test
    public void theHeaderSitsBelowTheBannerOrAtTheTop() throws Exception {
        View[] header = {a.scrollLeftButton, a.playButton, a.settingsButton, a.scrollRightButton, a.titleText};
        // The banner has id 1011, and each header view is laid out below it.
        assertEquals(1011, a.adView.getId());
        for (View v : header)
            assertEquals(1011, rules(v)[RelativeLayout.BELOW]);

        // AppConfig always asks for the banner; without one the header goes to the top.
        AppSettings.bannerEnabled = false;
        // start() rebuilds the activity with the banner off; finally turns it back on even if
        // start fails.
        try {
            start();
        } finally {
            AppSettings.bannerEnabled = true;
        }
        assertNull(a.findViewById(1011));
        for (View v : new View[] {a.scrollLeftButton, a.playButton, a.settingsButton, a.scrollRightButton, a.titleText}) {
            // RelativeLayout keeps 0 for an unset rule and a nonzero value for a set boolean rule
            // such as ALIGN_PARENT_TOP.
            assertEquals(0, rules(v)[RelativeLayout.BELOW]);
            assertTrue(rules(v)[RelativeLayout.ALIGN_PARENT_TOP] != 0);
        }
    }

    // ---- helpers

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static int[] rules(View v) {
        return ((RelativeLayout.LayoutParams) v.getLayoutParams()).getRules();
    }

    /** Opens the wrench and picks each label in turn from the list the dialog then showing holds. */
    void choose(String... labels) {
        // Skips the wrench when the mode list is already up, as after the Play prompt.
        if (!"Choose Mode".equals(String.valueOf(shadowOf(latest()).getTitle()))) {
            a.settingsButton.performClick();
            idle();
        }
        for (String label : labels) {
            ListView list = latest().getListView();
            int i = 0;
            // Each label must be in the list; a missing one runs past the adapter's end and fails.
            while (!label.equals(String.valueOf(list.getAdapter().getItem(i))))
                i++;
            // Clicks row i with a view made by the adapter and i as the id; idle then shows the
            // next dialog.
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            idle();
        }
    }

    /** Gives the view the surface the platform would: here each frame is drawn into a bitmap. */
    Bitmap surface(SurfaceView v) {
        PianoView2 piano = (PianoView2) a.midiView;
        Bitmap b = Bitmap.createBitmap(piano.viewWidth, piano.viewHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        SurfaceHolder h = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (p, m, args) -> m.getName().startsWith("lockCanvas") ? canvas : null);
        // Each view class draws through its own field; MidiView's is static, so it stays set after
        // this call.
        if (v instanceof MidiView)
            MidiView.surfaceHolder = h;
        else if (v instanceof PianoKeyboardView)
            ((PianoKeyboardView) v).surfaceHolder = h;
        else
            ((PianoKeyboardView2) v).holder = h;
        ((SurfaceHolder.Callback) v).surfaceCreated(h);
        return b;
    }

    /** Whether the white key at this index from the lowest one is painted, near its bottom. */
    boolean keyShows(Bitmap screen, int whiteKey) {
        int x = keys.leftMargin + whiteKey * keys.keyWidth + keys.keyWidth / 2;
        // A fresh ARGB_8888 bitmap is transparent, so a nonzero alpha here means something was
        // drawn.
        return Color.alpha(screen.getPixel(x, keys.keyHeight + keys.gapY - 4)) != 0;
    }

    void touch(View v, int action) {
        // One pointer at (1, 1) with down and event time 0; idle runs what the touch posted.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        idle();
    }

    void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN);
        touch(v, MotionEvent.ACTION_UP);
    }

    Set<Integer> marks() {
        return new TreeSet<Integer>(keys.pressedNotes.keySet());
    }

    Set<Integer> lit() {
        Set<Integer> on = new TreeSet<>();
        // Index i of userNotes is the key baseNote + i, so the set holds absolute note numbers.
        for (int i = 0; i < keys.userNotes.length; i++)
            if (keys.userNotes[i])
                on.add(keys.baseNote + i);
        return on;
    }

    /**
     * Presses play and lists the lit keys as they change while the playback thread runs (at most
     * ms); keys lit one after another into a chord count once, as the whole chord.
     */
    List<Set<Integer>> play(long ms) {
        a.playButton.performClick();
        idle();
        List<Set<Integer>> heard = new ArrayList<>();
        for (long end = System.currentTimeMillis() + ms; playing() && System.currentTimeMillis() < end; ) {
            Set<Integer> now = lit();
            Set<Integer> before = heard.isEmpty() ? set() : heard.get(heard.size() - 1);
            if (!now.isEmpty()) {
                // Example: lighting 62, then 62 and 66, then 62, 66 and 69 grows one entry into
                // the full chord. A subset seen while keys turn off, or the same set again, adds
                // nothing. A set not inside the last one, such as 71 after 69, adds an entry.
                if (now.containsAll(before) && !before.isEmpty())
                    heard.set(heard.size() - 1, now);
                else if (!before.containsAll(now))
                    heard.add(now);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends sampling and returns what was heard so far.
                break;
            }
        }
        return heard;
    }

    static boolean playing() {
        // True while a live thread named playChordScale exists.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().equals("playChordScale") && t.isAlive())
                return true;
        return false;
    }

    static Set<Integer> set(Integer... notes) {
        return new TreeSet<>(Arrays.asList(notes));
    }

    static Set<Integer> tenOctaves(int... notes) {
        Set<Integer> all = new TreeSet<>();
        // For example, 2 gives 2, 14, 26 and so on up to 110.
        for (int octave = 0; octave < 10; octave++)
            for (int n : notes)
                all.add(n + 12 * octave);
        return all;
    }
}
