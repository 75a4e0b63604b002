package com.soltevo.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.soltevo.android.config.AppSettings;
import com.soltevo.android.config.ConfigSource;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;

public class FileUtils {
	/**
	 * Deletes on a separate thread at priority 1, the minimum, so the caller does not wait on the
	 * disk. The outcome is only logged.
	 */
	public static void deleteFromDiskAsync (String path) {
		System.gc();

		Thread thread = new Thread(new DeleteFileRunnable(path));
		thread.setName ("DownloadManagerDeleteFromDisk");
		thread.setPriority (Thread.MIN_PRIORITY);
		thread.start ();
	}
	/**
	 * Begins Email Activity to send given message
	 * @param activity
	 * @param msg
	 * @param subject
	 */

	public static void sendEmail(Activity activity, String msg, String subject) {

		Intent i = new Intent(Intent.ACTION_SEND);       
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, msg);

		// The message/rfc822 type asks for apps that handle email messages.
		i.setType("message/rfc822");
		activity.startActivity(Intent.createChooser(i, "Choose an Email client"));
	}

	/**
	 * Returns market url for this app
	 * @param context
	 * @return
	 */
	public static String getMarketUrl(Context context) {
		String appName = context.getPackageName();
		return "market://details?id="+appName;
	}

	/**
	 * Returns url to view app on Web
	 * @param context
	 * @return
	 */
	public static String getPlayStoreUrl(Context context) {
		String appName = context.getPackageName();
		return "https://play.google.com/store/apps/details?id="+appName;
	}

	/**
	 * Begins web view  for given url
	 * @param uri
	 * @param activity
	 */
	public static  void openUrl(Activity activity, String uri){
		// Spaces become '+' before parsing; 10000 is the request code that onActivityResult
		// receives.
		Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.replace(" ","+")));
		activity.startActivityForResult(myIntent, 10000);
	}
	
	
	/**
	 * Begins activity to open given file
	 * @param filePath
	 * @param activity
	 */
	public static void openFile(Activity activity, String filePath) {
		Intent myIntent = new Intent(android.content.Intent.ACTION_VIEW);

		File file = new File(filePath);
		// With no dot, lastIndexOf returns -1, so the whole path is passed on as the extension.
		String ext = filePath.substring(filePath.lastIndexOf(".")+1);
		String type = AppHolder.mimeTypeRegistry.resolveMimeType(ext,false);
		myIntent.setDataAndType(Uri.fromFile(file),type);
		activity.startActivity(Intent.createChooser(myIntent, "Open with..."));
	}

	/**
	 * Copy data from given stream to File
	 * @param stream
	 * @param file
	 * @return True if it was successful, false otherwise
	 */
    public static boolean copyStreamToFile(ByteArrayInputStream stream, File file) {
        // Returns true only when the whole stream was written. Any existing file is deleted first,
        // and after a failure a partial file may remain.
        boolean b = false;
        try {
            if(file.exists())
                file.delete();

            OutputStream os_ = new FileOutputStream(file);
            // Transfer bytes from in to out            
            byte[] buf = new byte[4096];
            int len_;
            try {
                while(true) {
                    len_ = stream.read(buf);
                    if(len_ < 0)
                    	break;
                    os_.write(buf, 0, len_);
                }
            }
            finally {
                os_.close();
            }

            b = true;
        } catch (Exception e_) {
            e_.printStackTrace();
        }
        return b;                
    }

    /**
     * To copy a assets to destination directory
     * @param context Current Context
     * @param filename Name of file in assets dir
     * @param destDirPath path of destination dir, created if missing
     * @return True if it was successful, false otherwise
     */
    public static boolean copyAssetToDir(Context context, String filename, String destDirPath) {
    	InputStream input = null;
    	OutputStream output = null;
    	try {
    		input = context.getResources().getAssets().open(filename);
    		
    		File dir = new File (destDirPath);
    		
    		// The directory is created only when missing. setWritable is guarded by
    		// NoSuchMethodError for platform versions that lack it.
    		if (!dir.exists()) {
    			dir.mkdirs ();
    			try {
    				dir.setWritable(true);
    			} catch (NoSuchMethodError e) {
    			}	
    		}
    		
    		// Writes destDirPath + "/" + filename, overwriting any file of that name.
    		output = new FileOutputStream(destDirPath+"/"+filename);
    		
            byte[] buf = new byte[8092];
            int len_;
    		
            while (true) {
                len_ = input.read(buf);
                if(len_ <= 0)
                	break;
                output.write(buf, 0, len_);
            }
    		
    		output.close();
    		input.close();
    		return true;
    	} catch (Exception e) {
    		e.printStackTrace();
    		return false;
    	} finally {
    		closeQuietly(input, output);
    	}
    	
    }

    /**
     * Copies src to dest, writing toOffset[i] at the byte offset fromOffset[i].
     * @param src Source file
     * @param dest destination path
     * @param fromOffset offsets of the bytes to replace
     * @param toOffset new values of those bytes
     */
    public static void replaceBytes(Activity activity, File src, String dest, byte[] fromOffset, byte[] toOffset) {
    	// Offsets are bytes, so only 0 to 127 can ever match, and negative values never do. With
    	// 8092-byte chunks, only the first chunk can be patched.
    	FileInputStream input = null;
    	OutputStream output = null;
    	try {
    		input = new FileInputStream (src);
    		output = new FileOutputStream (dest);
            byte[] buf = new byte[8092];
            int len_;
            int copiedBytes = 0;
            int i = 0;
    		while (true) {
                len_ = input.read(buf);
                if(len_ <= 0)
                	break;
                copiedBytes += len_;
                for (i=0; i<fromOffset.length;i++) {
                	// only patch offsets that fall within the chunk just read
                	if (fromOffset[i] >= copiedBytes-len_ && fromOffset[i] < copiedBytes) {
                		// Converts the file offset to an index in buf. For example, offset 100 in
                		// the first chunk (copiedBytes-len_ = 0) lands at buf[100].
                		buf[fromOffset[i]-(copiedBytes-len_)] = toOffset[i];
                	}
                }
                
    			output.write(buf, 0, len_);

    		}
    		output.close();
    		input.close();
		} catch (Exception e) {
			DialogHelper.logError("FileUtils", "Could not modify Bytes: Src="+src+",Dest="+dest+", reason: "+e.toString());
    		e.printStackTrace();
		} finally {
			closeQuietly(input, output);
		}
    }

    /**
     * Write given bytes to given file
     * @param bytes
     * @param file
     */
    public static void saveBytesToFile(byte[] bytes, File file) {
    	FileOutputStream output = null;
    	try {
    		output = new FileOutputStream(file);
    		output.write(bytes);
    		output.close();
		} catch (Exception e) {
			DialogHelper.logError("FileUtils", "Could not Save Bytes to File="+file);
    		e.printStackTrace();
		} finally {
			closeQuietly(output);
		}
    }

    /**
     * Copies the asset to dest with the byte at offset set to value. An offset at or past the
     * asset's length leaves the copy unchanged.
     */
    public static void fillAssetWithByte(Activity activity, String asset, String dest, int offset, byte value) {
    	InputStream input = null;
    	OutputStream output = null;
    	try {
    		int copiedBytes = 0;
    		input = activity.getResources().getAssets().open(asset);
    		output = new FileOutputStream (dest);
            byte[] buf = new byte[8092];
            int len_;
    		while (true) {
                len_ = input.read(buf);
                if(len_ <= 0)
                	break;
                copiedBytes += len_;
                // only patch the offset if it falls within the chunk just read
                if (offset >= copiedBytes-len_ && offset < copiedBytes) {
                		// For example, with 8092-byte chunks, offset 10000 falls in the second
                		// chunk at buf[10000-8092] = buf[1908].
                		buf[offset-(copiedBytes-len_)] = value;
                }
                
    			output.write(buf, 0, len_);

    		}
    		output.close();
    		input.close();
		} catch (Exception e) {
    		e.printStackTrace();
		} finally {
			closeQuietly(input, output);
		}
    }

	/**
	 * Reads whole content of a file and returns them as byte array.
	 * @param filePath
	 * @return
	 */
	public static byte [] readFileBytes (String filePath) {
		// Returns null when the file cannot be opened or read; a zero-length file gives an empty
		// array.
		byte [] data = null;
		File file;
		try {
			file = new File(filePath);
		} catch (Exception e) {
			e.printStackTrace();
			return data;
		}
		FileInputStream fin;
		try {
			fin = new FileInputStream(file);
		} catch (IOException e) {
			e.printStackTrace();
			return data;
		}
		try {
			/* allocate memory for input stream */
			int size = (int) file.length();
			byte [] buf = new byte[size];
			data = new byte [size];
			int dataOffset = 0;
			
			if (size > 0) {
				int len = 0;
				while ((len = fin.read(buf)) > 0) {
					System.arraycopy(buf, 0, data, dataOffset, len);
					dataOffset += len;
				}
			}

			if (fin != null) {
				fin.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			data = null;
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		} finally {
			closeQuietly(fin);
		}
		return data;
	}

	public static String readDefaultResource (Context context) throws IOException
	{
		// Reads the raw resource whose id is AppSettings.eulaVersion.
		return readRawResource(context, AppSettings.eulaVersion);
	}
	
	
	public static String readRawResource (Context context, int id) throws IOException		
	{

		InputStream fStream = context.getResources().openRawResource(id);
		return readStreamText(fStream);
	}

	/**
	 * Buffers the entire stream in memory until end of stream; the stream is not closed here. A
	 * null stream gives null.
	 */
	public static byte[] readStreamBytes(InputStream stream) throws IOException {
		/* allocate memory for input stream */

		if (stream != null) {			
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			int len = 0;
			byte [] buf = new byte[1024];

			while ( (len = stream.read(buf)) != -1)
			{
				outStream.write(buf, 0, len);
			}

			return outStream.toByteArray();
		} else
			return null;
	}
	
	/**
	 * A null stream makes readStreamBytes return null, and new String then throws
	 * NullPointerException.
	 */
	public static String readStreamText(InputStream stream) throws IOException {
		/* allocate memory for input stream */
		byte[] data = readStreamBytes(stream);
		return new String(data, "UTF-8");  
	}
	
	/**
	 * Skips the first lineskip lines, so 0 keeps all of them. An unknown type or an unopenable
	 * source gives an empty list. A read error keeps the lines read so far.
	 */
	public static ArrayList readLines(Context context, String filepath, ConfigSource type, int id, int lineskip)
	{
		ArrayList list = new ArrayList();
		InputStream is = null;
		BufferedReader br;
		try{
	
			if (type==ConfigSource.ASSETS) {
				is = context.getResources().getAssets().open(filepath);
			} else if (type==ConfigSource.FILESYSTEM) {
				is = new FileInputStream(filepath);
			} else if (type==ConfigSource.RESOURCES) {
				try {
					is = context.getResources().openRawResource(id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (is!=null) {
				
				InputStreamReader sr = new InputStreamReader(is);
				br = new BufferedReader(sr);
				String line = "";
				int i=0;
			    while (line != null){
			    	i++;
			    	line = br.readLine();
				    if (i>lineskip) {
					    if (line != null) {
					    	list.add(line);
					    }
				    }
			    }
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}finally{
			closeQuietly(is);
		}
		return list;
	}

	/**
	 * Closes each stream that was opened; a null one is skipped and a failing close is ignored.
	 */
	private static void closeQuietly(Closeable... streams) {
		for (Closeable stream : streams) {
			try {
				if (stream != null)
					stream.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Opens the system uninstall screen for this app
	 * @param activity
	 */
	public static void uninstallApp (Activity activity) {
		// ACTION_DELETE opens the uninstall prompt for the application package.
		Uri packageUri = Uri.fromParts("package", activity.getPackageName(), null);
 	   Intent intent2 = new Intent(Intent.ACTION_DELETE, packageUri);
		activity.startActivity(intent2);
	}
	
	/**
	 * Returns the text after the last '/', or the whole path when there is none; "a/b/" gives "".
	 */
	public static String getFileName (String filePath) {
		int startIndex = filePath.lastIndexOf("/");
		if (startIndex>=0) {
			return filePath.substring(startIndex+1);
		} else {
			return filePath;
		}
	}

	/**
	 * Returns the text after the last dot, or "" when there is none; "archive.tar.gz" gives "gz".
	 */
	public static String getFileExtension (String filePath) {
		String filename = filePath;
		String extension = "";
		int startIndex = filename.lastIndexOf ("." );
		if (startIndex >= 0) {
			extension = filename.substring(startIndex+1);
		}
		return extension;
	}

	/**
	 * Returns null without any '/', and "/" for a top-level path such as "/sdcard". Otherwise it
	 * returns everything before the last '/', so "/a/b/c" gives "/a/b".
	 */
	public static String getParentPath (String filepath) {
		int parentEndIndex = filepath.lastIndexOf("/");
		// Parent dir:
		if (parentEndIndex < 0) {
			return null;
		} else if (parentEndIndex == 0) {
			return "/";
		}
		
		String parentPath = filepath.substring(0, parentEndIndex);
		return parentPath;
	}

	/**
	 * Suffix test after trimming, ignoring case; ".jpeg" does not match.
	 */
	public static boolean isImageFile (String filepath) {
		String file = filepath.trim().toLowerCase();
		return file.endsWith(".jpg") || file.endsWith(".png") || file.endsWith(".bmp") || file.endsWith(".gif");
	}
	
	public static boolean isVideoFile(String filepath) {
		String file = filepath.trim().toLowerCase();
		return file.endsWith(".mp4") || file.endsWith(".3gp");
	}

	public static String getExtensionFromPath (String fullPath) {
		String ext = "";
		// null gives "". The extension is taken from the file name only, so "/x.d/file" gives "".
		if (fullPath==null) {
			return ext;
		}
		
		String filename = getFileName(fullPath);
		if (filename!=null) {
			ext = getFileExtension(filename);
		}
		
		return ext;
	}

	public static void saveBitmap (Bitmap bitmap, File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 90 has no effect. A failure is only logged.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();
		} catch (Exception e) {
			DialogHelper.logError("FileUtils", "Exception while writing Bitmap file: "+file.getPath()+": "+e.getMessage());
		}	
	}

	public static Bitmap loadBitmap (File file) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// BitmapFactory returns null when the file cannot be decoded.
		return BitmapFactory.decodeFile(file.getPath(), opts);
	}
	
}
