/*
 * Builds the long-press menu for the lesson list: an empty header and a single "Open" item with
 * group, id and order all 0.
 */
package com.soltevo.android.pi.lessons;

import android.view.ContextMenu;
import android.view.View;

class LessonContextMenuListener implements View.OnCreateContextMenuListener {
	final LessonsActivity lessons;
	
	LessonContextMenuListener(LessonsActivity lessonsActivity) {
		lessons = lessonsActivity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle("");
		menu.add(0, 0, 0, "Open");	
	}
}
