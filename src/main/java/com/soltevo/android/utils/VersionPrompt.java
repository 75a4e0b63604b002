/*
 * Shows the EULA dialog for the "v1.2" key when called directly or when that preference check
 * passes.
 */
package com.soltevo.android.utils;

import android.app.Activity;
import android.os.Handler;

public class VersionPrompt {

    public static void showUpgradeNotice(Activity activity, Handler handler, boolean ignoreOnClick) {
        // With ignoreOnClick false the dialog always shows; with true it shows only when
        // isPreferenceEnabled returns true.
        if (DialogHelper.isPreferenceEnabled(activity, "v1.2") || !ignoreOnClick) {
			// Show the EULA
			DialogHelper.showEulaDialog(activity, "v1.2", handler);
		}
    }
		

}
