/*
 * Removes every notification this app has posted, using the system NotificationManager.
 */
package com.soltevo.android.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper{
	public static void cancelAllNotifications(Context context){
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}
}
