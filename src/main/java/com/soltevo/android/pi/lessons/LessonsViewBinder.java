/*
 * Attaches click listeners to the link and open buttons of each lesson row, each carrying its
 * bound value; returns true for those two so SimpleAdapter skips its own binding, false for other
 * views.
 */
package com.soltevo.android.pi.lessons;

import android.view.View;
import android.widget.Button;
import android.widget.SimpleAdapter;

class LessonsViewBinder implements SimpleAdapter.ViewBinder {
	final LessonsActivity lessons;
	
	LessonsViewBinder(LessonsActivity instructorActivity) {
		lessons = instructorActivity;
	}
	
	@Override
	public boolean setViewValue(View view, Object data, String arg2) {
		boolean result = false;
		if(view.getId() == lessons.urlViewId) {
			((Button)view).setOnClickListener(new LinkClickListener(this, data));
			result = true;
		}
		else if(view.getId() == lessons.openViewId) {
			((Button)view).setOnClickListener(new OpenClickListener(this, data));
			result = true;
		}
		return result;
	}
}
