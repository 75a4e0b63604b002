/*
 * Receives the outcome of a license check from the licensing library for a LicenseManager. Each
 * callback does nothing once the manager's activity is finishing. A denial logs, shows a toast and
 * closes the activity. Success and application errors are only logged, and they show a toast only
 * in offline mode.
 */
package com.soltevo.android.utils;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.soltevo.android.config.AppSettings;

class LicenseCallback implements LicenseCheckerCallback {

    final LicenseManager manager;

    LicenseCallback(LicenseManager manager) {
        this.manager = manager;
    }

    @Override
    public void allow(int arg0) {
        if(!manager.activity.isFinishing()) {
            DialogHelper.logDebug("OkyLicenseManager","User Authorization Complete!");
            if(AppSettings.isOffline)
                DialogHelper.showToastCenterLong(manager.activity.getApplicationContext(),"User Authorization Complete!");
        }
    }

    @Override
    public void dontAllow(int arg0) {
        if(!manager.activity.isFinishing()) {
            DialogHelper.logDebug("OkyLicenseManager", "User Authorization Failed!");
            DialogHelper.showToastCenterLong(manager.activity.getApplicationContext(), "User Authorization Failed!");
            // Only this activity is finished; the process and any other activities keep running.
            manager.activity.finish();
        }
    }

    @Override
    public void applicationError(int arg0) {
        if(!manager.activity.isFinishing()) {
            // The int code is formatted as text: for code 3, describeResponse adds its name,
            // giving "Application error: 3: ERROR_NOT_MARKET_MANAGED".
            String appError = String.format("Application error: %1$s", arg0);
            String description = manager.describeResponse(arg0);
            DialogHelper.logDebug("OkyLicenseManager", appError + ": " + description);
            if(AppSettings.isOffline)
                DialogHelper.showToastCenterLong(manager.activity.getApplicationContext(), appError + ": " + description);
        }
    }
}
