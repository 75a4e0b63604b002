package com.soltevo.android.utils;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;

/**
 * Full-screen host with a single tab running FileScannerActivity. That activity sends its result
 * through this parent.
 */
public class FileManagerTabActivity extends TabActivity
{
  protected TabHost tabHost;
  /**
   * Called when the activity is first created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // This must come before getTabHost, which installs the content view; requesting a window
    // feature after content is added throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    tabHost=getTabHost();
    setupTabs();
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Only one tab exists, so index 0 is the scanner.
    tabHost.setCurrentTab(0);
    
    
  }
  public void setupTabs(){
    Resources res = getResources(); // Resource object to get Drawables
    
    // Create an Intent to launch an Activity for the tab
    Intent intent=createTabIntent();

    // Initialize a TabSpec for the tab and add it to the TabHost
    TabHost.TabSpec spec = tabHost.newTabSpec("File Manager")
      .setIndicator("File Manager", res.getDrawable(android.R.drawable.ic_menu_save))
      .setContent(intent);
    tabHost.addTab(spec);
    
  }
  public Intent createTabIntent(){
    Intent intent;
    intent = new Intent().setClass(this, FileScannerActivity.class);
    return intent;
  }
 
  
}
