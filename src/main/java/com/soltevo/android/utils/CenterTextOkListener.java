/*
 * Empty click handler for the OK button of showCenteredTextDialog; clicking the button just closes
 * the dialog.
 */
package com.soltevo.android.utils;

import android.content.DialogInterface;

class CenterTextOkListener implements DialogInterface.OnClickListener
{
	CenterTextOkListener() {
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}

}
