/*
 * Drives the main activity through the licence dialog under Robolectric. start builds an activity
 * and drains the main looper, eula finds the showing agreement dialog by its title, and press
 * clicks a button and drains the looper again. exits installs a SecurityManager whose checkExit
 * throws, so the app's System.exit becomes an exception the helper catches and the test JVM keeps
 * running. Acceptance is kept in default shared preferences, so later starts within one test see
 * it.
 */
package com.soltevo.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevo.android.config.MenuAction;
import com.soltevo.android.pcs.PCSPianoInstructorActivity;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The EULA at start, from the License item, and the licence check. */
@RunWith(RobolectricTestRunner.class)
public class EulaTest {

    /**
     * A subclass of its own lets exits tell the blocked exit apart from any other
     * SecurityException.
     */
    static class Exited extends SecurityException {
    }

    static PCSPianoInstructorActivity start() {
        PCSPianoInstructorActivity a = Robolectric.buildActivity(PCSPianoInstructorActivity.class).setup().get();
        // Runs what the start posted to the main looper before the caller inspects dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The EULA dialog that shows now, or null. */
    static AlertDialog eula() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing title into "null", which never matches, instead of
            // throwing.
            if (d.isShowing() && d instanceof AlertDialog
                    && String.valueOf(shadowOf((AlertDialog) d).getTitle()).endsWith("End User License Agreement"))
                return (AlertDialog) d;
        }
        return null;
    }

    static String texts(View v) {
        // Depth-first: a TextView adds its text and a newline, then the children of a group add
        // theirs, so contains can find text anywhere in the dialog.
        String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            s += texts(((ViewGroup) v).getChildAt(i));
        return s;
    }

    static void press(Dialog d, int button) {
        ((AlertDialog) d).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action and tells whether it called System.exit (which is stopped). */
    static boolean exits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Every permission is granted, so the action and the restore in finally are not
            // blocked; only exit is refused.
            @Override public void checkPermission(Permission p) { }
            @Override public void checkPermission(Permission p, Object context) { }
            @Override public void checkExit(int status) { throw new Exited(); }
        });
        try {
            action.run();
            return false;
        } catch (Exited e) {
            return true;
        } finally {
            // Restored even when the action throws something else, so later tests run without this
            // manager.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void acceptIsRememberedAndTheLicenseItemShowsTheEulaAgain() {
        PCSPianoInstructorActivity a = start();
        AlertDialog d = eula();
        assertNotNull("the EULA shows at the first start", d);
        assertTrue("it shows the raw eula",
                texts(d.getWindow().getDecorView()).contains("Piano Chords and Scales - licence agreement"));
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertFalse(d.isShowing());
        // The default of true can only read false if acceptance actually wrote the key "v1.2".
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("v1.2", true));

        // A second activity in the same test reads the stored acceptance.
        PCSPianoInstructorActivity next = start();
        assertNull("the next start skips it", eula());

        MenuTest.click(next, "License");
        AlertDialog again = eula();
        assertNotNull("the License item shows it again", again);
        // Once accepted, Back on it only closes it.
        assertFalse(exits(() -> {
            again.cancel();
            shadowOf(Looper.getMainLooper()).idle();
        }));
        assertFalse(next.isFinishing());
    }

    @Test
    public void theLicenseItemOfAScreenFromAnotherJavaPackageShowsTheEula() {
        FileBrowserActivity b = Robolectric.buildActivity(FileBrowserActivity.class,
                new Intent().putExtra("lastDir", "/")).setup().get();
        // The menu item id is the enum's ordinal, so this selects License.
        shadowOf(b).clickMenuItem(MenuAction.LICENSE.ordinal());
        assertEquals("Piano Chords and Scales v1.0 - End User License Agreement", shadowOf(eula()).getTitle());
    }

    @Test
    public void declineOrBackBeforeAcceptingEndsTheApp() {
        start();
        // Each start builds a fresh activity whose EULA is still unaccepted, so decline and cancel
        // are both checked on a first dialog.
        assertTrue(exits(() -> press(eula(), DialogInterface.BUTTON_NEGATIVE)));
        start();
        assertTrue(exits(() -> {
            eula().cancel();
            shadowOf(Looper.getMainLooper()).idle();
        }));
    }

    @Test
    public void licenceCheckNeverStartsAndTheStandInRefuses() {
        PCSPianoInstructorActivity a = start();
        // With licensingEnabled false, start leaves licenseManager null. The test builds one
        // itself and drains the looper to watch it end the activity with a toast.
        assertFalse(a.licensingEnabled);
        assertNull(a.licenseManager);
        new LicenseManager(a);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("a refused check ends the activity", a.isFinishing());
        assertEquals("User Authorization Failed!", ShadowToast.getTextOfLatestToast());
    }
}
