/*
 * Per-row cache of the heading TextView, kept as the row view's tag.
 */
package com.soltevo.android.utils;

import android.widget.TextView;

public class FavoriteViewHolder {

	public TextView heading;
	public int position;
}
