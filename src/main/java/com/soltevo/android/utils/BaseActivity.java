/*
 * Base activity that gives subclasses a shared options menu, a process-wide uncaught exception
 * handler and an optional license check. onCreate stores the activity, calls the initViews hook,
 * installs the handler and records whether the locale is US English. onPrepareOptionsMenu uses
 * MenuAction ordinals as item ids. onOptionsItemSelected sends each id to an overridable method,
 * and most of these methods delegate to AppActions. onDestroy releases whatever ad view a subclass
 * stored in adView.
 */
package com.soltevo.android.utils;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.soltevo.android.config.AppSettings;
import com.soltevo.android.config.MenuAction;

import java.util.Locale;

public class BaseActivity extends Activity {

    protected LicenseManager licenseManager;

    /**
     * Subclasses set this to true to get a Settings item; choosing that item calls onSettings,
     * which does nothing unless it is overridden.
     */
    public boolean showSettings = false;

    public Activity activity;

    public View adView;
    public boolean licensingEnabled;

    private boolean isUsLocale;

    /**
     * Passed to VersionPrompt when License is chosen; this class never assigns it, so a subclass
     * must set it if the dialog needs it.
     */
    public Handler handler;

    public void captureActivity() {
        this.activity = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity field is set first, so initViews and later code in subclasses can rely on
        // it.
        captureActivity();
        super.onCreate(savedInstanceState);
        // Hook for subclass setup, run after super.onCreate and before the exception handler and
        // the license check.
        initViews();
        installExceptionHandler();
        // Runs only when licensingEnabled is true and licenseManager already holds an object; the
        // LicenseManager constructor starts the check itself.
        if (licensingEnabled && licenseManager != null) {
            // Check license
            licenseManager = new LicenseManager(this);
        }
        checkUsLocale();
    }

    private void checkUsLocale() {
        Locale currentLocale = Locale.getDefault();
        // Compares whole locale strings, so "en_US" matches but "en" or "en_GB" do not; the flag
        // is only ever set to true, never reset.
        if (currentLocale.toString().equals(java.util.Locale.US.toString())) {
            isUsLocale = true;
        }
    }

    /**
     * The new handler wraps the existing default one, so crashes outside ad threads still reach
     * it. It replaces a handler an earlier activity installed, so that activity isn't kept. A
     * failure to install is ignored.
     */
    private void installExceptionHandler() {
        try {
            Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
            if (currentHandler instanceof ThreadExceptionHandler)
                currentHandler = ((ThreadExceptionHandler) currentHandler).defaultHandler;
            Thread.setDefaultUncaughtExceptionHandler(new ThreadExceptionHandler(this, currentHandler));
        } catch (Exception e) {
        }
    }

    public void initViews() {
    }

    /**
     * Item ids are MenuAction ordinals, so onOptionsItemSelected can map them back by comparing
     * ordinals. Each opening prepares the same menu again, so this class's own items are removed
     * before they are added.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (MenuAction action : new MenuAction[] {MenuAction.SETTINGS, MenuAction.HELP, MenuAction.UPGRADE, MenuAction.RATE_APP,
                MenuAction.SHARE, MenuAction.OTHER_APPS, MenuAction.LICENSE, MenuAction.OTHER_LICENSES, MenuAction.UNINSTALL, MenuAction.QUIT})
            menu.removeItem(action.ordinal());

        if(showSettings)
            menu.add(0, MenuAction.SETTINGS.ordinal(), 0, "Settings").setIcon(android.R.drawable.ic_menu_preferences);
        menu.add(0, MenuAction.HELP.ordinal(), 0, "Help").setIcon(android.R.drawable.ic_menu_help);


        // Upgrade appears only when an update is flagged, the locale is US English and the SDK
        // level is above 8.
        if (AppSettings.updateAvailable && isUsLocale && (android.os.Build.VERSION.SDK_INT > 8))
            menu.add(0, MenuAction.UPGRADE.ordinal(), 0, "Upgrade").setIcon(android.R.drawable.ic_menu_agenda);


        if (AppSettings.adsEnabled)
            menu.add(0, MenuAction.RATE_APP.ordinal(), 0, "Rate this App").setIcon(android.R.drawable.ic_menu_info_details);

        if (AppSettings.adsEnabled)
            menu.add(0, MenuAction.SHARE.ordinal(), 0, "Share").setIcon(android.R.drawable.ic_menu_share);

        menu.add(0, MenuAction.OTHER_APPS.ordinal(), 0, "Other Apps").setIcon(android.R.drawable.ic_menu_view);
        menu.add(0, MenuAction.LICENSE.ordinal(), 0, "License").setIcon(android.R.drawable.ic_menu_info_details);
        // This item depends on showOtherLicenses, not on adsEnabled.
        if (AppSettings.showOtherLicenses)
            menu.add(0, MenuAction.OTHER_LICENSES.ordinal(), 0, "Open Source Licenses").setIcon(android.R.drawable.ic_menu_info_details);

        if (com.soltevo.android.config.AppSettings.isOffline)
            menu.add(0, MenuAction.UNINSTALL.ordinal(), 0, "Uninstall");

        // Exit is always added last, so it stays at the end of the items added with order 0.
        menu.add(0, MenuAction.QUIT.ordinal(), 0, "Exit").setIcon(android.R.drawable.ic_lock_power_off);

        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ids are compared in turn; an unknown id matches nothing, and the method still returns
        // true.
        if (item.getItemId() == MenuAction.SETTINGS.ordinal())
            onSettings();
        else if (item.getItemId() == MenuAction.UPGRADE.ordinal()) {
            openUpgrade();
        } else if (item.getItemId() == MenuAction.SHARE.ordinal()) {
            shareApp();
        } else if (item.getItemId() == MenuAction.HELP.ordinal()) {
            showHelp();
        } else if (item.getItemId() == MenuAction.RATE_APP.ordinal()) {
            rateApp();
        } else if (item.getItemId() == MenuAction.OTHER_APPS.ordinal()) {
            openOtherApps();
        } else if (item.getItemId() == MenuAction.LICENSE.ordinal()) {
            // Passing false as ignoreOnClick makes VersionPrompt show the dialog whatever the
            // stored preference says.
            VersionPrompt.showUpgradeNotice(activity, handler, false);
        } else if (item.getItemId() == MenuAction.OTHER_LICENSES.ordinal()) {
            openOpenSourceLicenses();
        } else if (item.getItemId() == MenuAction.UNINSTALL.ordinal()) {
            FileUtils.uninstallApp(activity);
        } else if (item.getItemId() == MenuAction.QUIT.ordinal()) {
            quitApp();
        }
        return true;
    }

    public void openUpgrade() {
        AppActions.openHomepage(activity);
    }

    public void openOpenSourceLicenses() {
        DialogHelper.showWebDialog("Open Source Licenses", AppSettings.otherLicensesText, activity);
    }

    public void showHelp() {
        openHelpPage();
    }

    public void openHelpPage() {
        AppActions.openHelp(activity);
    }

    public void shareApp() {
        AppActions.shareApp(activity);
    }

    public void onSettings() {

    }


    public void openOtherApps() {
        // Uses this rather than activity; after captureActivity both refer to the same object.
        FileUtils.openUrl(this, AppSettings.brandUrl);
    }

    public void rateApp() {
        AppActions.rateApp(activity);
    }

    public void quitApp() {
        AppActions.quitApp(activity);
    }

    public void onResumeCheck() {

    }

    public void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy, with whatever ad view a subclass left in adView.
        AdsHelper.destroyAdView(activity, adView);
    }
}
