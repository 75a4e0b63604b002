/*
 * Restarts the directory scan through the activity's startScan whenever the refresh control is
 * clicked.
 */
package com.soltevo.android.utils;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
 	   	  final FileScannerActivity outer;
	     RefreshClickListener(FileScannerActivity caller) { 
		          this.outer = caller;
	}


	public void onClick(View v) {
		outer.startScan();		
	}

}
