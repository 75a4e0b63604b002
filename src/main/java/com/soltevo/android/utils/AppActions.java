/*
 * Static helpers that carry out menu actions for a given activity: opening web pages, rating,
 * sharing by email and quitting. None of them keeps state between calls.
 */
package com.soltevo.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soltevo.android.config.AppSettings;

public class AppActions {

    public static void openHomepage(Activity activity) {
        // Hands the parsed AppSettings.eulaText URI to whichever app handles ACTION_VIEW;
        // startActivity throws ActivityNotFoundException if no app does.
        Uri uri = Uri.parse(AppSettings.eulaText);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    // Actions

    public static void openHelp(Activity activity) {
        FileUtils.openUrl(activity, AppSettings.faqUrl);
    }

    public static void rateApp(Activity activity) {
        DialogHelper.logDebug("OkyActivityCommon", "Rate app: "+ FileUtils.getMarketUrl(activity));
        FileUtils.openUrl(activity, FileUtils.getMarketUrl(activity));
    }

    public static void quitApp(Activity activity) {
        activity.finish();
        // finish alone would close only this activity; System.exit then ends the whole process,
        // including any other activities.
        System.exit(0);
    }

    public static void shareApp(Activity activity) {
        // Share an url
        String str = AppSettings.appName + ":\n" + FileUtils.getPlayStoreUrl(activity) + "\n";
        FileUtils.sendEmail(activity, str, "Check out this Android App!");
    }
}
