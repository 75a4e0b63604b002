/*
 * Runs on the main thread after LogTask posts it, appending one coloured line to
 * DialogHelper.logView through appendColoredLog.
 */
package com.soltevo.android.utils;

class MainThreadLogRunnable implements Runnable
{
	final LogTask parent;
	private final String tag;
	private final String message;
	private final int color;

	MainThreadLogRunnable(LogTask parent, String tag, String message, int color) {
		this.parent=parent;
		this.tag=tag;
		this.message=message;
		this.color=color;
	}

	@Override
	public void run()
	{
		DialogHelper.appendColoredLog(this.tag,this.message,this.color);
	}
}
