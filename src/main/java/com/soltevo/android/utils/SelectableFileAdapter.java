package com.soltevo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.Hashtable;
import java.util.List;

/**
 * List adapter that shows one row per file path with a checkbox; the checked paths are kept as
 * keys in selected.
 */
public class SelectableFileAdapter extends SimpleAdapter {
	
	public Hashtable selected;
	int nameId;
	int pathId;
	int checkId;
	int iconId;
	private Activity activity;
	private String[] paths;
	private LinearLayout.LayoutParams iconLayoutParams;
    public ThumbnailLoader imageLoader;
    public boolean showCheckBoxes;
	private static final String TAG = null;


    /**
     * paths holds each row's file path, in the order of data; nothing is selected at first.
     */
    protected SelectableFileAdapter(Activity context, List data, int layout, String[] from, int[] to,
            String[] paths, int nameId, int pathId, int checkId, int iconId) {
        super(context, data, layout, from, to);
        activity = context;
        this.paths = paths;
        this.nameId = nameId;
        this.pathId = pathId;
        this.checkId = checkId;
        this.iconId = iconId;
        selected = new Hashtable();
        int iconSize = DisplayUtils.dpToPx(context, 48);
        iconLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        imageLoader = new ThumbnailLoader(context.getApplicationContext(), android.R.drawable.ic_menu_help, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
       ViewHolder holder;

        // Row 0 is never recycled and is always built fresh.
        if(position==0)
            convertView=null;

        // A recycled row is reused only with reuseRowViews and only when its holder's position equals
        // this position; otherwise the row is rebuilt and a new holder is tagged on it.
        if(com.soltevo.android.config.AppSettings.reuseRowViews && convertView!=null && ((ViewHolder)convertView.getTag()).position==position) {
            DialogHelper.logDebug(TAG, "Got convertedView: "+position);
            holder=(ViewHolder)convertView.getTag();
       }
        else {
            convertView = super.getView(position, convertView, parent);
            holder=new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(nameId);
            holder.pathView = (TextView) convertView.findViewById(pathId);
            holder.checkBox = (CheckBox) convertView.findViewById(checkId);
            holder.iconView = (ImageView) convertView.findViewById(iconId);
            convertView.setTag(holder);

        }

        holder.iconView.setLayoutParams(iconLayoutParams);
		 // For "/sdcard/a/b.txt", ext is "txt" and fn is "b.txt". A path with no dot makes
		 // lastIndexOf return -1, so ext is then the whole path.
		 String ext=paths[position].substring(paths[position].lastIndexOf(".")+1);
		 String fn = paths[position].substring(paths[position].lastIndexOf("/")+1);
		 holder.nameView.setText(fn);
		 holder.pathView.setText(paths[position]);
		 String path=paths[position];
		 // The checked state is set on every bind, because a recycled checkbox still holds the
		 // previous row's state.
		 if(selected.containsKey(paths[position]))
			 ((CheckBox) holder.checkBox).setChecked(true);
		 else
			 ((CheckBox) holder.checkBox).setChecked(false);
		 ((CheckBox) holder.checkBox).setOnClickListener(new SelectionListener(this, path));
	     if(showCheckBoxes)
	         holder.checkBox.setVisibility(View.VISIBLE);
	     
	     // The path is set as the icon's tag before the load starts.
	     holder.iconView.setTag(paths[position]);
	     imageLoader.loadImage(paths[position], holder.iconView, true);
    	 Display display = ((WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        
        return convertView;
    }

}
