/*
 * Shows a two-button confirm dialog for loading a song, with the song path as the first argument
 * and the song name as spannable text, the caller's action on the confirm button and a do-nothing
 * Cancel. The two methods differ only in the confirm label and in which empty cancel listener they
 * create.
 */
package com.soltevo.android.vmidiui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Spannable;
import android.widget.TextView;

import com.soltevo.android.utils.DialogHelper;

public class SongLoadDialogs {
    public static void showLoadSongDialog(Activity activity, String songName, String songPath, DialogInterface.OnClickListener action) {
        CancelClickListener cancelListener = new CancelClickListener();
        TextView message = new TextView(activity);
        // Setting the SPANNABLE buffer type makes getText return a Spannable, so the cast on the
        // next line holds.
        message.setText(songName, TextView.BufferType.SPANNABLE);
        DialogHelper.showSpannableDialogTwoButtons(songPath, (Spannable) message.getText(), activity, "Load Song", action, "Cancel", cancelListener, false);
    }

    public static void showLoadDialog(Activity activity, String songName, String songPath, DialogInterface.OnClickListener action) {
        NoOpClickListener cancelListener = new NoOpClickListener();
        TextView message = new TextView(activity);
        message.setText(songName, TextView.BufferType.SPANNABLE);
        DialogHelper.showSpannableDialogTwoButtons(songPath, (Spannable) message.getText(), activity, "Load", action, "Cancel", cancelListener, false);
    }
}
