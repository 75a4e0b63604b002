/*
 * Exercises the MIDI file scan behind the song browser's MIDI Files tab, using one-note songs that
 * song writes into emulated storage. midiFilesTab sets the scan root and takes the intent behind
 * that tab. rows waits for the background scan by idling the main looper until the list reaches an
 * expected size, then reads each row's name. A pick comes back with result code 2100 and the
 * "file" and "basefile" extras, and a later start reuses the stored list until the scan button
 * runs again.
 */
package com.soltevo.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevo.android.midi.config.SongState;
import com.soltevo.android.pcs.PCSFileManagerActivity;
import com.soltevo.android.pcs.PCSFileManagerTabbedActivity;
import com.soltevo.android.resources.DrawableIds;
import com.soltevo.android.resources.LayoutIds;
import com.soltevo.android.resources.ViewIds;
import com.soltevo.android.testutil.Midi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

/** The MIDI file scanner, the song browser's MIDI Files tab, and the scanner's selectable file list. */
@RunWith(RobolectricTestRunner.class)
public class MidiFileScannerTest {

    /**
     * Midi.write creates the folders in path, so nested paths such as "deep/er/Gamma.MID" work.
     */
    static File song(String path) throws Exception {
        return new Midi(0, 96).track(Midi.ev(0, 0x90, 60, 100), Midi.ev(96, 0x80, 60, 0))
                .write(new File(Environment.getExternalStorageDirectory(), path));
    }

    /** The intent that the song browser's "MIDI Files" tab starts. */
    static Intent midiFilesTab() {
        // The storage root that the main screen's openFileBrowser hands to the scanner.
        SongState.currentSongPath = Environment.getExternalStorageDirectory().getPath();
        PCSFileManagerTabbedActivity tabs = Robolectric.buildActivity(PCSFileManagerTabbedActivity.class).setup().get();
        ShadowTabHost host = shadowOf(tabs.getTabHost());
        // The tab's content intent is taken from its spec rather than started, so tests can build
        // the file list with it directly.
        return shadowOf(host.getSpecByTag("MIDI Files")).getContentAsIntent();
    }

    /** Runs the main looper until the scan has listed count rows (the scan runs on its own thread). */
    static List<String> rows(FileScannerActivity a, int count) throws Exception {
        // Tries up to 500 times at 10 ms, about five seconds. On timeout the current rows are
        // returned anyway, so the assert reports what was actually found.
        for (int i = 0; i < 500 && (a.listView.getAdapter() == null || a.listView.getAdapter().getCount() != count); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < a.listView.getAdapter().getCount(); i++) {
            View row = a.listView.getAdapter().getView(i, null, a.listView);
            names.add(((TextView) row.findViewById(ViewIds.FILE_NAME)).getText().toString());
        }
        return names;
    }

    @Test
    public void scansListsFiltersAndReturnsThePickedSong() throws Exception {
        song("Songs/Beta.mid");
        song("Alpha.kar");
        song("deep/er/Gamma.MID");
        song(".hidden.mid");
        song("pianoinstructortmp60.mid");
        new File(Environment.getExternalStorageDirectory(), "notes.txt").createNewFile();

        PCSFileManagerActivity a = Robolectric.buildActivity(PCSFileManagerActivity.class, midiFilesTab()).setup().get();
        // Six files give three rows: the hidden file, the pianoinstructortmp name and notes.txt
        // are left out. An upper-case .MID and a .kar count, subfolders are searched, and rows
        // sort by file name whatever their folder.
        assertEquals(List.of("Alpha.kar", "Beta.mid", "Gamma.MID"), rows(a, 3));
        View row = a.listView.getAdapter().getView(0, null, a.listView);
        ImageView icon = row.findViewById(ViewIds.FILE_TYPE);
        assertEquals(DrawableIds.piano_instructor_ii_64x64, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // PCS hides the filter box and its label; the box still narrows the list.
        assertEquals(View.GONE, a.filterInput.getVisibility());
        assertEquals(View.GONE, a.filterLabel.getVisibility());

        // "et" occurs only in Beta.mid, and an empty filter brings all three rows back.
        a.filterInput.setText("et");
        assertEquals(List.of("Beta.mid"), rows(a, 1));
        a.filterInput.setText("zzz");
        assertEquals(List.of(), rows(a, 0));
        a.filterInput.setText("");
        assertEquals(3, rows(a, 3).size());

        // "GAM" matches Gamma.MID, so the filter ignores case, and that match is then row 0.
        a.filterInput.setText("GAM");
        ListView list = a.listView;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        assertTrue(a.isFinishing());
        assertEquals(2100, shadowOf((Activity) a).getResultCode());
        Intent result = shadowOf((Activity) a).getResultIntent();
        // "file" holds the full path and "basefile" only the name.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "deep/er/Gamma.MID").getPath(), result.getStringExtra("file"));
        assertEquals("Gamma.MID", result.getStringExtra("basefile"));
    }

    /** A later start shows the stored list without scanning; the scan button finds the new files. */
    @Test
    public void storedListUntilTheScanButtonRescans() throws Exception {
        song("One.mid");
        Intent tab = midiFilesTab();
        PCSFileManagerActivity first = Robolectric.buildActivity(PCSFileManagerActivity.class, tab).setup().get();
        assertEquals(List.of("One.mid"), rows(first, 1));

        song("Two.kar");
        // Built with the same tab intent after Two.kar exists, it still lists only One.mid, the
        // list kept from the first scan.
        PCSFileManagerActivity again = Robolectric.buildActivity(PCSFileManagerActivity.class, tab).setup().get();
        assertEquals(List.of("One.mid"), rows(again, 1));
        again.findViewById(ViewIds.scan).performClick();
        assertEquals(List.of("One.mid", "Two.kar"), rows(again, 2));

        // The long-press menu's "Open" returns the file as a tap does.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(again.listView.showContextMenuForChild(again.listView.getChildAt(1)));
        shadowOf(Looper.getMainLooper()).idle();
        // The long-press menu shows as an AlertDialog whose first item is Open.
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Open", menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        // Child 1 is Two.kar, so its name comes back as the pick.
        assertEquals(2100, shadowOf((Activity) again).getResultCode());
        assertEquals("Two.kar", shadowOf((Activity) again).getResultIntent().getStringExtra("basefile"));
    }

    @Test
    public void aSelectableListShowsEachFileAndChecksTheSelectedOnes() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        String[] paths = {"/Music/a.mid", "/Music/b.kar"};
        // The two empty maps only set the row count. Names come from paths, and selected is keyed
        // by path.
        SelectableFileAdapter files = new SelectableFileAdapter(a, List.of(Map.of(), Map.of()), LayoutIds.file_row_multsel,
                new String[0], new int[0], paths, ViewIds.FILE_NAME, ViewIds.FILE_PATH, ViewIds.FILE_CHECK, ViewIds.FILE_TYPE);
        files.selected.put(paths[1], paths[1]);
        ListView list = new ListView(a);
        assertFalse(((CheckBox) files.getView(0, null, list).findViewById(ViewIds.FILE_CHECK)).isChecked());
        View row = files.getView(1, null, list);
        assertEquals("b.kar", ((TextView) row.findViewById(ViewIds.FILE_NAME)).getText().toString());
        // Only b.kar is in selected, so only row 1 is checked, and its row shows the last path
        // segment as the name.
        assertTrue(((CheckBox) row.findViewById(ViewIds.FILE_CHECK)).isChecked());
    }
}
