/*
 * Shows a short toast centred horizontally at the bottom of the screen.
 * DialogHelper.showToastBottomShort posts it to the main looper, where run is called.
 */
package com.soltevo.android.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

class ToastBottomShort implements Runnable
{
	private final Context context;
	private final String message;
	
	ToastBottomShort(Context context, String message)
	{
		this.context=context;
		this.message=message;		
	}
	
	@Override
	public void run()
	{
		Toast toast = Toast.makeText(this.context, this.message, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.show();
	}
}
