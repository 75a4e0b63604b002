/*
 * Feeds Bundle messages straight into the main activity's handler and checks what each
 * message_type does to the screen. send builds the bundle from a type followed by key/value pairs,
 * posts it through a.handler and drains the main looper, so every assertion after it sees the
 * handled result. Each test starts from SongScreenTest.freshProcess and a newly set-up
 * PCSPianoInstructorActivity. The last test also loads a real song through SongScreenTest's
 * helpers to reach the end-of-song and export messages.
 */
package com.soltevo.android.vmidiui;

import static com.soltevo.android.vmidiui.SongScreenTest.await;
import static com.soltevo.android.vmidiui.SongScreenTest.dialog;
import static com.soltevo.android.vmidiui.SongScreenTest.litEnd;
import static com.soltevo.android.vmidiui.SongScreenTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.soltevo.android.midi.MidiFile;
import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.pcs.PCSPianoInstructorActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** MessageHandler's dispatch, message type by message type, on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {

    /**
     * Rebuilt by start before every test, so views and handler state never carry over from one
     * test to the next.
     */
    private PCSPianoInstructorActivity a;

    @Before
    public void start() {
        // freshProcess is an instance method, so it is called on a throwaway SongScreenTest. It
        // must run before the activity is built, because it resets AppConfig.initialized and the
        // stored preferences.
        new SongScreenTest().freshProcess();
        a = Robolectric.buildActivity(PCSPianoInstructorActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Arguments are the type, then alternating key and value. Integer values go in with putInt and
     * anything else is cast to String. A key without a following value runs past the array.
     */
    private void send(Object... typeThenKeyValues) {
        Bundle b = new Bundle();
        b.putInt("message_type", (Integer) typeThenKeyValues[0]);
        for (int i = 1; i < typeThenKeyValues.length; i += 2) {
            Object v = typeThenKeyValues[i + 1];
            if (v instanceof Integer) b.putInt((String) typeThenKeyValues[i], (Integer) v);
            else b.putString((String) typeThenKeyValues[i], (String) v);
        }
        // obtainMessage ties the message to a.handler. sendMessage only queues it, and the idle
        // below is what makes the handler process it.
        Message m = a.handler.obtainMessage();
        m.setData(b);
        a.handler.sendMessage(m);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTextMessageSetsItsOwnViewOnly() {
        // Each row's last column indexes into this array; -1 matches no index, so every view must
        // keep its text.
        TextView[] views = {a.durationText, a.positionText, a.bpmText, a.trackLabel, a.scoreText};
        // Columns are type, key, value and the index of the one view that should change. For
        // example, 10006 with tempo_value must set bpmText (index 2) to the value and leave the
        // other four as they were.
        Object[][] rows = {
            {10003, "clock_value", "01:02", 0},
            {10004, "clock_value", "00:07", 1},
            {10006, "tempo_value", "90% x120 Bpm", 2},
            {10012, "track_num", "Trk 3", 3},
            {10013, "score_value", "Score:    40", 4},
            // A message without its value changes nothing.
            {10003, "tempo_value", "x", -1},
            {10012, "track_value", "x", -1},
        };
        for (Object[] row : rows) {
            String[] before = new String[views.length];
            for (int i = 0; i < views.length; i++) before[i] = views[i].getText().toString();
            // Only the first three columns are sent; the index is used only for the check.
            send(row[0], row[1], row[2]);
            // Snapshots taken just before each send make the check independent of earlier rows.
            // For the row {10003, tempo_value, x, -1}, every view must equal its snapshot.
            for (int i = 0; i < views.length; i++)
                assertEquals(row[0] + " " + row[1] + " view " + i, i == (Integer) row[3] ? row[2] : before[i],
                        views[i].getText().toString());
        }
    }

    @Test
    public void dialogMessagesShowTheirDialogAndOtherTypesReachTheScreensHook() {
        // The same bundle, including body and url, goes to each type, and the newest dialog must
        // be showing with title T followed by the type.
        for (int type : new int[] {0, 6, 4, 2, 3}) {
            send(type, "title", "T" + type, "body", "B", "url", "http://x.example");
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
            assertEquals("T" + type, shadowOf(d).getTitle().toString());
        }
        // The screen's info dialog (type 4) shows once only.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // A second type 4 message must not create a dialog, so the latest dialog is still the same
        // instance.
        send(4, "title", "again", "body", "B");
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());

        // A_KEYCOLOR sets a ShapeDrawable on the scroll-right button, and C_KEYCOLOR replaces it
        // with a ColorDrawable of colour 0.
        send(MidiConstants.A_KEYCOLOR);
        assertTrue(a.scrollRightButton.getBackground() instanceof ShapeDrawable);
        send(MidiConstants.C_KEYCOLOR);
        assertEquals(0, ((ColorDrawable) a.scrollRightButton.getBackground()).getColor());
    }

    @Test
    public void progressFollowsThePlayerUnlessPaused() {
        // progress and secProgress arrive as separate messages of the same type, and each one sets
        // only its own bar value.
        send(10002, "progress", 40);
        send(10002, "secProgress", 55);
        assertEquals(40, a.progressBar.getProgress());
        assertEquals(55, a.progressBar.getSecondaryProgress());
        // While the view is paused, a progress of 70 is dropped and the bar stays at 40.
        a.midiView.paused = true;
        send(10002, "progress", 70);
        assertEquals(40, a.progressBar.getProgress());
    }

    @Test
    public void loadingDialogNamesTheFileAndClosesWhenTheLoadEnds() {
        // On a fresh screen the loading message shows no dialog that starts with Loading File.
        send(10009);
        assertNull(dialog("Loading File"));

        // With filePath null, the dialog is titled from noTrackMessage and filePath takes that
        // value. Message 10010 then dismisses the dialog.
        a.midiView.midiPath = "/sdcard/a.mid";
        a.filePath = null;
        a.midiView.noTrackMessage = "a.mid";
        send(10009);
        assertTrue(dialog("Loading File: a.mid").isShowing());
        assertEquals("a.mid", a.filePath);
        send(10010);
        assertFalse(dialog("Loading File: a.mid").isShowing());

        // With filePath set, the copy goes the other way: noTrackMessage takes filePath, and the
        // dialog names it.
        a.filePath = "/sdcard/b.mid";
        a.midiView.noTrackMessage = null;
        send(10009);
        assertEquals("/sdcard/b.mid", a.midiView.noTrackMessage);
        assertTrue(dialog("Loading File: /sdcard/b.mid").isShowing());
    }

    @Test
    public void lyricsAreResetThenLitOnceAndScrolledPerLine() {
        // The text has an empty line between ab and cd. After 10001 the view holds the first line
        // ending in a space, with the blank line removed.
        a.midiView.lyricsText = "ab\n\ncd\nef";
        send(10001);
        // The screen joins blank lines.
        assertEquals("ab \ncd\nef", a.lyricsView.getText().toString());
        // With lyricsStart 0 and lyricsIndex 7, 10007 lights characters 0 to 7. 'ab \ncd\n' is
        // seven characters, so index 7 is the start of the third line, the scroll offset becomes
        // two line heights and playCursor is set to 7.
        a.midiView.lyricsStart = 0;
        a.midiView.lyricsIndex = 7;
        send(10007);
        assertEquals(7, litEnd(a));
        assertEquals(2 * a.lyricsView.getLineHeight(), MidiPlayerActivity.scrollOffset);
        assertEquals(7, a.midiView.playCursor);
        // A repeat at the same index leaves the offset as it was. A new 10001 then clears both the
        // lit span and scrollOffset.
        send(10007);
        assertEquals(2 * a.lyricsView.getLineHeight(), MidiPlayerActivity.scrollOffset);
        send(10001);
        assertEquals(0, litEnd(a));
        assertEquals(0, MidiPlayerActivity.scrollOffset);
    }

    @Test
    public void endOfSongMessagesResetThePositionSumUpAndExport() throws Exception {
        // A real load is needed so that the player has a midiFile to export and the end messages
        // have a song behind them.
        File file = SongScreenTest.song("end.kar");
        a.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.fromFile(file)));
        await(() -> loaded(a));
        // Counts the dialogs the load already showed, so the checks below count only what the end
        // messages add.
        int shown = ShadowDialog.getShownDialogs().size();

        a.positionText.setText("00:09");
        // With state 10 the end message resets the position, shows the play control and adds a
        // Score Summary dialog. With state 2 below, it only resets the position.
        send(10008, "state", 10);
        assertEquals("00:00", a.positionText.getText().toString());
        assertTrue(a.playShown);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals("Score Summary", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // 20017 adds one more shown dialog on top of the summary.
        send(20017);
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());

        a.positionText.setText("00:09");
        send(10008, "state", 2);
        assertEquals("00:00", a.positionText.getText().toString());
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());

        // The song is captured before 10014, and its path and tempFileName name the file the
        // export must write; a non-empty file there shows the export ran.
        MidiFile song = a.midiView.player.midiFile;
        send(10014);
        assertTrue(new File(song.getPath(), song.tempFileName).length() > 0);
    }
}
