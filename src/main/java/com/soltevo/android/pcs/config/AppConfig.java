/*
 * Performs the app's one-time global setup on the first call of initialize and ignores later
 * calls. It creates a tmp folder under the cache directory and installs a MIME type registry. It
 * then fills static fields of AppSettings, AppDefaults and PlaybackDefaults with ad, branding,
 * help and playback values and loads the EULA. Last, it loads the chord and scale maps into
 * LessonMaps. A failure in either loader is printed and shown as a toast, and setup still
 * completes.
 */
package com.soltevo.android.pcs.config;

import android.content.Context;

import com.soltevo.android.config.AdNetwork;
import com.soltevo.android.config.AppSettings;
import com.soltevo.android.midi.ChordLoader;
import com.soltevo.android.midi.ScaleLoader;
import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.pi.data.LessonMaps;
import com.soltevo.android.pi.data.PlaybackDefaults;
import com.soltevo.android.utils.AppHolder;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.utils.FileUtils;
import com.soltevo.android.utils.MimeTypeRegistry;

import java.io.File;

public class AppConfig {
	
	public static boolean debugEnabled = false;
	public static boolean soundEnabled = true;
	public static int maxNotes = 20;

	public static boolean initialized = false;
	
	public static void initialize(Context context) {
		// initialized becomes true only at the end, so an exception thrown before then, outside
		// the two loader blocks, makes the next call run the whole setup again.
		if(!initialized) {
	      // The cache path plus "/tmp/", so dataDirectory ends in a slash and a file name can
	      // follow it without a separator.
	      AppDefaults.dataDirectory = context.getCacheDir()+"/tmp/";
	      File dir = new File(AppDefaults.dataDirectory);
	      if(!dir.exists())
	      {
	        dir.mkdirs();
	      }	     			
	      AppHolder.mimeTypeRegistry = new MimeTypeRegistry(context);

		AppSettings.bannerEnabled=true;
		AppSettings.primaryAdNetwork=AdNetwork.ADMOB;
		AppSettings.bannerAdUnitId="ca-app-pub-0000000000000000/0000000001";
		AppSettings.altBannerAdUnitId="ca-app-pub-0000000000000000/0000000002";
		AppSettings.interstitialAdUnitId="ca-app-pub-0000000000000000/0000000003";
		PlaybackDefaults.debugMode=false;
		AppSettings.isOffline = false;
		AppDefaults.lyricsEnabled=true;
		AppDefaults.debugConsoleEnabled=false;
		
		PlaybackDefaults.playOctaves="1.5";
        PlaybackDefaults.defaultInstrument = 0;
        PlaybackDefaults.keyboardHeightDivisor = 8.0;
		AppSettings.updateAvailable=true;
		
		AppSettings.eulaText="market://details?id=com.example.android.pianoinstructor";	
		AppSettings.appName = "Piano Chords and Scales";
		AppSettings.betaMessage = AppSettings.appName+" is in beta stage "+" please leave your comments in Android Market"+"<br>";
		AppSettings.brandName = "ACMEAPPS";
		AppSettings.faqHtml="Questions? Visit the online <a href=\"http://acmeapps.example\"><font color=\"red\">Frequently Asked Questions</font></a> page. <br>";
		AppSettings.privacyText="Piano Chords and Scales";
		// Embeds the store link that FileUtils.getMarketUrl returns for this context.
		AppSettings.rateAppTemplate="<br>Rate this App: <a href=\""+FileUtils.getMarketUrl(context)+"\"><font color=\"red\">Here</font></a> <br>";
		// Concatenated at this point, so faqHtml and rateAppTemplate must be set first; changing
		// either later leaves aboutHtml unchanged.
		AppSettings.aboutHtml=AppSettings.faqHtml+AppSettings.rateAppTemplate;
		AppSettings.aboutTemplate=AppSettings.appName+"<br><br>";
		AppSettings.faqPath="/piano-instructor-faq";
		// brandUrl is read as it currently stands, and faqPath must already be set.
		AppSettings.faqUrl=AppSettings.brandUrl+AppSettings.faqPath;
		
		AppSettings.loadEula(context);
		// Each loader has its own try, so a chord failure still lets scales load. A map whose
		// loader failed keeps its previous value, which is null on a first run.
		try{
			LessonMaps.chordMap = new ChordLoader(context).entries;
		} catch (Exception e) {
			e.printStackTrace();
			DialogHelper.showToastCenterLong(context, "Could not load Chords");
		}
		try{
			LessonMaps.scaleMap= new ScaleLoader(context).scales;
		} catch (Exception e) {
			e.printStackTrace();
			DialogHelper.showToastCenterLong(context, "Could not load Scales");
		}
		initialized = true;
		}
	}

}
