package com.soltevo.android.utils;

import android.app.Activity;
import android.content.DialogInterface;

class EulaCancelListener implements DialogInterface.OnCancelListener
{
	private final Activity activity;
	private final String key;
	
	EulaCancelListener(Activity activity, String preference_key) {
		this.activity = activity;
		this.key = preference_key;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// After a back-press, the process keeps running only when the key is stored as false (the
		// EULA was accepted, as AcceptListener stores it). Otherwise notifications are cancelled
		// and the process exits.
		if (!DialogHelper.isPreferenceEnabled(this.activity,this.key)) return;
		
		NotificationHelper.cancelAllNotifications(this.activity);				
		System.exit(0);
	}

}
