/*
 * Closes the file picker screen by finishing the held activity when its cancel control is clicked.
 */
package com.soltevo.android.utils;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
 	   	  final FileScannerActivity outer;
	     CancelClickListener(FileScannerActivity caller) { 
		          this.outer = caller;
	}


	public void onClick(View v) {
		outer.finish();		
	}

}
