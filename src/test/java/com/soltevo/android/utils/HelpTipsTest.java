/*
 * Opens the lessons screen, whose first visit shows the help dialog, and steps through the tips.
 * assertTip compares the shown text and image with the same index of LessonCatalog's tip and icon
 * arrays. The "don't show again" box writes showHintsPref. The last part proves a fresh screen
 * then opens no dialog.
 */
package com.soltevo.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevo.android.pcs.PCSLessonsActivity;
import com.soltevo.android.pi.data.LessonCatalog;
import com.soltevo.android.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The help tips dialog, also shown on the song browser's first visit (HelpPageView, a HelpTipsDialog). */
@RunWith(RobolectricTestRunner.class)
public class HelpTipsTest {

    static void assertTip(AlertDialog d, int index) {
        // Text and icon are checked together, so a shift between the two arrays fails here.
        assertEquals(LessonCatalog.helpTips[index], ((TextView) d.findViewById(ViewIds.help_text)).getText().toString());
        ImageView image = d.findViewById(ViewIds.help_image);
        assertEquals((int) LessonCatalog.helpIcons[index], shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void stepsThroughTheTipsAndItsBoxTurnsThemOff() {
        PCSLessonsActivity lessons = Robolectric.buildActivity(PCSLessonsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("Help", shadowOf(d).getTitle().toString());
        // The free songs page opens at the tip about the "MIDI files" tab; both steps wrap around.
        assertTip(d, 2);
        // Trace: start at 2, next gives 3, the next label gives 4, next goes to 0, back goes to 4,
        // and the back label gives 3. So an arrow and its label step alike over five tips.
        d.findViewById(ViewIds.help_next).performClick();
        assertTip(d, 3);
        d.findViewById(ViewIds.help_next_text).performClick();
        d.findViewById(ViewIds.help_next).performClick();
        assertTip(d, 0);
        d.findViewById(ViewIds.help_back).performClick();
        assertTip(d, 4);
        d.findViewById(ViewIds.help_back_text).performClick();
        assertTip(d, 3);

        // Ticking the box turns the tips off, clearing it turns them on again.
        d.findViewById(ViewIds.dontshowagain).performClick();
        // Each click toggles the box; the opposite defaults prove the value was written, not
        // merely absent.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(lessons).getBoolean("showHintsPref", true));
        d.findViewById(ViewIds.dontshowagain).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(lessons).getBoolean("showHintsPref", false));
        // A third click leaves the tips off for the restart check below.
        d.findViewById(ViewIds.dontshowagain).performClick();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());

        // Clearing the record of the latest dialog lets the null below mean the new screen showed
        // none.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(PCSLessonsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }
}
