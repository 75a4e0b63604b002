/*
 * Builds the long-press menu for the web site list: an empty header and a single Open URL item
 * with id 0, which case 0 of MidiWebListActivity.onContextItemSelected handles.
 */
package com.soltevo.android.vmidiui;

import android.view.ContextMenu;
import android.view.View;

class WebListContextMenuListener implements View.OnCreateContextMenuListener {
    final MidiWebListActivity owner;

    WebListContextMenuListener(MidiWebListActivity activity) {
        this.owner = activity;
    }

    @Override // android.view.View.OnCreateContextMenuListener
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle("");
        menu.add(0, 0, 0, "Open URL");
    }
}
