/*
 * Builds the long-press menu for the file list: an empty header and one Open item whose id is the
 * ordinal of MenuAction.OPEN, the id that MidiFileBrowserActivity.onContextItemSelected matches.
 */
package com.soltevo.android.vmidiui;

import android.view.ContextMenu;
import android.view.View;

import com.soltevo.android.config.MenuAction;

class FileListContextMenuListener implements View.OnCreateContextMenuListener {
    final MidiFileBrowserActivity owner;

    FileListContextMenuListener(MidiFileBrowserActivity midiFileBrowserActivity) {
        this.owner = midiFileBrowserActivity;
    }

    @Override // android.view.View.OnCreateContextMenuListener
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("");
        menu.add(0, MenuAction.OPEN.ordinal(), 0, "Open");
    }
}
