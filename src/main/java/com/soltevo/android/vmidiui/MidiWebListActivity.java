/*
 * Shows a fixed list of MIDI web sites taken from the paired title and URL arrays in
 * MidiConstants. buildDisplayItems makes one row map per index, with the title as filename and the
 * URL as fullpath. A tap goes to WebListItemClickListener, and a long press offers Open URL, which
 * onContextItemSelected opens directly. showSearchDialog builds a one-field dialog whose Search
 * button hands the typed query to SearchDialogClickListener.
 */
package com.soltevo.android.vmidiui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.resources.DrawableIds;
import com.soltevo.android.resources.LayoutIds;
import com.soltevo.android.resources.StringIds;
import com.soltevo.android.resources.ViewIds;
import com.soltevo.android.utils.EntryMap;
import com.soltevo.android.utils.FavoritesActivity;
import com.soltevo.android.utils.FileUtils;

import java.util.ArrayList;

public class MidiWebListActivity extends FavoritesActivity {
    private int selectedPosition;

    @Override
    public void resetState() {
        this.layoutId = LayoutIds.fav_list;
        this.emptyLayoutId = StringIds.back;
        this.detailLayoutId = StringIds.up;
        this.rowLayoutId = LayoutIds.links_row;
        this.pendingCode = ViewIds.scan;
        this.listViewId = ViewIds.list;
        this.typeViewId = ViewIds.FILE_TYPE;
        this.filenameViewId = ViewIds.FILE_NAME;
        this.fullpathViewId = ViewIds.FILE_PATH;
        // selectedPosition is given a view id here, not a row position.
        this.selectedPosition = ViewIds.FILE_LINK;
        this.loading = false;
    }

    @Override
    public void setListeners() {
        super.setListeners();
        this.listView.setOnItemClickListener(new WebListItemClickListener(this));
        this.listView.setOnCreateContextMenuListener(new WebListContextMenuListener(this));
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        boolean handled;
        int actionId = menuItem.getItemId();
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        ((EntryMap) this.displayItems.get(menuInfo.position)).get("filename").toString();
        // menuInfo.position indexes displayItems, and the row's fullpath holds its URL.
        String filePath = ((EntryMap) this.displayItems.get(menuInfo.position)).get("fullpath").toString();
        switch (actionId) {
            case 0:
                // The long-press route opens the URL without the disclaimer check that a tap goes
                // through.
                FileUtils.openUrl(this.activity, filePath);
                handled = true;
                break;
            default:
                // Other ids return false so the framework can go on looking for a handler.
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void buildDisplayItems() {
        this.displayItems = new ArrayList();
        // siteTitles must have at least as many entries as siteUrls, since both are read at each
        // index.
        for (int i = 0; i < MidiConstants.siteUrls.length; i++) {
            String urlString = MidiConstants.siteUrls[i];
            String urlTitle = MidiConstants.siteTitles[i];
            EntryMap map = new EntryMap(this);
            int type = DrawableIds.ic_menu_find;
            int type2 = DrawableIds.note_64x64;
            // Every row stores the same note icon id as its type.
            map.put("type", Integer.toString(type2));
            map.put("filename", urlTitle);
            map.put("fullpath", urlString);
            this.displayItems.add(map);
        }
    }

    public static void showSearchDialog(Activity activity) {
        AlertDialog alert = new AlertDialog.Builder(activity).create();
        alert.setTitle("Song Web Search");
        EditText view = new EditText(activity);
        view.setEnabled(true);
        view.setVisibility(View.VISIBLE);
        // The button listener looks the search field up again by this id
        view.setId(1019);
        view.setSingleLine();
        alert.setView(view);
        // The listener gets the dialog itself so it can find the field by id when Search is
        // pressed.
        alert.setButton("Search", new SearchDialogClickListener(alert, activity));
        alert.show();
    }
}
