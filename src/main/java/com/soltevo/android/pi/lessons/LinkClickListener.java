/*
 * Opens the row's urllink value through FileUtils.openUrl with the lessons screen's activity, then
 * logs the value under that screen's tag.
 */
package com.soltevo.android.pi.lessons;

import android.util.Log;
import android.view.View;

import com.soltevo.android.utils.FileUtils;

class LinkClickListener implements View.OnClickListener {
	final LessonsViewBinder binder;
	private final Object data;
	
	LinkClickListener(LessonsViewBinder lessonsViewBinder, Object data) {
		binder = lessonsViewBinder;
		this.data = data;
	}

	@Override
	public void onClick(View view) {
		FileUtils.openUrl(binder.lessons.activity, data.toString());	
		Log.d(binder.lessons.tag, "data = " + data.toString());
	}
}
