/*
 * Starts the launcher activity and checks that the header buttons, title and piano views held in
 * its fields are the same objects found in the window by id. Each must be attached and show the
 * expected drawable. It also checks that the three piano surfaces point back to one piano view,
 * plus the keyboard's base note and fonts. The test ends by waiting for the background sample
 * install, so that work does not spill into the next test.
 */
package com.soltevo.android.pcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.soltevo.android.pi.lib.PianoView2;
import com.soltevo.android.resources.DrawableIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher starts on its own screen, built by ChordScaleActivity and PianoInstructorActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void theLauncherShowsItsHeaderAndPianoInTheWindow() throws Exception {
        PCSPianoInstructorActivity a = Robolectric.buildActivity(PCSPianoInstructorActivity.class).setup().get();

        // ChordScaleActivity's header: left, play, wrench and right buttons, then the title.
        ImageView[] header = {a.scrollLeftButton, a.playButton, a.settingsButton, a.scrollRightButton};
        // The ids and images arrays pair by index with the header array, so all three must keep
        // the same order.
        int[] ids = {1052, 1001, 1035, 1051};
        int[] images = {DrawableIds.left3, DrawableIds.play, DrawableIds.settings, DrawableIds.right3};
        for (int i = 0; i < header.length; i++) {
            // assertSame proves the field and the view in the window are one object, not a copy
            // with the same id.
            assertSame(header[i], a.findViewById(ids[i]));
            assertTrue(header[i].isAttachedToWindow());
            assertEquals(images[i], shadowOf(header[i].getDrawable()).getCreatedFromResId());
        }
        assertSame(a.titleText, a.findViewById(1043));
        assertEquals("Welcome", a.titleText.getText().toString());

        // PianoInstructorActivity's three stacked piano surfaces, linked to one another.
        PianoView2 piano = (PianoView2) a.midiView;
        assertSame(piano, a.findViewById(1039));
        assertSame(piano.display, a.findViewById(1048));
        assertSame(piano.keyboardView, a.findViewById(1049));
        // Both the display and the keyboard view must reference this same piano instance, not
        // another one.
        assertSame(piano, piano.display.pianoModel);
        assertSame(piano, piano.keyboardView.pianoView);
        for (View v : new View[] {piano, piano.display, piano.keyboardView})
            assertTrue(v.isAttachedToWindow());
        // The keys themselves: the keyboard model the piano view draws from.
        assertEquals(60, piano.keyboard.baseNote);
        // The caption is drawn in italics, the key labels in bold italics.
        assertEquals(Typeface.ITALIC, piano.keyboard.captionFont.paint.getTypeface().getStyle());
        assertEquals(Typeface.BOLD_ITALIC, piano.labelPaint.paint.getTypeface().getStyle());

        // Lets the sample install task finish here rather than in the next test.
        for (int i = 0; i < 200 && piano.keyboard.userNotes == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
