/*
 * Shows a landscape tab screen with three tabs that each start their own activity: Free Songs
 * opens the lessons list, MIDI Files the file browser and MIDI Sites the site list. setupTabs
 * builds each tab on the inherited tabHost from an intent method, a label and a system menu icon,
 * adding them in that order.
 */
package com.soltevo.android.pi.instructor;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.TabHost;

import com.soltevo.android.pi.lessons.LessonsActivity;
import com.soltevo.android.pi.filebrowser.FileListActivity;
import com.soltevo.android.utils.FileManagerTabActivity;
import com.soltevo.android.vmidiui.MidiWebListActivity;

public class InstructorTabsActivity extends FileManagerTabActivity { 
	
	@Override
	public void onCreate(Bundle savedInstanceState) { 
        // Orientation is requested before super.onCreate; the sensor landscape constant needs API
        // level 9, so older devices keep their default.
        if(Build.VERSION.SDK_INT >= 9) {
        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

		super.onCreate(savedInstanceState);         
    }
	
	@Override
	public Intent createTabIntent() {
		// Reused by setupTabs for the MIDI Files tab.
		return new Intent().setClass(this, FileListActivity.class);
	}
	
	public Intent midiSitesIntent() {
		return new Intent().setClass(this, MidiWebListActivity.class);
	}

    public Intent freeSongsIntent() {
    	return new Intent().setClass(this, LessonsActivity.class);
    }
	
	@Override
	public void setupTabs() {
        
        Intent freeSongsIntent = freeSongsIntent();
	    Resources freeSongsResources = getResources();
	    // Tag and label are the same text; Free Songs is added first.
	    TabHost.TabSpec freeSongsSpec = tabHost.newTabSpec("Free Songs").setIndicator("Free Songs",
	    		freeSongsResources.getDrawable(android.R.drawable.ic_menu_agenda))
	                      .setContent(freeSongsIntent);
        tabHost.addTab(freeSongsSpec);
        
        Intent musicIntent = createTabIntent();
	    TabHost.TabSpec musicSpec = tabHost.newTabSpec("MIDI Files").setIndicator("MIDI Files",
	    		freeSongsResources.getDrawable(android.R.drawable.ic_menu_save))
	                      .setContent(musicIntent);
        tabHost.addTab(musicSpec);
        
        Intent sitesIntent = midiSitesIntent();
	    Resources sitesResources = getResources();
	    TabHost.TabSpec sitesSpec = tabHost.newTabSpec("MIDI Sites").setIndicator("MIDI Sites",
	    		sitesResources.getDrawable(android.R.drawable.ic_menu_add))
	                      .setContent(sitesIntent);
        tabHost.addTab(sitesSpec);
	}
}
