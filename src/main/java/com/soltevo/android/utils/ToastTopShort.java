/*
 * Shows a short toast centred horizontally at the top of the screen.
 * DialogHelper.showToastTopShort posts it to the main looper, which calls run.
 */
package com.soltevo.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

class ToastTopShort implements Runnable
{
	private final Context context;
	private final String message;
	
	ToastTopShort(Context context, String message)
	{
		this.context=context;
		this.message=message;		
	}
	
	@Override
	public void run()
	{
		Toast toast = Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}
}
