/*
 * Handles a tap on a track row: stores the row id as the manager's selectedIndex, calls
 * playSelectedTrack, then redraws the list and tells the adapter the data changed so row colors
 * are worked out again.
 */
package com.soltevo.android.vmidiui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class TrackListItemClickListener implements AdapterView.OnItemClickListener {
    final TrackListManager owner;
    private final ListView listView;

    TrackListItemClickListener(TrackListManager trackListManager, ListView listView) {
        this.owner = trackListManager;
        this.listView = listView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // SimpleAdapter returns the position as the item id, so this is the row index into
        // trackNums.
        this.owner.selectedIndex = (int) id;
        this.owner.playSelectedTrack();
        this.listView.invalidate();
        this.owner.adapter.notifyDataSetChanged();
    }
}
