/*
 * Caches one file row's child views and flags; FileListAdapter stores it as the row view's tag.
 */
package com.soltevo.android.utils;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {
	public int position;

	public boolean isDirectory;

	/**
	 * Set once isDirectory has been decided, so later binds keep the first value.
	 */
	public boolean bound;
	public TextView nameView;
	public TextView subtitleView;
	public ImageView iconView;
	public TextView sizeView;
	public TextView extraView;
	public TextView regionView;
	CheckBox checkBox;


}
