/*
 * Handles the file list's context menu. setupListeners attaches a FileContextMenuBuilder to
 * listView, and onContextItemSelected acts on the chosen item for the long-pressed row. That row
 * is looked up by the menu's position in fileEntries, which also gives the file name and path. It
 * can open the file, add it to favorites, delete it everywhere, or show a properties dialog.
 */
package com.soltevo.android.pi.filebrowser;

import android.view.MenuItem;
import android.widget.AdapterView;

import com.soltevo.android.config.MenuAction;
import com.soltevo.android.pi.instructor.PianoInstructorBaseActivity;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.utils.FileEntry;
import com.soltevo.android.utils.FileUtils;

public class FileListActivity extends PianoInstructorBaseActivity {
    public FileListActivity() {
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // info.position indexes both fileEntries and selectedPaths, so the two lists must keep the
        // same order and length.
        String FName = ((FileEntry) fileEntries.get(info.position)).get("filename").toString();
        String FPath = ((FileEntry) fileEntries.get(info.position)).get("fullpath").toString();
        // Item ids are compared with MenuAction ordinals, so they stay in step with the ids
        // FileContextMenuBuilder assigns.
        if (item.getItemId() == MenuAction.OPEN.ordinal()) {
            selectFile(FPath, FName);
            return true;
        } else if (item.getItemId() == MenuAction.ADDFAV.ordinal()) {
            addToFavorites(FPath);
            return true;
        } else if (item.getItemId() == MenuAction.DELETE.ordinal()) {
            // The database entries go first, then both lists at the same position, then the view
            // refresh. The file on disk is deleted last and asynchronously. FPath was read before
            // the removal, so it still holds the deleted row's path.
            database.removeFavorite(FPath);
            database.removeFile(FPath);
            selectedPaths.remove(info.position);
            fileEntries.remove(info.position);
            listView.invalidate();
            listAdapter.notifyDataSetChanged();
            FileUtils.deleteFromDiskAsync(FPath);
            return true;
        } else if (item.getItemId() == MenuAction.PROPERTIES.ordinal()) {
            DialogHelper.showTextDialog(FName, FPath, activity);
            return true;
        } else {
            // Returning false for any other id reports the item as not handled here.
            return false;
        }
    }

    private void addToFavorites(String filePath) {
        // A negative count from addFavorite is reported as an existing favorite. Zero or more is
        // reported as a new one.
        int c = database.addFavorite(filePath, false);
        if (c >= 0) {
            DialogHelper.showToastCenterLong(activity.getApplicationContext(), "File Added to Favorites");
        } else {
            DialogHelper.showToastCenterLong(activity.getApplicationContext(), "Favorites Exists");
        }
    }

    @Override
    public void setupListeners() {
        // super runs first, so the base listeners exist before the context menu listener is added
        // to listView.
        super.setupListeners();
        listView.setOnCreateContextMenuListener(new FileContextMenuBuilder(this));
    }
}
