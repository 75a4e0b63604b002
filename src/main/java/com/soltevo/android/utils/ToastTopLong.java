/*
 * Shows a long toast centred horizontally at the top of the screen. DialogHelper.showToastTopLong
 * posts it to the main looper, which calls run.
 */
package com.soltevo.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

class ToastTopLong implements Runnable
{
	private final Context context;
	private final String message;
	
	ToastTopLong(Context context, String message)
	{
		this.context=context;
		this.message=message;		
	}
	
	@Override
	public void run()
	{
		Toast toast = Toast.makeText(this.context, this.message, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}
}
