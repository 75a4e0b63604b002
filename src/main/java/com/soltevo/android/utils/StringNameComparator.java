/*
 * Compares two strings ignoring case, so "apple" sorts before "Banana" even though 'B' comes
 * before 'a' in plain order.
 */
package com.soltevo.android.utils;

import java.util.Comparator;

class StringNameComparator implements Comparator { 
 	   	  final FileScannerActivity outer;
	     StringNameComparator(FileScannerActivity caller) { 
		          this.outer = caller;
		    }

		public int compare(Object a, Object b) { 
				         // Both objects must be Strings, or the cast throws ClassCastException.
				         return compareNames((String) a, (String) b); 
				    } 

		public int compareNames(String a, String b) { 
				         return a.toString().compareToIgnoreCase(b.toString()); 
				    } 
   
}
