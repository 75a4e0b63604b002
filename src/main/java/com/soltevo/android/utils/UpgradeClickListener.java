/*
 * Handles the upgrade dialog's Upgrade button: it parses the stored link and starts an ACTION_VIEW
 * intent from the activity, letting the system choose the app that opens it.
 */
package com.soltevo.android.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UpgradeClickListener implements DialogInterface.OnClickListener
{
	private final String url;
	private final Activity activity;

	UpgradeClickListener(String url, Activity activity) {
		this.url = url;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse(this.url);
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

}
