/*
 * Handles the decline button of the EULA dialog. It stores the key as true, cancels all
 * notifications through NotificationHelper, and ends the process with System.exit(0).
 */
package com.soltevo.android.utils;

import android.app.Activity;
import android.content.DialogInterface;

class DeclineListener implements DialogInterface.OnClickListener
{
	private final Activity activity;
	private final String key;
	
	DeclineListener(Activity activity, String preference_key) {
		this.activity = activity;
		this.key = preference_key;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// With an empty suffix, setVersionedPreference writes the bare key, so later
		// isPreferenceEnabled checks read true, the same as if the EULA had never been accepted.
		DialogHelper.setVersionedPreference(this.activity,"",this.key);
		NotificationHelper.cancelAllNotifications(this.activity);
		System.exit(0);
	}

}
