/*
 * Checks the folder browser under Robolectric against real files made under the emulated external
 * storage root. start builds the activity from a "lastDir" intent at that root, plus boolean
 * flags. names renders every adapter row to read its name view, and tap clicks a row as the list
 * would. Results are read back from the shadow activity: the result code and the "currDir" or
 * "selectedFile" extra.
 */
package com.soltevo.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevo.android.resources.DrawableIds;
import com.soltevo.android.resources.LayoutIds;
import com.soltevo.android.resources.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FileBrowserActivity browses folders and returns a picked folder or file. */
@RunWith(RobolectricTestRunner.class)
public class FileBrowserActivityTest {

    /**
     * Every test makes its files under this root and starts the browser there.
     */
    final File root = Environment.getExternalStorageDirectory();

    /** The intent MidiPlayerActivity.openFileBrowser sends, with the given extras added. */
    FileBrowserActivity start(String... flags) {
        Intent intent = new Intent().putExtra("lastDir", root.getPath());
        for (String flag : flags) {
            // Each flag becomes a boolean extra set to true; for example, start("fileSelection")
            // adds fileSelection=true.
            intent.putExtra(flag, true);
        }
        return Robolectric.buildActivity(FileBrowserActivity.class, intent).setup().get();
    }

    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for every position.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(ViewIds.FILE_NAME)).getText().toString());
        }
        return names;
    }

    static void tap(ListView list, int position) {
        // Passes the row view, position and id just as a tap on that row would hand them to the
        // click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    @Test
    public void browsesIntoAFolderAndUpAndReturnsIt() throws Exception {
        new File(root, "Music/Classical").mkdirs();
        new File(root, "Music/song.mid").createNewFile();
        new File(root, "Alarms").mkdirs();
        new File(root, "readme.txt").createNewFile();

        FileBrowserActivity a = start();
        // Folders only, after the parent-folder row.
        assertEquals(List.of(".. (Parent Folder)", "Alarms", "Music"), names(a.listView));
        View row = a.listView.getAdapter().getView(2, null, a.listView);
        ImageView icon = row.findViewById(ViewIds.FILE_TYPE);
        Bitmap folder = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertEquals(DrawableIds.folder_plain, shadowOf(folder).getCreatedFromResId());

        // Entering Music lists Classical but not song.mid. Tapping row 0 climbs back to the root,
        // and the last tap enters Music again so the select button returns it.
        tap(a.listView, 2);
        assertEquals(new File(root, "Music").getPath(), a.currDirView.getText().toString());
        assertEquals(List.of(".. (Parent Folder)", "Classical"), names(a.listView));
        tap(a.listView, 0);
        assertEquals(root.getPath(), a.currDirView.getText().toString());
        tap(a.listView, 2);

        a.findViewById(ViewIds.selectDir).performClick();
        assertTrue(a.isFinishing());
        // The same code, 10001, comes back for a picked folder and, below, for a picked file; only
        // the extra's name differs.
        assertEquals(10001, shadowOf((Activity) a).getResultCode());
        assertEquals(new File(root, "Music").getPath(), shadowOf((Activity) a).getResultIntent().getStringExtra("currDir"));
    }

    @Test
    public void rowsWithoutACheckBoxInTheirLayoutStillShow() {
        new File(root, "Music").mkdirs();
        FileBrowserActivity a = start();
        // Reuses the activity's own entries, so the expected rows are the ones it already listed.
        // View.NO_ID fills one of the view-id slots, and every row must still get its name.
        a.listView.setAdapter(new FileListAdapter(a, a.entries, LayoutIds.file_row_multsel, new String[] {"filepath"},
                new int[] {ViewIds.FILE_PATH}, ViewIds.FILE_NAME, ViewIds.FILE_PATH, ViewIds.FILE_TYPE,
                ViewIds.FILE_SIZE, ViewIds.FILE_DATE, View.NO_ID, ViewIds.FILE_EXTRA, 48, true, false, false));
        assertEquals(List.of(".. (Parent Folder)", "Music"), names(a.listView));
    }

    @Test
    public void aFileTypeThePlatformKnowsIsKeptWhenTheAppsTableLacksIt() {
        // The expected answer is the platform's standard type for png.
        assertEquals("image/png", new MimeTypeRegistry(RuntimeEnvironment.getApplication()).resolveMimeType("png", true));
    }

    @Test
    public void fileSelectionListsFilesAndReturnsThePickedOne() throws Exception {
        new File(root, "Music").mkdirs();
        new File(root, "b song.mid").createNewFile();
        File picture = new File(root, "c.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 200 by 100 PNG is written so the browser has an image to decode into a
            // thumbnail.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        FileBrowserActivity a = start("fileSelection", "enableThumbnails");
        // In file selection the select-folder button is hidden, because a tap on a file returns it
        // directly.
        assertEquals(View.GONE, a.findViewById(ViewIds.selectDir).getVisibility());
        assertEquals(List.of(".. (Parent Folder)", "Music", "b song.mid", "c.png"), names(a.listView));
        // A song shows the default type icon, a picture its own thumbnail.
        View row = a.listView.getAdapter().getView(2, null, a.listView);
        ImageView icon = row.findViewById(ViewIds.FILE_TYPE);
        assertEquals(android.R.drawable.ic_menu_help, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon = a.listView.getAdapter().getView(3, null, a.listView).findViewById(ViewIds.FILE_TYPE);
        Bitmap thumbnail = ((BitmapDrawable) icon.getDrawable()).getBitmap();
        assertEquals(picture.getPath(), shadowOf(thumbnail).getCreatedFromPath());

        tap(a.listView, 2);
        // One tap on a file row finishes the activity and returns the full path in "selectedFile".
        assertTrue(a.isFinishing());
        assertEquals(10001, shadowOf((Activity) a).getResultCode());
        assertEquals(new File(root, "b song.mid").getPath(), shadowOf((Activity) a).getResultIntent().getStringExtra("selectedFile"));
    }
}
