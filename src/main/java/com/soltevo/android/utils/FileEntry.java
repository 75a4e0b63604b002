/*
 * Adds nothing to HashMap and is raw, so values come back as Object and need casts, as in
 * BrowserItemClickListener.
 */
package com.soltevo.android.utils;

import java.util.HashMap;

/**
 * One row of a file list, keyed by the adapter's column names ("type", "filename", "fullpath",
 * "filepath", "filedir", "filesize", ...).
 */
public class FileEntry extends HashMap {

	public FileEntry() {
		super();
	}
}
