/*
 * Sets the picture of a file row's ImageView in one of two ways. For an extension it shows the
 * icon of the first app that views the extension's MIME type, or defaultIcon. For a path it shows
 * a thumbnail made by loadThumbnail, which looks in cacheDir first. On a miss it takes a video
 * frame or decodes the image at a reduced size, then writes the result back to cacheDir.
 */
package com.soltevo.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.util.List;

/**
 * Puts the icon into a file row: the type icon for an extension, or a thumbnail for an image or
 * video file. Thumbnails are kept in cacheDir when one is given.
 */
public class ThumbnailLoader {

	/**
	 * When set, the type icon is the icon of the first app that views the extension's MIME type;
	 * otherwise every type shows defaultIcon.
	 */
	public boolean showMimeTypeIcons;

	/**
	 * When set, adapters ask for real thumbnails of image and video files.
	 */
	public boolean loadThumbnails;

	private final Context context;
	private final int defaultIcon;
	/**
	 * May be null; loadThumbnail then neither reads nor writes a cache, so every call decodes
	 * again.
	 */
	private final File cacheDir;
	private final int thumbnailSize;

	public ThumbnailLoader(Context context, int defaultIcon, File cacheDir) {
		this.context = context;
		this.defaultIcon = defaultIcon;
		this.cacheDir = cacheDir;
		// Decoded at least as large as the 48 dp row icon.
		this.thumbnailSize = DisplayUtils.dpToPx(context, 48);
	}

	/**
	 * With isThumb false the key is a file extension and the type icon is shown. With isThumb true
	 * it is a file path; its thumbnail replaces the icon only when one can be made.
	 */
	public void loadImage(String key, ImageView view, boolean isThumb) {
		if (isThumb) {
			Bitmap thumbnail = loadThumbnail(key);
			// Without a thumbnail the view keeps whatever it already showed; nothing is drawn in
			// its place.
			if (thumbnail != null) {
				view.setImageBitmap(thumbnail);
			}
			return;
		}
		if (showMimeTypeIcons) {
			PackageManager pm = context.getPackageManager();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setType(AppHolder.mimeTypeRegistry.resolveMimeType(key, false));
			List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
			if (!apps.isEmpty()) {
				// Only the first match's icon is used, in the order queryIntentActivities returns.
				view.setImageDrawable(apps.get(0).loadIcon(pm));
				return;
			}
		}
		view.setImageResource(defaultIcon);
	}

	private Bitmap loadThumbnail(String path) {
		File cached = null;
		if (cacheDir != null) {
			// The whole path becomes the cache name, e.g. /sdcard/a.jpg is stored as
			// _sdcard_a.jpg.png; a hit skips decoding entirely.
			cached = new File(cacheDir, path.replace('/', '_') + ".png");
			if (cached.exists()) {
				return FileUtils.loadBitmap(cached);
			}
		}
		Bitmap bitmap;
		if (FileUtils.isVideoFile(path)) {
			bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
		} else {
			// Reads the size first, then decodes at the largest power-of-two reduction that still
			// covers thumbnailSize.
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, this call fills only outWidth and outHeight.
			BitmapFactory.decodeFile(path, opts);
			int scale = 1;
			// Example with thumbnailSize 96 and a 1000x800 image: 500x400, 250x200 and 125x100 all
			// stay at or above 96, but 62x50 does not, so scale ends at 8.
			while (opts.outWidth / (scale * 2) >= thumbnailSize && opts.outHeight / (scale * 2) >= thumbnailSize) {
				scale *= 2;
			}
			// A fresh Options clears inJustDecodeBounds, so this decode returns pixels.
			opts = new BitmapFactory.Options();
			opts.inSampleSize = scale;
			bitmap = BitmapFactory.decodeFile(path, opts);
		}
		// Only a successful decode is written, and only when caching is on.
		if (bitmap != null && cached != null) {
			FileUtils.saveBitmap(bitmap, cached);
		}
		return bitmap;
	}
}
