/*
 * Closes the given dialog when a view is clicked, catching and dropping any exception that dismiss
 * throws.
 */
package com.soltevo.android.utils;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener
{
	private final Dialog dialog;

	DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try{
			this.dialog.dismiss();
		}
		catch(Exception e) {}
	}
}
