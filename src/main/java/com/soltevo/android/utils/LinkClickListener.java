/*
 * Opens the stored URL with an ACTION_VIEW intent when a view is clicked, then dismisses the
 * dialog. showCustomDialog uses it for its link button.
 */
package com.soltevo.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LinkClickListener implements View.OnClickListener
{
	private final String url;
	private final Activity activity;
	private final Dialog dialog;

	LinkClickListener(String url, Activity activity, Dialog dialog) {
		this.url = url;
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		Uri uri = Uri.parse(this.url); 
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));

		// Dismissal comes after startActivity, and any exception that dismiss throws is dropped.
		try{
			this.dialog.dismiss();
		}
		catch(Exception e) {}
	}
}
