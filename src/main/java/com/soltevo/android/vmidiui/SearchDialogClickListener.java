/*
 * Handles the Search button of the web search dialog. It reads the query from the field with id
 * 1019, builds a search URL ending in the midi and karaoke terms, and opens it with a VIEW intent
 * when the disclaimer was accepted; otherwise it shows the disclaimer dialog and passes the URL
 * along.
 */
package com.soltevo.android.vmidiui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.soltevo.android.midi.config.SettingsPreferences;
import com.soltevo.android.resources.LayoutIds;
import com.soltevo.android.resources.ViewIds;
import com.soltevo.android.utils.DialogHelper;

class SearchDialogClickListener implements DialogInterface.OnClickListener {
    private final AlertDialog dialog;
    private final Activity activity;

    SearchDialogClickListener(AlertDialog alert, Activity activity) {
        this.dialog = alert;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog2, int which) {
        // Everything that is not URL-safe gets escaped, a '+' too, and then spaces become '+'
        String encodedQuery = Uri.encode(((EditText) this.dialog.findViewById(1019)).getText().toString(), " ").replace(' ', '+');
        // e.g. the query "let it be" becomes q=let+it+be+midi+karaoke.
        String searchUrl = "http://www.google.com/m/search?q=" + encodedQuery + "+midi+karaoke";
        if (SettingsPreferences.isDisclaimerAccepted(this.activity)) {
            Uri uri = Uri.parse(searchUrl);
            this.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
            return;
        }
        // The disclaimer dialog gets the preference key and the URL, so what happens with the URL
        // after that is decided inside DialogHelper.
        DialogHelper.showCustomDialog("Midi File Websites", "MIDI files offered by these websites are protected by copyright licenses.  We are not affiliated with these websites. It's strongly recommended to check the website you download from for licensing terms (free for personal use, educational use, purchasable, or others)", this.activity, "disclaimerPref", searchUrl, LayoutIds.remember_dialog, ViewIds.discstr, ViewIds.OK, ViewIds.CANCEL, ViewIds.dontshowagain);
    }
}
