/*
 * Handles a tap on a file list row. A directory becomes the new scan directory, and the list is
 * refilled with its children. A file goes to selectFile only if its extension passes the
 * activity's filter; otherwise a "not supported" dialog is shown.
 */
package com.soltevo.android.utils;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.logging.Logger;

class FileItemClickListener implements AdapterView.OnItemClickListener {
 	   	  final FileScannerActivity outer;
	     FileItemClickListener(FileScannerActivity caller) { 
		          this.outer = caller;
	}


	public void onItemClick(AdapterView parent, View view, int position,
			long arg3) {
		// The row index comes from the item id, not from position, and negative ids are ignored.
		int pos = (int) arg3;
		if (pos>=0) {
			String filename = ((FileEntry) outer.fileEntries.get(pos)).get("filename").toString();
			String fullName = ((FileEntry) outer.fileEntries.get(pos)).get("fullpath").toString();
			outer.selectedFile 	= new File(fullName);
			
			if (outer.selectedFile != null) {
				if (outer.selectedFile.isDirectory()) {
					Logger.getLogger ("Directory");
					outer.scanDir = outer.selectedFile;
					File []files = outer.selectedFile.listFiles ();
					// listFiles returns null when the directory cannot be read, and the current
					// list is then kept.
					if (files != null) {
						outer.populateList (files);
					}
				} else /* file selected */ {
					String filePath = outer.selectedFile.getPath();
					if (filePath.lastIndexOf(".")<0) {
						DialogHelper.showTextDialog("File Parser", "File is not supported",outer.activity);
						return;
					}
					// The extension follows the last dot and is lowercased, so "/sdcard/Photo.JPG"
					// gives "jpg". A null extensionFilter accepts any extension.
					String fileExt = filePath.substring(filePath.lastIndexOf(".")+1).toLowerCase(); /* get file extension */
					if (fileExt!=null) {
						if ((outer.extensionFilter == null) || (outer.extensionFilter.contains(fileExt))) {
							outer.selectFile(outer.selectedFile.getPath(),filename);
						} else {
							DialogHelper.showTextDialog("File Parser", "File is not supported",outer.activity);
						}
					} else {
						DialogHelper.showTextDialog("File Parser", "File is not supported",outer.activity);
					}
				}
			}
		}

	}

}
