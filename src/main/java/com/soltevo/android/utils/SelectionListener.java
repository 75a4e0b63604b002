/*
 * Click listener for one row's checkbox that copies its checked state into the adapter's selected
 * table. The row's path is used as both key and value.
 */
package com.soltevo.android.utils;

import android.view.View;
import android.widget.CheckBox;

import java.util.Hashtable;

class SelectionListener implements android.view.View.OnClickListener{
	
	final SelectableFileAdapter adapter;
	
	private final String path;
	
	SelectionListener(SelectableFileAdapter paramAdapter, String paramPath){
		adapter=paramAdapter;
		path=paramPath;
	}

	public void onClick(View v) {
		Hashtable<String, String> map=adapter.selected;
		// A CheckBox toggles before calling its click listener, so isChecked gives the new state.
		if(((CheckBox) v).isChecked()){
			map.put(path,path);
		}
		else
			map.remove(path);
	}

}
