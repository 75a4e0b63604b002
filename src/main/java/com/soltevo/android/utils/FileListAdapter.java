package com.soltevo.android.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.soltevo.android.config.AppSettings;
import com.soltevo.android.resources.DrawableIds;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class FileListAdapter extends SimpleAdapter {

	public ArrayList items;

	public boolean selectable = false;

	public boolean showSizes = false;
	public boolean showSecondaryText = false;
	public boolean showSubtitle;

	/**
	 * Selected paths are stored as both key and value; a Hashtable rejects null keys.
	 */
	public Hashtable selectedPaths = new Hashtable();

	int rowLayoutId;
	int nameViewId;
	int subtitleViewId;
	int iconViewId;
	int sizeViewId;
	int extraViewId;
	private int checkViewId;
	private int regionViewId;

	public int thumbnailSize;
	public ThumbnailLoader thumbnailLoader;

	private int iconSize;
	private LinearLayout.LayoutParams iconLayoutParams;
	private Bitmap folderIcon;
	public int itemCount = 0;
	public Activity activity;

	public FileListAdapter(Activity context, ArrayList list,
			int layout, String[] strings, int[] ints, int nameViewId, int subtitleViewId, int iconViewId, int sizeViewId, int extraViewId, int checkViewId, int regionViewId, int thumbnailSize, boolean selectable, boolean getThumbnails, boolean showType) {
		// Application context for super; the activity is kept separately.
		super(context.getApplicationContext(), list, layout, strings, ints);
		activity = context;
		items = list;
		// getCount returns this cached size, so after changing items callers must call
		// notifyDataSetChanged.
		itemCount = items.size();
		// 48 dp square icons for every row.
		iconSize = DisplayUtils.dpToPx(context, 48);
		iconLayoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
		rowLayoutId = layout;
		this.nameViewId   	= nameViewId;
		this.subtitleViewId = subtitleViewId;
		this.iconViewId     = iconViewId;
		this.sizeViewId     = sizeViewId;
		this.extraViewId    = extraViewId;
		this.checkViewId    = checkViewId;
		this.regionViewId	= regionViewId;

		this.thumbnailSize	= thumbnailSize;
		this.thumbnailLoader = new ThumbnailLoader(context.getApplicationContext(), thumbnailSize, null);

		this.thumbnailLoader.getThumbnails = getThumbnails;
		// showType decides whether image and video files get real thumbnails.
		this.thumbnailLoader.loadThumbnails = showType;
		this.selectable	  = selectable;
		folderIcon	  = BitmapFactory.decodeResource(context.getResources(), DrawableIds.folder_plain);

	}

	@Override
	public void notifyDataSetChanged() {
		itemCount = items.size();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return itemCount;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Row 0 always gets a fresh view.
		if (position==0) {
			convertView = null;
		}
		FileViewHolder holder;
		// A view is reused only with reuseRowViews and a matching recorded position; otherwise a fresh
		// holder is built.
		if (AppSettings.reuseRowViews && convertView!=null &&
				((FileViewHolder) convertView.getTag()).position==position) {
			DialogHelper.logDebug("FileListAdapter", "Got convertedView: "+position);
			holder = (FileViewHolder) convertView.getTag();
		} else {
			convertView = super.getView(position, convertView, parent);
			holder = new FileViewHolder();
			holder.nameView = (TextView) convertView.findViewById(nameViewId);
			holder.subtitleView = (TextView) convertView.findViewById(subtitleViewId);
			holder.sizeView = (TextView) convertView.findViewById(sizeViewId);
			holder.extraView = (TextView) convertView.findViewById(extraViewId);
			holder.iconView = (ImageView) convertView.findViewById(iconViewId);
			holder.checkBox  = (CheckBox)convertView.findViewById(checkViewId);
			holder.regionView = (TextView)convertView.findViewById(regionViewId);

			convertView.setTag(holder);
		}

		FileEntry fileEntry = (FileEntry) items.get(position);

		// Every row needs "filepath", because startsWith below throws on null.
		String filePath = (String) fileEntry.get("filepath");
		String fileRegion	= (String) fileEntry.get("fileextra");
		Boolean fileIsDir = (Boolean) fileEntry.get("filedir");

		String fileName;
		String subTitle;

		// isDirectory is set only the first time this holder is bound.
		if (!holder.bound) {
			if (fileIsDir != null && fileIsDir == true)
				holder.isDirectory = true;
			holder.bound = true;
			
		}
		
		// The parent-folder row shows its whole path as the name.
		if(filePath.startsWith(".. (Parent Folder)")){
			subTitle = ".. (Parent Folder)";
			fileName = filePath;
		}else{
			fileName = FileUtils.getFileName(filePath);
			subTitle = FileUtils.getParentPath(filePath);
		}

		if (fileName != null) {
			holder.nameView.setText(fileName);
			holder.subtitleView.setText(subTitle);
			
			boolean checkMe			= false;					  
			if (fileIsDir != null && fileIsDir == true) {					
				checkMe = true;
			}			
			
			holder.iconView.setLayoutParams(iconLayoutParams);
			
			// With no dot, index is -1 and the whole name becomes the extension.
			int index = fileName.lastIndexOf(".");
			String fileExt = fileName.substring(index+1).toLowerCase();				
			
			
			if (showSizes && !holder.isDirectory) {
				holder.sizeView.setVisibility(View.VISIBLE);
				String fileSize = (String) fileEntry.get("filesize");
			    if (fileSize != null) {
			    	
			    	// "filesize" must be a decimal byte count, or parseLong throws.
			    	String sizeStr = ByteUtils.formatSize(Long.parseLong(fileSize));
			        holder.sizeView.setText(sizeStr);
			    }
			} else {
				holder.sizeView.setVisibility(View.GONE);
			}
			
			if(showSecondaryText){
				holder.extraView.setVisibility(View.VISIBLE);
			}else{
				holder.extraView.setVisibility(View.GONE);				
			}

			if(showSubtitle){
				holder.subtitleView.setVisibility(View.VISIBLE);
			}else{
				holder.subtitleView.setVisibility(View.GONE);				
			}
					
			int blnStart = 0;
			int blnEnd   = 0; 
			if(fileRegion!=null && !fileRegion.equals("")){
			  // "fileextra" needs at least three lines, for example "en\nEnglish\n0:2".
			  String fileLang		   = fileRegion.split("\n")[0];
			  String fileLangStd	   = fileRegion.split("\n")[1];
			  String fileLangPos	   = fileRegion.split("\n")[2];
			  try{
			    blnStart = Integer.parseInt(fileLangPos.split(":")[0]);
			    blnEnd   = Integer.parseInt(fileLangPos.split(":")[1]);
			  }catch(Exception e){
				  DialogHelper.logError("FileListAdapter", "Error while parsing region");
			  }
			  holder.regionView.setVisibility(View.VISIBLE);
			  // The span positions index into this two-line text, so 0:2 marks "en".
			  holder.regionView.setText(fileLang+"\n"+fileLangStd,TextView.BufferType.SPANNABLE);
			  Spannable spanText = (Spannable)holder.regionView.getText();
			  if(blnStart>=0 && blnEnd >=0 ){
				  spanText.setSpan(new ForegroundColorSpan(Color.BLUE), blnStart, blnEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);							  
				  spanText.setSpan(new StyleSpan(Typeface.BOLD), blnStart, blnEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			  }
			}else{
				holder.regionView.setVisibility(View.GONE);
			}
			if (holder.checkBox != null) {
				// Views are recycled, so the check state is restored from selectedPaths on every bind.
				if (selectedPaths.containsKey(filePath)){
				   holder.checkBox.setChecked(true);
				}else{
				   holder.checkBox.setChecked(false);				
				}
				// Directories never get a checkbox.
				if (selectable && !checkMe) {
					holder.checkBox.setVisibility(View.VISIBLE);
					holder.checkBox.setOnClickListener(new SelectionClickListener(FileListAdapter.this, filePath));
				} else {
					holder.checkBox.setVisibility(View.GONE);
				}
				
			}					
			if (holder.isDirectory) {
				holder.iconView.setImageBitmap(folderIcon);
				
			} else {
				if (thumbnailLoader.loadThumbnails && (FileUtils.isVideoFile(fileName) || FileUtils.isImageFile(fileName))) {
					// The tag records which path this icon view currently shows.
					holder.iconView.setTag(filePath);
					// The extension icon is shown first, then replaced by the thumbnail for
					// filePath.
					thumbnailLoader.loadImage(fileExt, holder.iconView, false);
					thumbnailLoader.loadImage(filePath, holder.iconView, true);
				} else {
					holder.iconView.setTag(fileExt);
					thumbnailLoader.loadImage(fileExt, holder.iconView, false);					
				}
			}

			if (position==0) {
	  			// Each draw of row 0 resyncs itemCount with items.
	  			notifyDataSetChanged();
			}

		}


		return convertView;
	}


	/**
	 * The order follows Hashtable enumeration, not the order of selection.
	 */
	public String[] getSelectedPaths(){
		Enumeration keys;
		ArrayList paths = new ArrayList();
		keys = selectedPaths.keys();
		
		while( keys.hasMoreElements() ) {
			Object key = keys.nextElement();
			paths.add((String)key);
		}
		return (String[])paths.toArray(new String[paths.size()]);
	}
	
}
