/*
 * Click listener whose click does nothing, so a view can take clicks with no effect.
 */
package com.soltevo.android.utils;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
 	   	  final FileScannerActivity outer;
	     NoOpClickListener(FileScannerActivity caller) { 
		          this.outer = caller;
	}


	public void onClick(View v) {
		// nothing
	}

}
