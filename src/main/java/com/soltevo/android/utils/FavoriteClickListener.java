/*
 * Handles a tap on a favorites row by reading its filename and fullpath entries and passing them
 * to FavoritesActivity.openFile.
 */
package com.soltevo.android.utils;

import android.view.View;
import android.widget.AdapterView;

class FavoriteClickListener implements AdapterView.OnItemClickListener {

  final FavoritesActivity outer;

  FavoriteClickListener(FavoritesActivity a) {
    outer = a;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position,
			                  long id) {

	int i = (int) id;
    // Negative ids are ignored; the row itself is then looked up by position, not by id.
    if (i>= 0) {
    	String filename = ((String) ((EntryMap) outer.displayItems.get(position)).get("filename")).toString();
    	String fullPath = ((String) ((EntryMap) outer.displayItems.get(position)).get("fullpath")).toString();
    	outer.openFile(fullPath,filename);

    }
  }
}
