/*
 * Holds app-wide configuration as public static fields that other code reads and assigns directly,
 * with no synchronization. Several text and HTML fields are built from earlier fields by their
 * initializers. These run once in declaration order at class initialization, so they capture the
 * values of that moment. loadEula, which needs a Context, rebuilds eulaFullText at run time from
 * buildEulaHeader plus a resource read through FileUtils. Every other field keeps its initializer
 * value until code elsewhere assigns it.
 */
package com.soltevo.android.config;

import android.content.Context;
import android.os.Environment;

import com.google.android.gms.ads.AdSize;
import com.soltevo.android.resources.RawIds;
import com.soltevo.android.utils.FileUtils;

import java.io.IOException;
import java.util.ArrayList;

public class AppSettings {

	static public String eulaText = "";

	static public String eulaPath = null;

	static public String privacyText = "";
	
	static public String faqPath = "";

	static public String appName = "Piano Chords and Scales";

	static public String configUrl = "http://vendor.example/config.dat";

	/**
	 * Built once at class initialization from appName, so later assignments to appName leave this
	 * message and aboutTemplate unchanged.
	 */
	static public String betaMessage = appName + " is in beta stage "
			+ " please leave your comments and suggestions in Android Market";

	static public String brandName = "EXAMPLE VENDOR";
	static public String interstitialAdUnitId;
	static public String brandUrl = "http://vendor.example";

	static public boolean adsEnabled = true;
	static public boolean showThumbnails;
	static public boolean showOtherLicenses;

	static public String otherLicensesText = "OTHER LICENSES NOT FOUND";
	static public int eulaVersion = RawIds.eula;

	/**
	 * toUpperCase throws if appName is set to null. For "Foo" this returns
	 * "END-USER LICENSE AGREEMENT FOR FOO.\n".
	 */
	public static String buildEulaHeader() {
		return "END-USER LICENSE AGREEMENT FOR " + AppSettings.appName.toUpperCase()
				+ ".\n";
	}

	// Prepends the EULA header to the bundled EULA text
	static public void loadEula(Context context) {
		try {
			AppSettings.eulaFullText = buildEulaHeader()
					+ FileUtils.readDefaultResource(context);
		} catch (IOException e) {
			e.printStackTrace();
			AppSettings.eulaFullText = "EULA NOT FOUND";
		}
	}
	
	// Declared before aboutHtml, which copies its initial value
	static public String eulaFullText = "EULA NOT FOUND";
	
	/**
	 * Concatenated at class initialization from brandUrl and brandName, both declared earlier and
	 * therefore already holding their literal values.
	 */
	static public String faqHtml= "More Questions? Visit our <a href=\"" + brandUrl
	+ "\"><font color=\"red\">Frequently Asked Questions</font></a> page."
	+ "<br><H4>Brought to you by " + AppSettings.brandName + " <br>";

	static public String rateAppTemplate = "<RATE_APP_TEMPLATE>";

	/**
	 * Copies eulaFullText's placeholder at class initialization; a later loadEula call replaces
	 * eulaFullText but does not rebuild this string.
	 */
	static public String aboutHtml = betaMessage + faqHtml + "<br>"
			+ AppSettings.eulaFullText;

	static public String aboutTemplate = AppSettings.appName + " is a "
			+ "<APP_TEMPLATE> for your Android device.\n" + "<br><br>";

	static public String shareText = "";
	static public String shareSubject = "";
	static public boolean showFileDates;
	static public boolean showFileSizes;
	static public boolean showMimeTypes;

	static public String faqUrl = "";

	static public boolean updateAvailable;

	static public String lastVersionName;

	public static ArrayList testDeviceIds = new ArrayList();
	
	static public AdSize bannerAdSize = AdSize.BANNER;
	static public int adWidth = -2;
	static public int adPosition = 4;

	/**
	 * Both start null, so code reading them must handle the case where no network has been chosen.
	 */
	static public AdNetwork primaryAdNetwork = null;
	static public AdNetwork fallbackAdNetwork = null;

	static public String bannerAdUnitId = "";
	static public String altBannerAdUnitId = "";
	static public String lastMessage = "";

	static public String lastFilePath = "";
	static public String helpText = "";
	static public String infoText = "";
	static public String warningText = "";
	static public String errorText = "";
	static public String statusText = "";
	static public String footerText = "";
	static public boolean isTrial;

	static public int adHeight = 50;
	static public String userName = "";
	static public String userEmail = "";
	static public String userToken = "";
	static public String userSecret = "";
	static public boolean bannerEnabled = false;
	static public boolean isPremium = false;
	static public boolean isOffline = false;
	static public boolean isFirstRun;
	/**
	 * Evaluated once when the class loads, so this keeps the external storage path as it was at
	 * that moment.
	 */
	static public String sdCardPath = Environment.getExternalStorageDirectory()
			.getPath();
	static public int launchCount = 0;

	static public boolean delayAdLoad = false;
}
