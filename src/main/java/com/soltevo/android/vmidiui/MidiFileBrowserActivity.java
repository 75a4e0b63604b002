/*
 * Specializes the generic file scanner for MIDI and karaoke files. onCreate fills the extension
 * filter before the base creation runs, resetState sets the layout and view ids before delegating
 * to the base, and bindViews then finds the filter field and its label. refreshEntries sorts
 * selectedPaths by file name and turns each path into a row map of type, file name and full path,
 * keeping only names that contain the filter text. A long-press Open and a normal selection both
 * end in selectFile with the row's full path and name, and menu positions index the same
 * fileEntries list the rows were built from.
 */
package com.soltevo.android.vmidiui;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.soltevo.android.config.MenuAction;
import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.midi.config.SongState;
import com.soltevo.android.resources.LayoutIds;
import com.soltevo.android.resources.StringIds;
import com.soltevo.android.resources.ViewIds;
import com.soltevo.android.utils.FileEntry;
import com.soltevo.android.utils.FileScannerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.ListIterator;

public class MidiFileBrowserActivity extends FileScannerActivity {
    public EditText filterInput;
    public TextView filterLabel;
    private int filterInputId;
    private int filterLabelId;
    /**
     * Sorts selectedPaths by last path segment; sortEntries uses it.
     */
    public Comparator comparator = new FileNameComparator(this);

    @Override
    public void refreshEntries() {
        String filterText;
        // Rebuilt from scratch on each call, so rows hidden by an earlier filter come back when
        // the filter text changes.
        this.fileEntries = new ArrayList();
        // Sorting the source paths first makes the rows come out in file-name order.
        sortEntries();
        ListIterator iterator = this.selectedPaths.listIterator();
        while (iterator.hasNext()) {
            String fullPath = (String) iterator.next();
            String fileName = fullPath.substring(fullPath.lastIndexOf("/") + 1);
            // A row is kept when there is no filter field, the field is empty, or the upper-cased
            // file name contains the upper-cased text; e.g. filter "bea" keeps "Beatles.mid". The
            // length test is on the untrimmed text, so a filter of two spaces still needs two
            // spaces in the name.
            if (this.filterInput == null || (filterText = this.filterInput.getText() + "") == null || filterText.trim() == null || filterText.length() <= 0 || fileName.toUpperCase().contains(filterText.toUpperCase())) {
                FileEntry entry = new FileEntry();
                int fileType;
                // The first three letters of the extension decide the type, so there must be at
                // least three characters after the last dot; "song.kar" gives KAR and the karaoke
                // type, "song.mid" gives MID and the MIDI type.
                if (fullPath.substring(fullPath.lastIndexOf(".") + 1).toUpperCase().substring(0, 3).equals("KAR")) {
                    fileType = getKaraokeType();
                } else {
                    fileType = getMidiType();
                }
                entry.put("type", Integer.toString(fileType));
                entry.put("filename", fileName);
                entry.put("fullpath", fullPath);
                this.fileEntries.add(entry);
            }
        }
    }

    /**
     * Both type codes return 0 here, so karaoke and MIDI rows carry the same type string unless a
     * subclass overrides these methods.
     */
    public int getMidiType() {
        return 0;
    }

    public int getKaraokeType() {
        return 0;
    }

    @Override
    public void sortEntries() {
        Collections.sort(this.selectedPaths, this.comparator);
    }

    @Override
    public boolean acceptFile(String fileName, String fullPath) {
        // Rejects files whose names start with one of the listed temporary prefixes or whose path
        // lies inside a .midikar or .midikar2 folder; every other file is accepted.
        return (fileName.startsWith(AppDefaults.tempFolderName) || fileName.startsWith("guitarinstructortmp") || fileName.startsWith("drumsinstructortmp") || fileName.startsWith("pianoinstructortmp") || fileName.startsWith("pianoinstructortmps") || fileName.startsWith("hexkbdtmp") || fullPath.contains(".midikar/") || fullPath.contains(".midikar2/")) ? false : true;
    }

    /**
     * The "Open" item of FileListContextMenuListener returns the long-pressed row's file, as a tap
     * on the row does.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != MenuAction.OPEN.ordinal()) {
            return super.onContextItemSelected(menuItem);
        }
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        // The menu position indexes fileEntries, the filtered list the rows were built from, not
        // selectedPaths.
        FileEntry entry = (FileEntry) this.fileEntries.get(menuInfo.position);
        selectFile(entry.get("fullpath").toString(), entry.get("filename").toString());
        return true;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // The context menu listener is added after the base listeners; the filter watcher is
        // attached only when bindViews found a filter field in the layout.
        this.listView.setOnCreateContextMenuListener(new FileListContextMenuListener(this));
        if (this.filterInput != null) {
            this.filterInput.addTextChangedListener(new FilterTextWatcher(this));
        }
    }

    @Override
    public void resetState() {
        // Every field is assigned before super.resetState is called, so the base code sees this
        // activity's values when it runs.
        this.rootPath = SongState.currentSongPath;
        this.displayKeys = SongState.songFileNames;
        this.layoutId = LayoutIds.midi_scan_manager_list;
        this.headerTextId = StringIds.back;
        this.footerTextId = StringIds.up;
        this.itemLayoutId = LayoutIds.file_row;
        this.scanButtonId = ViewIds.scan;
        this.listViewId = ViewIds.list;
        this.typeViewId = ViewIds.FILE_TYPE;
        this.nameViewId = ViewIds.FILE_NAME;
        this.pathViewId = ViewIds.FILE_PATH;
        this.filterInputId = ViewIds.filter;
        this.filterLabelId = ViewIds.filterStr;
        super.resetState();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        // Runs after the base binds its views; either field stays null if the layout has no such
        // view, which refreshEntries and setupListeners allow for.
        this.filterInput = (EditText) findViewById(this.filterInputId);
        this.filterLabel = (TextView) findViewById(this.filterLabelId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initTypes runs before super.onCreate so extensionFilter is already filled when the base
        // creation code runs; captureActivity comes last.
        initTypes();
        super.onCreate(savedInstanceState);
        captureActivity();
    }

    public void initTypes() {
        // Keys and values are the same extension; three are listed: kar, midi and mid.
        this.extensionFilter = new Hashtable<>();
        this.extensionFilter.put("kar", "kar");
        this.extensionFilter.put("midi", "midi");
        this.extensionFilter.put("mid", "mid");
    }

    @Override
    public void captureActivity() {
        this.activity = this;
    }
}
