package com.soltevo.android.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.soltevo.android.config.AppSettings;
import com.soltevo.android.resources.ViewIds;

import java.util.ArrayList;

/**
 * Favorites Adapter
 *
 */
public class FavoritesAdapter extends SimpleAdapter {

  /**
   * This is the same list handed to super, so the rows read here match the adapter's positions.
   */
  private ArrayList items;

  public FavoritesAdapter(Context context, ArrayList list,
		                      int layout, String[] strings, int[] ints) {
	  super(context, list, layout, strings, ints);
	  items = list;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
	  // Row 0 always gets a fresh view and is never recycled.
	  if (position==0) {
		  convertView = null;
	  }
	  FavoriteViewHolder holder;
	  // A recycled view is kept only with reuseRowViews, and only when its holder recorded this same
	  // position.
	  if (AppSettings.reuseRowViews && convertView!=null &&
		  ((FavoriteViewHolder) convertView.getTag()).position==position) {
		  DialogHelper.logDebug("FileFavoritesAdapter", "Got convertedView: "+position);
		  holder = (FavoriteViewHolder) convertView.getTag();
	  } else {
		  convertView = super.getView(position, convertView, parent);
		  holder = new FavoriteViewHolder();
		  holder.heading = (TextView) convertView.findViewById(ViewIds.FILE_HEADING);
		  convertView.setTag(holder);
	  }

	  // The "heading" key is optional; when it is absent, the heading view is hidden.
	  String headingText = (String) (((EntryMap) items.get(position)).get("heading"));
	  if (headingText != null) {
		  holder.heading.setVisibility(View.VISIBLE);
		  holder.heading.setText(headingText);
	  } else {
		  holder.heading.setVisibility(View.GONE);
	  }

	  return convertView;
  }


}
