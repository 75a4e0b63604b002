/*
 * Builds the long-press menu for the file list. Each item's id is a MenuAction ordinal, and
 * FileListActivity.onContextItemSelected matches on those same ordinals.
 */
package com.soltevo.android.pi.filebrowser;

import android.view.ContextMenu;
import android.view.View;

import com.soltevo.android.config.AppSettings;
import com.soltevo.android.config.MenuAction;

class FileContextMenuBuilder implements View.OnCreateContextMenuListener {
    final FileListActivity owner;

    FileContextMenuBuilder(FileListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The header title is set to an empty string, so the menu shows no file name.
        menu.setHeaderTitle("");
        menu.add(0, MenuAction.OPEN.ordinal(), 0, "Open");
        menu.add(0, MenuAction.ADDFAV.ordinal(), 0, "Add to Favorites");
        menu.add(0, MenuAction.DELETE.ordinal(), 0, "Delete File from Disk");
        // Properties is added only while AppSettings.isOffline is true, so in that state the menu
        // has four items instead of three.
        if (AppSettings.isOffline)
            menu.add(0, MenuAction.PROPERTIES.ordinal(), 0, "Properties");
    }
}
