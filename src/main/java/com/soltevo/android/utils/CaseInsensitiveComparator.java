/*
 * Orders strings ignoring case, for use with Collections.sort; any element that is not a String
 * makes compare throw ClassCastException.
 */
package com.soltevo.android.utils;

import java.util.Comparator;

/**
 * To compare the strings.
 */
class CaseInsensitiveComparator implements Comparator{

	/**
	 * Owning activity reference; the comparison never reads it.
	 */
	final FavoritesActivity outer;
	
	CaseInsensitiveComparator(FavoritesActivity b){
		outer = b;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareNames((String) o1, (String) o2);
	}

	public int compareNames(String s1, String s2) {
		return s1.toString().compareToIgnoreCase(s2.toString());
	}
}
