/*
 * Empty handler for showWebDialog's OK button; the dialog closes itself when the button is
 * clicked.
 */
package com.soltevo.android.utils;

import android.content.DialogInterface;

class WebOkListener implements DialogInterface.OnClickListener
{
	WebOkListener() {
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}

}
