package com.soltevo.android.utils;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Attached as the row view's tag, so child lookups run once per inflation.
 */
public class ViewHolder {
	//holds the child views of one list row
	public TextView nameView;
	public TextView pathView;
	public CheckBox checkBox;
	public ImageView iconView;
	public int position; 
}
