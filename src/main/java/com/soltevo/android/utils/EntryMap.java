package com.soltevo.android.utils;

import java.util.HashMap;

// Map holding the values of one row of the favorites list.
public class EntryMap extends HashMap{
	
	/**
	 * Holds a single row's values under "type", "filename" and "fullpath".
	 */
	final FavoritesActivity outer;
	public EntryMap(FavoritesActivity a){
		super();
		outer = a;
	}

	
}
