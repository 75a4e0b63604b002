/*
 * Checks every row by putting each entry's "fullpath" into the adapter's selection map as both key
 * and value. It then sets the adapter again so the rows redraw.
 */
package com.soltevo.android.utils;

import android.view.View;

class SelectAllClickListener implements View.OnClickListener {
 	   	  final FileScannerActivity outer;
	     SelectAllClickListener(FileScannerActivity caller) { 
		          this.outer = caller;
	}


	public void onClick(View v) {
		// Check all entries
		int i;
		SelectableFileAdapter fileAdapter = (SelectableFileAdapter) outer.listView.getAdapter();
		String[] filePaths = new String[outer.fileEntries.size()];
		for(i=0; i<outer.fileEntries.size(); i++) {
			// Equal paths map to one key, so a repeated path is selected only once.
			filePaths[i] = (String) ((FileEntry) outer.fileEntries.get(i)).get("fullpath");
			fileAdapter.selected.put(filePaths[i], filePaths[i]);
		}
		outer.listView.setAdapter(fileAdapter);
	}

}
