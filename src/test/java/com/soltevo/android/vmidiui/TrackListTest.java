/*
 * Checks how the main screen's track list is built from a loaded song and how the two track-filter
 * preferences shape it. open writes a Midi to the files directory and waits with SongScreenTest's
 * helpers until the screen has loaded it. prefs stores the notes-only and no-percussion filters,
 * and rows toggles the list so it is rebuilt under them, flattening each adapter row to a string.
 * A format 1 file is listed by track and a format 0 file by channel, and a tap on a row selects
 * that track or channel.
 */
package com.soltevo.android.vmidiui;

import static com.soltevo.android.testutil.Midi.ev;
import static com.soltevo.android.testutil.Midi.text;
import static com.soltevo.android.vmidiui.SongScreenTest.await;
import static com.soltevo.android.vmidiui.SongScreenTest.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;

import com.soltevo.android.config.MenuAction;
import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.pcs.PCSPianoInstructorActivity;
import com.soltevo.android.resources.DrawableIds;
import com.soltevo.android.testutil.Midi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Which tracks (or channels) buildTrackList lists, how it labels them, and the toggle. */
@RunWith(RobolectricTestRunner.class)
public class TrackListTest {

    @Before
    public void freshProcess() {
        // Reuses SongScreenTest's reset, so karaoke is on and AppConfig is cleared before each
        // test.
        new SongScreenTest().freshProcess();
    }

    private static PCSPianoInstructorActivity open(String name, Midi song) throws Exception {
        File file = song.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
        PCSPianoInstructorActivity a = Robolectric.buildActivity(PCSPianoInstructorActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup().get();
        // await fails the test after 10 s if the load never finishes, so every caller starts from
        // a loaded song.
        await(() -> loaded(a));
        return a;
    }

    private static void prefs(boolean notesOnly, boolean noPercussion) {
        // Both filters are committed before rows reopens the list, so the next build reads the new
        // values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("onlyTracksWithNotesPref", notesOnly)
                .putBoolean("onlyTracksWithoutPercussionPref", noPercussion).commit();
    }

    /** Opens the track list afresh and gives its rows as "number|name|instrument|icon". */
    private static List<String> rows(PCSPianoInstructorActivity a) {
        // TRACKS toggles the list. If it is shown, the first call hides it and the second shows it
        // again, rebuilt under the current preferences; if it is hidden, one call shows it. Either
        // way it ends visible.
        if (!a.trackListHidden) a.onOptionsItemSelected(new RoboMenuItem(MenuAction.TRACKS.ordinal()));
        a.onOptionsItemSelected(new RoboMenuItem(MenuAction.TRACKS.ordinal()));
        assertEquals(View.VISIBLE, a.trackListView.getVisibility());
        List<String> out = new ArrayList<>();
        ListAdapter adapter = a.trackListView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is a map. Its four fields are joined with '|', for example '1|1.
            // Violin|Violin|' followed by the icon id.
            Map<?, ?> row = (Map<?, ?>) adapter.getItem(i);
            out.add(row.get("track_num") + "|" + row.get("track_name") + "|" + row.get("instrument_name") + "|"
                    + row.get("instrument_type"));
        }
        return out;
    }

    @Test
    public void formatOneListsTracksByTheFiltersWithTheirIcons() throws Exception {
        // Five tracks: tempo only, one note after program 40, one note on channel 9, lyric text
        // only, and a program change with no notes.
        PCSPianoInstructorActivity a = open("five.kar", new Midi(1, 96)
                .track(text(0, 3, "Tempo"), ev(0, 0xFF, 0x51, 3, 0x07, 0xA1, 0x20))
                .track(text(0, 3, "Violin"), ev(0, 0xC0, 40), ev(0, 0x90, 67, 90), ev(96, 0x80, 67, 0))
                .track(text(0, 3, "Drums"), ev(0, 0xC9, 0), ev(0, 0x99, 36, 90), ev(96, 0x89, 36, 0))
                .track(text(0, 3, "Words"), text(0, 5, "la"), text(96, 5, "la"))
                .track(text(0, 3, "Empty"), ev(0, 0xC1, 5)));
        // The player's working copy adds a silent note on channel 0 to track 0, which so takes
        // that channel's program.
        String[] all = {
            "0|0. Tempo|Tempo|" + DrawableIds.cleft_32x32,
            "1|1. Violin|Violin|" + MidiConstants.instrumentIcons[40],
            "2|2. Drums|Percussion|" + DrawableIds.drums_32x32,
            "3|3. Words (Lyrics)||" + DrawableIds.mic_32x32,
            "4|4. Empty|" + MidiConstants.instrumentNames[5] + "|" + MidiConstants.instrumentIcons[5]};
        // Each case gives notes-only, no-percussion, and the indexes into all that must appear.
        // Notes-only keeps tracks 1 and 2, no-percussion drops track 2, and both together leave
        // only the violin.
        Object[][] cases = {
            {false, false, new int[] {0, 1, 2, 3, 4}},
            {true, false, new int[] {1, 2}},
            {false, true, new int[] {0, 1, 3, 4}},
            {true, true, new int[] {1}},
        };
        for (Object[] c : cases) {
            prefs((Boolean) c[0], (Boolean) c[1]);
            List<String> expected = new ArrayList<>();
            for (int t : (int[]) c[2]) expected.add(all[t]);
            // The two flags label the assertion, so a failure names the case.
            assertEquals(c[0] + "/" + c[1], expected, rows(a));
        }
        // The list menu item toggles: a second use hides the list.
        a.onOptionsItemSelected(new RoboMenuItem(MenuAction.TRACKS.ordinal()));
        assertTrue(a.trackListHidden);
        assertEquals(View.INVISIBLE, a.trackListView.getVisibility());
    }

    @Test
    public void formatZeroListsChannelsAndATapSelectsTheChannel() throws Exception {
        // Format 0 puts everything on one track, with violin on channel 0 and drums on channel 9,
        // so the list shows one row per channel.
        PCSPianoInstructorActivity a = open("one.mid", new Midi(0, 96)
                .track(ev(0, 0xFF, 0x51, 3, 0x07, 0xA1, 0x20), ev(0, 0xC0, 40), ev(0, 0xC9, 0),
                        ev(0, 0x90, 67, 90), ev(0, 0x99, 36, 90), ev(96, 0x80, 67, 0), ev(0, 0x89, 36, 0)));
        assertEquals(2, rows(a).size());
        prefs(false, true);
        List<String> rows = rows(a);
        assertEquals(1, rows.size());
        // The row number is read back from the row instead of assumed. In channel mode the name
        // part is just that number and '. '.
        int violin = Integer.parseInt(rows.get(0).split("\\|")[0]);
        assertEquals(violin + "|" + violin + ". |Violin|" + MidiConstants.instrumentIcons[40], rows.get(0));
        assertEquals(0, a.midiView.channels[violin].first);

        // Position 0 is the only row left after the percussion filter, so the tap selects the
        // violin's channel and the label shows its number.
        a.trackListView.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(violin, a.midiView.currentChannel);
        assertEquals("Trk " + violin, a.trackLabel.getText().toString());

        // A row bound while the adapter has no song yet is drawn unselected.
        TrackViewAdapter adapter = (TrackViewAdapter) a.trackListView.getAdapter();
        // With player set to null, rebinding row 0 must draw it with text colour -1, the
        // unselected colour.
        adapter.player = null;
        assertEquals(-1, SongScreenTest.name(adapter.getView(0, null, a.trackListView)).getCurrentTextColor());
    }
}
