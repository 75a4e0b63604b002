/*
 * Opens the row's openfile path through the lessons screen's openFile with an empty second
 * argument, then logs the path.
 */
package com.soltevo.android.pi.lessons;

import android.util.Log;
import android.view.View;

class OpenClickListener implements View.OnClickListener {
	final LessonsViewBinder binder;
	private final Object data;
	
	OpenClickListener(LessonsViewBinder lessonsViewBinder, Object data) {
		binder = lessonsViewBinder;
		this.data = data;
	}

	@Override
	public void onClick(View view) {
		binder.lessons.openFile(data.toString(), "");	
		Log.d(binder.lessons.tag, "data = " + data.toString());
	}
}
