/*
 * Runs on the thread started by DialogHelper.postLogLine and forwards its tag, message and colour
 * to the main looper as a MainThreadLogRunnable, since logView may only be changed there.
 */
package com.soltevo.android.utils;

import android.os.Handler;
import android.os.Looper;

class LogTask implements Runnable
{
	private final String tag;
	private final String message;
	private final int color;
	
	LogTask(String tag, String message, int color) {
		this.tag=tag;
		this.message=message;
		this.color=color;
	}
	
	@Override
	public void run()
	{			
		Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new MainThreadLogRunnable(this,this.tag,this.message,this.color));			
	}
}
