/*
 * Opens a tapped web site row. The row's fullpath URL is looked up using the item id as an index
 * into the owner's displayItems. If the disclaimer was accepted the URL is opened with a VIEW
 * intent; otherwise the disclaimer dialog is shown with the URL and the disclaimerPref key.
 */
package com.soltevo.android.vmidiui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.soltevo.android.midi.config.SettingsPreferences;
import com.soltevo.android.resources.LayoutIds;
import com.soltevo.android.resources.ViewIds;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.utils.EntryMap;

class WebListItemClickListener implements AdapterView.OnItemClickListener {
    final MidiWebListActivity owner;

    WebListItemClickListener(MidiWebListActivity activity) {
        this.owner = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ((EntryMap) this.owner.displayItems.get((int) id)).get("filename").toString();
        String filePath = ((EntryMap) this.owner.displayItems.get((int) id)).get("fullpath").toString();
        // The same check and dialog as the search dialog's Search button, so a tap and a search
        // both pass the disclaimer first.
        if (SettingsPreferences.isDisclaimerAccepted(this.owner.activity)) {
            Uri uri = Uri.parse(filePath);
            // The intent is started from the owner's activity field, which must be set by the time
            // rows can be tapped.
            this.owner.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        } else {
            DialogHelper.showCustomDialog("Midi File Websites", "MIDI files offered by these websites are protected by copyright licenses.  We are not affiliated with these websites. It's strongly recommended to check the website you download from for licensing terms (free for personal use, educational use, purchasable, or others)", this.owner.activity, "disclaimerPref", filePath, LayoutIds.remember_dialog, ViewIds.discstr, ViewIds.OK, ViewIds.CANCEL, ViewIds.dontshowagain);
        }
    }
}
