/*
 * Orders FileEntry objects by their "filename" value, ignoring case, so "apple.txt" sorts before
 * "Banana.txt".
 */
package com.soltevo.android.utils;

import java.util.Comparator;

class FileEntryComparator implements Comparator { 
 	   	  final FileScannerActivity outer;
	     FileEntryComparator(FileScannerActivity caller) { 
		          this.outer = caller;
		    }

		public int compare(Object a, Object b) { 
				         // Each compared object must be a FileEntry holding a filename value, or
				         // the cast or lookup throws.
				         return compareFileNames((FileEntry) a, (FileEntry) b); 
				    } 

		public int compareFileNames(FileEntry a, FileEntry b) { 
				         return a.get("filename").toString().compareToIgnoreCase(b.get("filename").toString()); 
				    } 
   
}
