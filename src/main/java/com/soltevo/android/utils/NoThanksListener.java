/*
 * Empty handler for the upgrade dialog's No, Thanks button; clicking it just closes the dialog.
 */
package com.soltevo.android.utils;

import android.content.DialogInterface;

class NoThanksListener implements DialogInterface.OnClickListener
{
	NoThanksListener() {
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}

}
