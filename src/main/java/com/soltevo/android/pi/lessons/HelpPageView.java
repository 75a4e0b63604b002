/*
 * A help tips dialog titled "Help" that keeps its mode and, when the user toggles hiding tips,
 * saves the opposite as the show-hints setting LessonsActivity checks on create.
 */
package com.soltevo.android.pi.lessons;

import android.app.Activity;

import com.soltevo.android.midi.config.SettingsPreferences;
import com.soltevo.android.utils.HelpTipsDialog;

public class HelpPageView extends HelpTipsDialog {
	
	HelpMode mode = HelpMode.MAIN;
	
	public HelpPageView(Activity activity, String[] items, Integer[] icons, HelpMode mode, int layout_id) {
		super(activity, items, icons, layout_id, true, "Help");
		this.mode = mode;
	}

	@Override
	public void onToggle(boolean hideTip) {
		super.onToggle(hideTip);
		SettingsPreferences.setShowHints(activity, !hideTip);
	}	
}
