/*
 * Builds the tips dialog from parallel arrays: items[i] is the text and icons[i] the drawable id
 * of tip i, so both need the same length and startIndex must lie inside them. show must be called
 * first, because it finds the views that showTip and onClick use. It also registers this object as
 * listener for the four navigation views and the checkbox.
 */
package com.soltevo.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevo.android.resources.LayoutIds;
import com.soltevo.android.resources.ViewIds;

/**
 * Help tips dialog: one tip at a time, each with its picture, stepped with back and next (both
 * wrap around). The "don't show again" box reports every change to onToggle, which subclasses
 * override to store the choice.
 */
public class HelpTipsDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener
{
	public Activity activity;
	private final String[] items;
	private final Integer[] icons;
	/**
	 * Index of the tip on screen; the constructor's int is the first one shown.
	 */
	private int index;
	private final boolean showToggle;
	private final String title;
	private ImageView imageView;
	private TextView textView;

	public HelpTipsDialog(Activity activity, String[] items, Integer[] icons, int startIndex, boolean showToggle, String title) {
		this.activity = activity;
		this.items = items;
		this.icons = icons;
		this.index = startIndex;
		this.showToggle = showToggle;
		this.title = title;
	}

	/**
	 * Inflates help_hints, shows the starting tip and opens the dialog. Its OK button only closes
	 * it.
	 */
	public void show() {
		// Inflated without a parent, because the dialog holds the view.
		View view = activity.getLayoutInflater().inflate(LayoutIds.help_hints, null);
		imageView = (ImageView) view.findViewById(ViewIds.help_image);
		textView = (TextView) view.findViewById(ViewIds.help_text);
		view.findViewById(ViewIds.help_back).setOnClickListener(this);
		view.findViewById(ViewIds.help_back_text).setOnClickListener(this);
		view.findViewById(ViewIds.help_next).setOnClickListener(this);
		view.findViewById(ViewIds.help_next_text).setOnClickListener(this);
		CheckBox hideBox = (CheckBox) view.findViewById(ViewIds.dontshowagain);
		hideBox.setOnCheckedChangeListener(this);
		// With the box and its label hidden, onToggle is never called.
		if (!showToggle) {
			hideBox.setVisibility(View.GONE);
			view.findViewById(ViewIds.dontshowagainstr).setVisibility(View.GONE);
		}
		showTip();

		AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.setTitle(title);
		alertDialog.setView(view);
		alertDialog.setButton("OK", new OkClickListener());
		alertDialog.show();
	}

	private void showTip() {
		textView.setText(items[index]);
		// icons[index] is unboxed, so a null entry throws here.
		imageView.setImageResource(icons[index]);
	}

	/**
	 * Back and its label step to the previous tip, next and its label to the following one.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.help_back || v.getId() == ViewIds.help_back_text) {
			// Adding length before subtracting keeps the index non-negative: from 0 with 5 tips,
			// back gives 4.
			index = (index + items.length - 1) % items.length;
		} else {
			// Any other registered view counts as next; from the last tip it wraps to 0.
			index = (index + 1) % items.length;
		}
		showTip();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		onToggle(isChecked);
	}

	/**
	 * Called with true when the box is ticked (hide the tips from now on), false when cleared.
	 */
	public void onToggle(boolean hide) {
	}
}
