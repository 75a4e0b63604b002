/*
 * Empty handler for showTextDialog's OK button; the dialog closes itself when the button is
 * clicked.
 */
package com.soltevo.android.utils;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener
{
	OkClickListener() {
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	
	}

}
