/*
 * Saves a check box's checked state to the default shared preferences, under the key given at
 * construction, each time the box is clicked. showCustomDialog attaches it to its check box.
 */
package com.soltevo.android.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

class CheckBoxSaveListener implements View.OnClickListener
{
	private final Activity activity;
	private final String key;
	private final CheckBox checkBox;
	
	CheckBoxSaveListener(Activity activity, String preference, CheckBox cb) {
		this.activity = activity;
		this.key = preference;
		this.checkBox = cb;
	}

	@Override
	public void onClick(View v) {
		// The check box toggles before this listener runs, so isChecked already holds the new
		// state, and commit writes it synchronously before onClick returns.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(this.key, this.checkBox.isChecked());
		editor.commit();
	}
}
