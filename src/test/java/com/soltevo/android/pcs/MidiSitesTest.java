/*
 * Opens the MIDI Sites tab from the intent held by the browser's tab spec and drives its list. A
 * tap shows a disclaimer dialog before any browser intent, unless the "disclaimerPref" preference
 * has been set through the dialog's checkbox. Each opened() call takes the next recorded
 * ACTION_VIEW launch from the shadow, so the launches are read in order. The second test covers
 * the long-press context menu and the web search dialog, which goes through the same disclaimer
 * while the preference is still off.
 */
package com.soltevo.android.pcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.resources.ViewIds;
import com.soltevo.android.vmidiui.MidiWebListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The song browser's MIDI Sites: the sites list, its disclaimer and the web search. */
@RunWith(RobolectricTestRunner.class)
public class MidiSitesTest {

    /** The "MIDI Sites" tab of the song browser, started with the intent its tab holds. */
    static PCSLinksActivity start() {
        // The browser is built without an intent; only its tab spec's content intent is used.
        PCSFileManagerTabbedActivity tabs = Robolectric.buildActivity(PCSFileManagerTabbedActivity.class).setup().get();
        Intent intent = shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag("MIDI Sites")).getContentAsIntent();
        return Robolectric.buildActivity(PCSLinksActivity.class, intent).setup().get();
    }

    static void tap(ListView list, int position) {
        // Clicks a freshly inflated row with the adapter's own id, then idles the looper so any
        // dialog posted by the click is showing.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String opened(PCSLinksActivity a) {
        // Removes the launch from the shadow's queue, so a second call sees the next activity
        // started, not this one.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }

    @Test
    public void tapShowsTheDisclaimerUntilItsBoxTurnsItOff() {
        PCSLinksActivity a = start();
        ListView list = a.listView;
        assertEquals(MidiConstants.siteUrls.length, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Classical Piano Midi Page", ((TextView) row.findViewById(ViewIds.FILE_NAME)).getText().toString());
        assertEquals("http://www.piano-midi.de/", ((TextView) row.findViewById(ViewIds.FILE_PATH)).getText().toString());

        tap(list, 1);
        Dialog disclaimer = ShadowDialog.getLatestDialog();
        assertTrue(disclaimer.isShowing());
        assertTrue(((TextView) disclaimer.findViewById(ViewIds.discstr)).getText().toString().contains("copyright"));
        // Cancel closes the dialog without opening the site, which the null check on the next
        // launch confirms.
        disclaimer.findViewById(ViewIds.CANCEL).performClick();
        assertFalse(disclaimer.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());

        tap(list, 0);
        disclaimer = ShadowDialog.getLatestDialog();
        // Ticking the box alone stores the preference, before OK is pressed.
        disclaimer.findViewById(ViewIds.dontshowagain).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("disclaimerPref", false));
        disclaimer.findViewById(ViewIds.OK).performClick();
        assertFalse(disclaimer.isShowing());
        assertEquals("http://www.midiworld.com/", opened(a));

        // Turned off: a tap opens the site at once.
        tap(list, 2);
        // The latest dialog is still the earlier one, so no new disclaimer was shown for this tap.
        assertEquals(disclaimer, ShadowDialog.getLatestDialog());
        assertEquals("https://www.mutopiaproject.org/", opened(a));
    }

    @Test
    public void contextItemAndWebSearchOpenTheBrowser() {
        PCSLinksActivity a = start();
        ListView list = a.listView;
        // Idles so the list lays out its child views; getChildAt needs them attached.
        shadowOf(Looper.getMainLooper()).idle();
        // Long-presses the fourth visible row.
        assertTrue(list.showContextMenuForChild(list.getChildAt(3)));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Open URL", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        assertEquals("http://www.kunstderfuge.com/", opened(a));

        // The search goes through the same disclaimer while it is on.
        MidiWebListActivity.showSearchDialog(a);
        AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) search.findViewById(1019)).setText("let it be");
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing opens until the disclaimer's OK is pressed.
        assertNull(shadowOf(a).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(ViewIds.OK).performClick();
        assertEquals("http://www.google.com/m/search?q=let+it+be+midi+karaoke", opened(a));
        // OK without the box leaves the preference off, so the disclaimer keeps showing.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("disclaimerPref", false));
    }
}
