/*
 * Unchecks every row of the file list by emptying the adapter's selection map. It then sets the
 * same adapter again so the rows are drawn afresh with no checks.
 */
package com.soltevo.android.utils;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {
 	   	  final FileScannerActivity outer;
	     ClearSelectionClickListener(FileScannerActivity caller) { 
		          this.outer = caller;
	}


	public void onClick(View v) {
		// Uncheck all entries
		SelectableFileAdapter fileAdapter = (SelectableFileAdapter) outer.listView.getAdapter();
		fileAdapter.selected.clear();
		outer.listView.setAdapter(fileAdapter);
	}

}
