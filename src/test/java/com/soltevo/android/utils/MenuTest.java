/*
 * Checks the main screen's options menu, Back, the crash handler and the ad layout. menu builds
 * and prepares a MenuBuilder through the panel callbacks the window uses, and click picks an item
 * by title and drains the looper. interstitialAsked reads messages still waiting on the main
 * looper, so it must run before an idle. Tests start from startAccepted so no EULA dialog is in
 * the way, and restoreSettings puts the static AppSettings flags back after each test.
 */
package com.soltevo.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.android.internal.view.menu.MenuBuilder;
import com.google.android.gms.ads.AdView;
import com.soltevo.android.config.AppSettings;
import com.soltevo.android.pcs.PCSFileManagerActivity;
import com.soltevo.android.pcs.PCSPianoInstructorActivity;
import com.soltevo.android.testutil.Midi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's options menu, the ads, and Back. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @After
    public void restoreSettings() {
        // These static flags outlive a test, so they go back to the values the other tests expect.
        AppSettings.adsEnabled = true;
        AppSettings.showOtherLicenses = false;
        AppSettings.isOffline = false;
    }

    static PCSPianoInstructorActivity startAccepted() {
        PCSPianoInstructorActivity a = EulaTest.start();
        // Acceptance is stored in preferences, so activities built later in the same test skip the
        // dialog.
        EulaTest.press(EulaTest.eula(), DialogInterface.BUTTON_POSITIVE);
        return a;
    }

    /** Opens the options menu as the window does. */
    static MenuBuilder menu(PCSPianoInstructorActivity a) {
        MenuBuilder m = new MenuBuilder(a);
        a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
        a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
        return m;
    }

    static List<String> titles(MenuBuilder m) {
        List<String> t = new ArrayList<>();
        for (int i = 0; i < m.size(); i++)
            t.add(m.getItem(i).getTitle().toString());
        return t;
    }

    static void click(PCSPianoInstructorActivity a, String title) {
        MenuBuilder m = menu(a);
        // Titles are matched in the order the menu shows them after prepare has trimmed items.
        MenuItem item = m.getItem(titles(m).indexOf(title));
        a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses and lets go of the Back key. */
    static void back(PCSPianoInstructorActivity a) {
        // Sends both the press and the release, as a real key does, whichever of the two the
        // activity handles.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Whether an interstitial request waits on the main looper. */
    static boolean interstitialAsked() {
        MessageQueue q = Looper.getMainLooper().getQueue();
        // Pending messages form a linked list in private fields, read here by reflection. A
        // message that has already run is gone from the list, so this can only be true between
        // posting and idling.
        for (Message m = ReflectionHelpers.getField(q, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next"))
            if (m.getCallback() instanceof InterstitialAdRunnable)
                return true;
        return false;
    }

    @Test
    public void eachMenuItemDoesWhatItSays() {
        PCSPianoInstructorActivity a = startAccepted();
        assertEquals(List.of("Rate this App", "Share", "Other Apps", "License", "Exit"), titles(menu(a)));

        click(a, "Other Apps");
        // getNextStartedActivity takes the oldest started intent, so each click is checked against
        // its own intent in order.
        Intent other = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(AppSettings.brandUrl, other.getDataString());
        click(a, "Rate this App");
        assertEquals("market://details?id=com.soltevo.android.pcs", shadowOf(a).getNextStartedActivity().getDataString());
        click(a, "Share");
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Piano Chords and Scales:\n"));

        MenuBuilder m = menu(a);
        // Selected without draining the looper, so the queued interstitial request can still be
        // found. The idle then runs it, and the activity ends without starting another screen.
        a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, m.getItem(titles(m).indexOf("Exit")));
        assertTrue("Exit asks for the interstitial", interstitialAsked());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void itemsShowOnlyUnderTheirConditions() {
        PCSPianoInstructorActivity a = startAccepted();
        // Settings (showSettings is set), Help and Upgrade (an update is flagged) are trimmed by
        // the chord screen; a second prepare does not add the items twice.
        assertTrue(a.showSettings && AppSettings.updateAvailable);
        menu(a);
        // menu is called twice, each time on a fresh MenuBuilder, and the second call must still
        // yield five items.
        assertEquals(5, menu(a).size());
        AppSettings.adsEnabled = false;
        // With ads off, Rate this App and Share drop out.
        assertEquals(List.of("Other Apps", "License", "Exit"), titles(menu(a)));
        AppSettings.showOtherLicenses = true;
        AppSettings.isOffline = true;
        // The two flags together add Open Source Licenses and Uninstall before Exit.
        assertEquals(List.of("Other Apps", "License", "Open Source Licenses", "Uninstall", "Exit"), titles(menu(a)));
        click(a, "Uninstall");
        Intent delete = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.soltevo.android.pcs", delete.getDataString());
        // Without ads, Exit asks for no interstitial.
        MenuBuilder m = menu(a);
        a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, m.getItem(titles(m).indexOf("Exit")));
        // isFinishing holds with no idle in between, so the finish happened inside the selection
        // itself.
        assertFalse(interstitialAsked());
        assertTrue(a.isFinishing());
    }

    /** A screen that adds no items of its own keeps the same menu when it opens again. */
    @Test
    public void aFileListMenuOpenedTwiceListsEachItemOnce() {
        // The file list starts from the intent the song browser's MIDI Files tab would send.
        PCSFileManagerActivity a = Robolectric.buildActivity(PCSFileManagerActivity.class, MidiFileScannerTest.midiFilesTab()).setup().get();
        MenuBuilder m = new MenuBuilder(a);
        a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
        a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
        List<String> once = titles(m);
        // The same MenuBuilder is prepared a second time, and its titles must stay the same.
        a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
        assertTrue(once.contains("Exit"));
        assertEquals(once, titles(m));
    }

    /** A screen made again, as a turn makes it, takes the place of the old one in the crash handler. */
    @Test
    public void aScreenMadeAgainLeavesTheOldOneOutOfTheCrashHandler() {
        ActivityController<PCSPianoInstructorActivity> c = Robolectric.buildActivity(PCSPianoInstructorActivity.class).setup();
        // recreate destroys the activity and builds a new instance, as a configuration change
        // does.
        c.recreate();
        ThreadExceptionHandler handler = (ThreadExceptionHandler) Thread.getDefaultUncaughtExceptionHandler();
        assertSame(c.get(), handler.activity);
        // The handler's defaultHandler is not itself a ThreadExceptionHandler, so the handler
        // installed for the old activity is not kept in the chain.
        assertFalse(handler.defaultHandler instanceof ThreadExceptionHandler);
    }

    @Test
    public void backWithASongAsksFirstAndWithoutOneOnlyCleansUp() throws Exception {
        PCSPianoInstructorActivity empty = startAccepted();
        Dialog before = ShadowDialog.getLatestDialog();
        back(empty);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(empty.isFinishing());
        // The latest dialog is unchanged, so Back on an empty screen opened none.
        assertSame("no song, no question", before, ShadowDialog.getLatestDialog());

        // Every source reports a 2000 ms duration and no preparation delay, so the shadow media
        // player can load the song.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // One note, on at tick 0 and off 96 ticks later, with 96 ticks to a quarter note.
        File song = new Midi(0, 96).track(Midi.ev(0, 0x90, 60, 90), Midi.ev(96, 0x80, 60, 0))
                .write(new File(empty.getCacheDir(), "song.mid"));
        PCSPianoInstructorActivity a = Robolectric.buildActivity(PCSPianoInstructorActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(song))).setup().get();
        // The song loads off the main thread; this polls up to 250 times at 20 ms, about five
        // seconds, until the player holds the parsed file.
        for (int i = 0; i < 250 && (a.midiView.player == null || a.midiView.player.midiFile == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        back(a);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit " + a.getAppTitle() + " ?", shadowOf(ask).getMessage().toString());
        EulaTest.press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertFalse("No, let me Play keeps the app open", a.isFinishing());
        assertFalse(ask.isShowing());

        back(a);
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs one task at a time, at most 100, and stops as soon as the activity is finishing, so
        // the interstitial request is still queued.
        for (int i = 0; i < 100 && !a.isFinishing(); i++)
            shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(a.isFinishing());
        assertTrue("Yes, Exit asks for the interstitial", interstitialAsked());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerSitsOnTopWithTheButtonsBelowIt() {
        PCSPianoInstructorActivity a = startAccepted();
        View ad = a.findViewById(1011);
        assertTrue(ad instanceof AdView);
        assertEquals(a.rootLayout, ad.getParent());
        // The banner sits at the very top of rootLayout, and each listed view starts at its bottom
        // edge.
        assertEquals(0, ad.getTop());
        assertTrue(ad.getHeight() > 0);
        for (int id : new int[] {1052, 1001, 1035, 1051, 1043})
            assertEquals(ad.getBottom(), a.findViewById(id).getTop());
        assertNotNull(AdsHelper.interstitialAd);
    }
}
