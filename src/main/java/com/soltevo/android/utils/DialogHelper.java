/*
 * Static helpers that build and show alert dialogs, post toasts and on-screen log lines to the
 * main thread, send Bundle messages to a Handler, and read and write boolean flags in the default
 * shared preferences. Button and cancel handlers are small package classes that call back into
 * these helpers; the EULA listeners, for example, change the preference key and may exit the
 * process. Each message sender puts an int under "message_type". Log lines pass through LogTask
 * and MainThreadLogRunnable before appendColoredLog writes them to the shared logView.
 */
package com.soltevo.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltevo.android.config.AppSettings;

import java.util.Calendar;

public class DialogHelper {
	
	/**
	 * Target of the on-screen log: while it is null, postLogLine drops lines, and appendColoredLog
	 * appends to it only on the main thread.
	 */
	public static TextView logView;	
	public static ScrollView logScroll;
	
	
	/**
	 * Shows plain white text at size 20 inside a ScrollView, so long text can scroll; the OK
	 * button only closes the dialog.
	 */
	public static void showTextDialog(String title, String text, Activity act) {
		AlertDialog alertDialog = new AlertDialog.Builder(act).create();
		alertDialog.setTitle(title);		
		TextView tv = new TextView(act);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(20);
		
		tv.setPadding(10, 10, 10, 10);
		ScrollView sv = new ScrollView(act);
		sv.addView(tv);
		alertDialog.setView(sv);		
		alertDialog.setButton("OK", new OkClickListener());
		alertDialog.show();
	}
	
	
	/**
	 * Shows styled text with a positive and a negative button and returns the dialog so the caller
	 * can dismiss it later. dismissEnabled decides whether the user can cancel it, for example
	 * with the back key.
	 */
	public static AlertDialog showSpannableDialogTwoButtons(String title, Spannable s,Activity act,
     		String button, DialogInterface.OnClickListener onButtonClickListener, 
     		String button2, DialogInterface.OnClickListener onButton2ClickListener, boolean dismissEnabled) {
		TypedValue typedValue = new TypedValue();
		// With resolveRefs false, typedValue.data holds the dialog theme's resource id. The
		// ContextThemeWrapper calls below use it so that the builder, the text view and the scroll
		// view all take the dialog theme rather than the activity's theme.
		act.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, false);
                                           
		AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(act, typedValue.data)).create();
		alertDialog.setTitle(title);
		alertDialog.setCancelable(dismissEnabled);
		TextView tv = new TextView(new ContextThemeWrapper(act, typedValue.data));
		tv.setText(s);
		tv.setPadding(10, 10, 10, 10);
		ScrollView sv = new ScrollView(new ContextThemeWrapper(act, typedValue.data));
		sv.addView(tv);
		alertDialog.setView(sv);
     	// setButton and setButton2 fill the positive and the negative button slots.
     	alertDialog.setButton(button, onButtonClickListener);
     	alertDialog.setButton2(button2, onButton2ClickListener);
		alertDialog.show();
		
		return alertDialog;
	}
	
	
	/**
	 * Single-button variant: it builds on the activity's own theme and forces white text at size
	 * 20.
	 */
	public static AlertDialog showSpannableDialog(String title, Spannable s, 
			Activity act,String button, DialogInterface.OnClickListener onButtonClickListener, boolean dismissEnabled) {
		AlertDialog alertDialog = new AlertDialog.Builder(act).create();
		alertDialog.setTitle(title);
		alertDialog.setCancelable(dismissEnabled);
		TextView tv = new TextView(act);
		tv.setText(s);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(20);
		tv.setPadding(10, 10, 10, 10);
		ScrollView sv = new ScrollView(act);
		sv.addView(tv);
		alertDialog.setView(sv);
     	alertDialog.setButton(button, onButtonClickListener);
		alertDialog.show();
		
		return alertDialog;
	}
	
	
	/**
	 * Same as showTextDialog, except the text is centred and drawn at size 10.
	 */
	public static void showCenteredTextDialog(String title, String text, Activity act) {
		AlertDialog alertDialog = new AlertDialog.Builder(act).create();
		alertDialog.setTitle(title);		
		TextView tv = new TextView(act);
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(10);
		
		tv.setPadding(10, 10, 10, 10);
		ScrollView sv = new ScrollView(act);
		sv.addView(tv);
		alertDialog.setView(sv);		
		alertDialog.setButton("OK", new CenterTextOkListener());
		alertDialog.show();
	}
	
	
	/**
	 * Shows HTML text in a black WebView with two buttons: Upgrade opens link in an app chosen by
	 * the system, and No, Thanks only closes the dialog.
	 */
	public static void showUpgradeDialog(String title, String text,	Activity act, String link) {
	     AlertDialog alertDialog = new AlertDialog.Builder(act).create();
	     alertDialog.setTitle(title);     
	     WebView c = new WebView(act);
	     c.setBackgroundColor(Color.BLACK);
	     // text goes into the HTML unescaped, so any markup inside it is rendered; the font tag
	     // turns it white against the black background.
	     String data = "<font color=\"FFFFFF\">" + text + " </font>";
	     c.loadData(data, "text/html", "UTF-8");
	     alertDialog.setView(c);
	     alertDialog.setButton("No, Thanks", new NoThanksListener());
	     alertDialog.setButton2("Upgrade", new UpgradeClickListener(link, act));
	     alertDialog.show();
     }
	
	
	/**
	 * Shows the caller's HTML in a WebView styled with the dialog theme; OK closes the dialog.
	 */
	public static void showWebDialog(String title, String html,	Activity act) {
	     AlertDialog alertDialog = new AlertDialog.Builder(act).create();
	     alertDialog.setTitle(title);
	     
	     TypedValue typedValue = new TypedValue();
	     act.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, false);
		 WebView c = new WebView(new ContextThemeWrapper(act, typedValue.data));
	     c.loadData(html, "text/html", "UTF-8");
	     alertDialog.setView(c);
	     alertDialog.setButton("OK", new WebOkListener());
	     alertDialog.show();
     }
	
	
	/**
	 * The data Bundle holds only the type, under "message_type", and the handler processes the
	 * message on its own looper's thread.
	 */
	public static void sendTypeMessage(Handler h, int type) 
	{
		Message msg = h.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("message_type", type);
		msg.setData(b);
		h.sendMessage(msg);  
	}
	
	
	/**
	 * Adds one string under the caller's key msgId next to the type.
	 */
	public static void sendStringMessage(Handler h, int type, String msgId, String msg) 
	{
		Message m = h.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("message_type", type);
		b.putString(msgId, msg);
		m.setData(b);
		h.sendMessage(m);  
	}
	
	
	public static void sendIntMessage(Handler h, int type, String msgId, int km) 
	{
		Message m = h.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("message_type", type);
		b.putInt(msgId, km);
		m.setData(b); 
		h.sendMessage(m);  
	}
	
	
	/**
	 * The url, info and warning senders share the keys "title" and "body" and differ by type: 3
	 * (which also adds "url"), 0 and 6.
	 */
	public static void sendUrlMessage(String title, String body, Handler handler, String url) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("message_type", 3);
		b.putString("title",title);
		b.putString("body",body);
		b.putString("url",url);
		msg.setData(b);
		handler.sendMessage(msg); 
	}	
		
	
	public static void sendInfoMessage(String title, String body, Handler handler) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("message_type", 0);
		b.putString("title",title);
		b.putString("body",body);
		msg.setData(b);
		handler.sendMessage(msg); 
	}
	
	
	public static void sendWarningMessage(String title, String body, Handler handler) {
		Message msg = handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("message_type", 6);
		b.putString("title",title);
		b.putString("body",body);
		msg.setData(b);
		handler.sendMessage(msg);  
	}
	
	
	/**
	 * Each toast helper posts a Runnable to a new Handler on the main looper, so it can be called
	 * from any thread; the toast appears once the main thread runs that Runnable.
	 */
	public static void showToastTopShort(Context context, String message) {
		Handler mHandler = new Handler(Looper.getMainLooper()); 
		mHandler.post(new ToastTopShort(context, message));
	}
	
	
	public static void showToastTopLong(Context context, String message) {
		Handler mHandler = new Handler(Looper.getMainLooper()); 
		mHandler.post(new ToastTopLong(context,message));
	}
	

	public static void showToastBottomShort(Context context, String message) {
		Handler mHandler = new Handler(Looper.getMainLooper()); 
		mHandler.post(new ToastBottomShort(context, message));
	}

	
	public static void showToastCenterLong(Context context, String message) {		
		Handler mHandler = new Handler(Looper.getMainLooper()); 
		mHandler.post(new ToastCenterLong(context, message));
	}
	
	
	public static void showToastCenterShort(Context context, String message) {		
		Handler mHandler = new Handler(Looper.getMainLooper()); 
		mHandler.post(new ToastCenterShort(context, message));
	}
	
	
	/**
	 * Shows a dialog built from the caller's layout. The four ids must name a TextView, two
	 * Buttons and a CheckBox inside that layout, because each lookup is cast and used without a
	 * null check.
	 */
	public static void showCustomDialog(String title, final String message, final Activity act, final String preference, final String link, int layout, int msg_view, int link_view, int del_view, int cb_view) {
		final Dialog dialog = new Dialog(act);
		dialog.setContentView(layout);
		dialog.setTitle(title);
	
		TextView aboutTextView = (TextView) dialog.findViewById(msg_view);
		Button webButton = (Button) dialog.findViewById(link_view);
		Button doneButton = (Button) dialog.findViewById(del_view);
		CheckBox maillistCheckbox = (CheckBox) dialog.findViewById(cb_view);
	
		aboutTextView.setText(message);
	
		// The link button opens link and then dismisses the dialog, the done button only dismisses
		// it, and each click on the check box saves its state under preference.
		webButton.setOnClickListener(new LinkClickListener(link,act,dialog));
	
		doneButton.setOnClickListener(new DismissClickListener(dialog));
	
		maillistCheckbox.setOnClickListener(new CheckBoxSaveListener(act,preference,maillistCheckbox));
	
		dialog.show();
	}
	
	
	/**
	 * Shows the EULA text from AppSettings with the app version in the title. Accepting stores
	 * preference_key as false, declining stores it as true and exits, and cancelling exits unless
	 * the key is already false.
	 */
	public static void showEulaDialog(final Activity act, final String preference_key, final Handler handler) {
	     String appVersion = getAppVersion(act);
                                              
	     TypedValue typedValue = new TypedValue();
	     act.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, false);
                                     
	     AlertDialog alertDialog = new AlertDialog.Builder(act).create();   
	     alertDialog.setTitle(AppSettings.appName + " v" + appVersion + " - End User License Agreement");
         ScrollView sv = new ScrollView(new ContextThemeWrapper(act, typedValue.data));
         TextView tv = new TextView(new ContextThemeWrapper(act, typedValue.data));
         tv.setText(AppSettings.eulaFullText);
         sv.addView(tv);
	     // The four 20s are the spacing around the view, in the order left, top, right, bottom.
	     alertDialog.setView(sv, 20,20,20,20);
	     alertDialog.setButton("I Accept", new AcceptListener(act, preference_key, handler));
	     alertDialog.setButton2("I Do not Accept", new DeclineListener(act, preference_key));
	     alertDialog.setOnCancelListener(new EulaCancelListener(act, preference_key));
	     alertDialog.show();
	}	
	
	
	/**
	 * Looks up the application package, whatever Java package the activity class lives in.
	 */
	public static String getAppVersion(Activity act) {
		PackageInfo pInfo = null;
		
		try {
			pInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	    return pInfo.versionName;
	}
	
	
	/**
	 * Reads the flag whose key is preferenceString followed by the version name, with true as the
	 * default, so every new version starts out enabled; for example, prefix "tip" with version
	 * "2.0" reads the key "tip2.0".
	 */
	public static boolean isVersionedPreferenceEnabled(Context context, String preferenceString) {
		PackageInfo pInfo = null;
		
		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean(preferenceString + pInfo.versionName, true);
	}
	
	
	/**
	 * A missing key reads as true, so a flag counts as enabled until disablePreference stores
	 * false.
	 */
	public static boolean isPreferenceEnabled(Context context, String preference) {    
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        
        return preferences.getBoolean(preference, true);
	}
	
	
	/**
	 * commit writes synchronously, so once this returns, isPreferenceEnabled reads false for this
	 * key.
	 */
	public static void disablePreference(Context context, String preference) {    
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(preference, false);
        editor.commit();
	}
	
	
	/**
	 * Stores true under preference_key followed by preference, the same order in which
	 * isVersionedPreferenceEnabled builds its key. DeclineListener passes "" as preference to set
	 * the bare key.
	 */
	public static void setVersionedPreference(Activity act, String preference, String preference_key) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(act);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(preference_key + preference, true);
		editor.commit();
	}	
	
	
	/**
	 * Both log methods act only while AppSettings.isOffline is true. Each line goes to Logcat and,
	 * through postLogLine, to logView with a "D/" or "E/" prefix, drawn in white for debug and red
	 * for errors.
	 */
	public static void logDebug(String tag, String msg) {	
		if (AppSettings.isOffline) {	 		
			Log.d(tag, msg);
			postLogLine("D/"+tag, msg, Color.WHITE);
		}
	}
	
	
	public static void logError(String tag, String msg) {
		if (AppSettings.isOffline) {
			Log.e(tag, msg);
			postLogLine("E/"+tag, msg, Color.RED);
		}
	}

	
	/**
	 * logView is checked on the calling thread. The line is then handed to a minimum-priority
	 * thread whose LogTask posts it to the main looper, where appendColoredLog changes the view,
	 * since Android views may only be touched on the main thread.
	 */
	private static void postLogLine(String tag, String msg, int color) {
		if (logView == null)
			return;
		Thread t = new Thread(new LogTask(tag,msg,color));
		t.setName("DownloadManagerDeleteFromDisk");
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}
	

	/**
	 * Builds a minute:second:millisecond stamp, padding the parts to two, two and three digits; at
	 * 14:05:07.042 it returns "05:07:042".
	 */
	private static String currentTimestamp()
	{
		Calendar c = Calendar.getInstance();

		int year   = c.get(Calendar.YEAR);     
		int month  = c.get(Calendar.MONTH);    
		int day    = c.get(Calendar.DAY_OF_MONTH);

		int hour   = c.get(Calendar.HOUR_OF_DAY);  
		int minute = c.get(Calendar.MINUTE);    // Minutes after the hour (0-59)
		String minuteString = ""+minute;
		while(minuteString.length() < 2)
			minuteString = "0"+minuteString;
		int second = c.get(Calendar.SECOND);
		String secondString = ""+second;
		while(secondString.length() < 2)
			secondString = "0"+secondString;
		int millisecond = c.get(Calendar.MILLISECOND);		
		String millisecondString = ""+millisecond;
		while (millisecondString.length() < 3)
			millisecondString = "0"+millisecondString;
		String timestamp = minuteString + ":" +
						   secondString + ":" +
						   millisecondString;

		return timestamp;
	}

	
	/**
	 * Appends one entry such as "\n05:07:042 D/Net connected" to logView. It must run on the main
	 * thread, which MainThreadLogRunnable ensures.
	 */
	static void appendColoredLog(String tag, String msg, int color) {
		SpannableStringBuilder messageSpan = new SpannableStringBuilder();
		messageSpan.append("\n");
		messageSpan.append(currentTimestamp());
		messageSpan.append(" ");		
		messageSpan.append(tag);
		messageSpan.append(" ");
		messageSpan.append(msg);
		
        // One span covers the whole entry, including the leading newline; SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at its edges out of the colour.
        messageSpan.setSpan(new ForegroundColorSpan(color),0,messageSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        logView.append(messageSpan);
	}
	
} // class
