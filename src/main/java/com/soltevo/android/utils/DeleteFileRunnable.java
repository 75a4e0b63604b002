/*
 * Deletes one file off the caller's thread. Directories and paths that do not exist are skipped.
 */
package com.soltevo.android.utils;

import java.io.File;

class DeleteFileRunnable implements Runnable {
	private final String filePath;
	DeleteFileRunnable (String filePath) {
		this.filePath = filePath;
	}
	
	public void run() {
		try {
			File file = new File(filePath);
			if (file.exists()) {
				if (!file.isDirectory()) {
					DialogHelper.logDebug("FileUtils", "Attempt to Delete file: "+file.getPath());
					// File.setWritable is absent on older Android versions, so the missing-method
					// error is ignored and the delete is tried anyway.
					try {
						file.setWritable(true);
					} catch (NoSuchMethodError e) {
					}
					if (file.delete()) {
						DialogHelper.logDebug("FileUtils", "Delete file Success: "+file.getPath());
					} else {
						DialogHelper.logDebug("FileUtils", "Delete file Failure: "+file.getPath());
					}
				}
			}
		} catch (Exception e) {
    		// Any failure is only logged, so the caller never learns the outcome.
    		e.printStackTrace();
			DialogHelper.logDebug("FileUtils", "Delete Thread Exception: "+e.getMessage());
		}
	}
	
}
