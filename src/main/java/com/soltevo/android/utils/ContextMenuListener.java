/*
 * Builds the long-press menu for favorites rows, with an empty header and two items.
 */
package com.soltevo.android.utils;

import android.view.ContextMenu;
import android.view.View;

class ContextMenuListener implements View.OnCreateContextMenuListener {
    final FavoritesActivity outer;

    ContextMenuListener(FavoritesActivity a) {
      outer = a;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
		                                ContextMenu.ContextMenuInfo menuInfo) {
	  menu.setHeaderTitle("");
	  // Ids 0 and 1 must match the cases in FavoritesActivity.onContextItemSelected, which opens
	  // or removes the pressed row.
	  menu.add(0, 0, 0, "Open");
	  menu.add(1, 1, 1, "Remove");
    }
  }
