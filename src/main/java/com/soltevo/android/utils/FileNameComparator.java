/*
 * Sorts favorites rows by their filename entry, ignoring case; FavoritesActivity.sortDisplayList
 * uses it.
 */
package com.soltevo.android.utils;

import java.util.Comparator;

/**
 * Comparator to order the file listing.
 */
class FileNameComparator implements Comparator{

	final FavoritesActivity outer;
	
	FileNameComparator(FavoritesActivity a){
	  outer = a;	
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareFileNames((EntryMap) o1, (EntryMap) o2);
	}

	public int compareFileNames(EntryMap s1, EntryMap s2) {
		// Both maps need a non-null String filename entry, or the cast or the call throws.
		return ((String) s1.get("filename")).toString().compareToIgnoreCase(((String)s2.get("filename")).toString());
	}
}
