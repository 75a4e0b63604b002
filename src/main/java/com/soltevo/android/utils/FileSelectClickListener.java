/*
 * Returns the checked file paths to the caller under the "fileArray" extra and finishes the
 * activity.
 */
package com.soltevo.android.utils;

import android.content.Intent;
import android.view.View;

class FileSelectClickListener implements View.OnClickListener {
 	   	  final FileScannerActivity outer;
	     FileSelectClickListener(FileScannerActivity caller) { 
		          this.outer = caller;
	}


	public void onClick(View v) {
		// scannedFiles is filled before onScanEnd runs and before the result intent is built.
		outer.scannedFiles = outer.getCheckedPaths();
		outer.onScanEnd();
		Intent data = new Intent();
		data.putExtra("fileArray", outer.scannedFiles);
		outer.finishWithResult(data);
	}

}
