/*
 * Keeps FileListAdapter.selectedPaths in step with one row's checkbox: checking it adds the row's
 * path as key and value, and unchecking it removes the path.
 */
package com.soltevo.android.utils;

import android.view.View;
import android.widget.CheckBox;

class SelectionClickListener implements View.OnClickListener {
    
	final FileListAdapter outer;

	private final String path;

	SelectionClickListener(FileListAdapter a, String path) {
      this.outer = a;
      this.path = path;
    }

    @Override
    public void onClick(View view) {
      CheckBox cb = (CheckBox)view;
      if (cb.isChecked()) {
    	outer.selectedPaths.put(this.path, this.path);
      } else {
    	outer.selectedPaths.remove(this.path);
      }
    }
  }
