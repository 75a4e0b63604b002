package com.soltevo.android.utils;

import android.app.Activity;
import android.provider.Settings;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.soltevo.android.config.AppSettings;

public class LicenseManager {

    private LicenseChecker checker;

    public String publicKey = "Replace this with your PUBLIC KEY FROM GOOGLE DEV console";

    public LicenseCheckerCallback callback;

    final Activity activity;

    public LicenseManager(Activity act) {
        // The field's initial text is replaced by AppSettings.eulaPath before the checker is given
        // the key.
        publicKey= AppSettings.eulaPath;
        this.activity=act;
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The callback reads the activity field, so it is created after that field is assigned.
        callback = new LicenseCallback(this);
        AESObfuscator obf;
        try {
            // If construction throws, the exception is printed and obf is set to null.
            obf = new AESObfuscator(SALT, activity.getPackageName(), deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            obf=null;
        }

        // Construct the LicenseChecker with a policy.

        DialogHelper.logDebug("OkyLicenseManager", "deviceID = "+deviceId);
        DialogHelper.logDebug("OkyLicenseManager", "obf = "+obf.toString());
        DialogHelper.logDebug("OkyLicenseManager", "act = "+act.toString());

        // The policy stays null if its constructor throws, and the checker then receives null.
        ServerManagedPolicy policy=null;
        try {
             policy = new ServerManagedPolicy(this.activity,
                    obf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Initialize  member variables
        try {
            checker = new LicenseChecker(
                    this.activity, policy,
                    publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // check
        try {
            // If creating the checker failed, checker is null; the resulting NullPointerException
            // is caught just below.
            checkLicense();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs checker from the constructor; the outcome arrives later through callback rather than
     * as a return value.
     */
    public void checkLicense() {
        DialogHelper.logDebug("OkyLicenseManager", "Checking...");
        checker.checkAccess(callback);
    }

    // placeholder salt: replace with the app's own 20 random bytes
    private static final byte[] SALT = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0};

    /**
     * Maps the listed response codes to their names; any other value, such as 6 or -1, gives
     * "Unknown Error".
     */
    public String describeResponse(int response) {
        String description = "Unknown Error";
        switch (response) {

            case 0:
                description = "LICENSED";
                break;
            case 1:
                description = "NOT_LICENSED";
                break;
            case 2:
                description = "LICENSED_OLD_KEY";
                break;
            case 3:
                description = "ERROR_NOT_MARKET_MANAGED";
                break;
            case 4:
                description = "ERROR_SERVER_FAILURE";
                break;
            case 5:
                description = "ERROR_OVER_QUOTA";
                break;
            case 257:
                description = "ERROR_CONTACTING_SERVER";
                break;
            case 258:
                description = "ERROR_INVALID_PACKAGE_NAME";
                break;
            case 259:
                description = "ERROR_NON_MATCHING_UID";
                break;

        }
        return description;

    }

}
