/*
 * Shows a long toast in the centre of the screen. DialogHelper.showToastCenterLong posts it to the
 * main looper, which then calls run.
 */
package com.soltevo.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

class ToastCenterLong implements Runnable
{
	private final Context context;
	private final String message;
	
	ToastCenterLong(Context context, String message)
	{
		this.context=context;
		this.message=message;		
	}
	
	@Override
	public void run()
	{
		Toast toast = Toast.makeText(this.context, this.message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
