/*
 * Handles the accept button of the EULA dialog. It stores the preference key as false through
 * DialogHelper.disablePreference and, when a handler was supplied, sends that handler a message of
 * type 10.
 */
package com.soltevo.android.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

class AcceptListener implements DialogInterface.OnClickListener
{
	private final Activity activity;
	private final String key;
	private final Handler handler;
	
	AcceptListener(Activity activity, String preference_key, Handler handler) {
		this.activity = activity;
		this.key = preference_key;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHelper.disablePreference(this.activity,this.key);		
		
		// The handler is optional, so null only skips the message.
		if (this.handler!=null)
			DialogHelper.sendTypeMessage(handler,10);		
		
	}

}
