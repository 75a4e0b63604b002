/*
 * Lets the user browse folders and hand a directory, one file or several checked files back to the
 * activity that started it. onCreate reads the mode flags from the launching intent and picks a
 * starting directory. It then binds the buttons, builds the row list, wraps it in a
 * FileListAdapter and attaches it. populateList fills the shared entries list from currentDir. The
 * click listeners and menu handlers call back into selectDirectory, selectFiles, selectDefaultDir
 * and cancel, which put the choice in a result intent.
 */
package com.soltevo.android.utils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevo.android.config.AppSettings;
import com.soltevo.android.resources.LayoutIds;
import com.soltevo.android.resources.ViewIds;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.logging.Logger;

public class FileBrowserActivity extends BaseActivity
{
  public ListView listView;
  protected FileListAdapter adapter;
  
  /**
   * Rows for the list: the parent-folder row, then the directories and files of currentDir in
   * entryComparator order. Each populateList call replaces the whole list.
   */
  protected ArrayList entries=null;
  /**
   * Directory being listed. onCreate, navigateUp and selectDefaultDir move it, and selectDirectory
   * returns its path.
   */
  File currentDir=new File("/");
  /**
   * File that selectFile returns or opens; it has to be set before selectFile runs.
   */
  File selectedFile;
  TextView currDirView;
  private Button selectDirButton;
  private Button selectSelectionsButton;
  private Button defaultDirButton;
  private boolean fileSelection; // true - browse and select file. false - select directory
  private boolean fileShowing;
  private boolean fileOpening;
  private boolean multiSelect;
  private boolean enableThumbnails;
  private boolean enableMimeTypes;
  /**
   * Paths read from the adapter by the latest selectFiles call.
   */
  private String[] selectedFiles; 
  public Comparator entryComparator=new EntryComparator(this);
  /**
   * Both menu ids are constant expressions, which lets onOptionsItemSelected use them as case
   * labels.
   */
  private final int selectDirId=Menu.FIRST; 
  private final int cancelId=Menu.FIRST+1; 
  public Comparator nameComparator=new NameComparator(this);
  
  private int layoutId;
  private int rowLayoutId;
  private int pathViewId;
  private int nameViewId;
  private int typeViewId;
  private int checkViewId;
  private int dateViewId;
  private int sizeViewId;
  private int extraViewId;
   
  private int listViewId;
  /**
   * Called when the activity is first created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // createAdapter and selectFile pass activity on, so it is set before anything else.
    activity=this;
    // Fills layoutId and the view ids; setContentView below would get 0 without it.
    initResourceIds();
    setContentView(layoutId); 
   

    listView=(ListView)findViewById(listViewId);
    listView.setItemsCanFocus(false);
    selectDirButton=(Button)findViewById(ViewIds.selectDir);
    selectSelectionsButton=(Button)findViewById(ViewIds.selectSelections);
    defaultDirButton=(Button)findViewById(ViewIds.defaultDir);
    
    currDirView=(TextView)findViewById(ViewIds.currDir);
    Bundle extras = getIntent().getExtras(); 
    String lastDir = extras.getString("lastDir"); 
    // Mode flags read as false when the launching intent leaves them out.
    fileSelection=extras.getBoolean("fileSelection");
    fileShowing=extras.getBoolean("fileShowing");
    fileOpening=extras.getBoolean("fileOpening");
    enableThumbnails=extras.getBoolean("enableThumbnails");
    enableMimeTypes=extras.getBoolean("enableMimeTypes");
    multiSelect=extras.getBoolean("multiSelect");
    // Picking a file hides the select-directory button, and without multi-select the button bound
    // to selectFiles is hidden.
    if (fileSelection==true)
      selectDirButton.setVisibility(View.GONE);
    if (multiSelect==false)
      selectSelectionsButton.setVisibility(View.GONE);
    if (lastDir==null)
      lastDir=AppSettings.sdCardPath;
     
    currentDir=new File(lastDir);
    // A path that is missing or names a plain file is not a directory, so the browser falls back
    // to the external storage root.
    if (currentDir.isDirectory()==false){
      String sdPath = Environment.getExternalStorageDirectory().getPath();
      currentDir=new File(sdPath);
    }
    else
      if (currentDir.exists()==false){
        currentDir.mkdirs();
      }
    currDirView.setText(currentDir.getPath());
    bindButtons();
    // Order matters here. populateList replaces entries, createAdapter wraps that new list in an
    // adapter, and showListing attaches it.
    populateList(currentDir.listFiles());
    adapter=createAdapter();
    showListing(true);
  }

  
  
  
  /**
   * Rebuilds entries from the given listing. A null array, which listFiles returns for a missing
   * or unreadable directory, leaves only the parent row. Callers that want the new rows on screen
   * follow with createAdapter and showListing, as onCreate and selectDefaultDir do.
   */
  public void populateList(File[] files)
  {
    entries=new ArrayList();
    FileEntry fe=null;
    // The parent-folder row is marked as a directory, so it gets the '/' prefix in EntryComparator
    // and sorts first.
    fe=new FileEntry();
    fe.put("filepath", ".. (Parent Folder)");    
    fe.put("filedir", true);
    fe.put("filesize", "0");
    entries.add(fe);
    if (files!=null)
      for (File file : files)
      {
        // Directories always pass. Other files pass only in file-selection or file-showing mode,
        // so with both flags false the list holds directories alone.
        if ((file!=null && file.isDirectory()) || 
            (fileSelection && file!=null && file.isDirectory()==false)|| 
            (fileShowing && file.isDirectory()==false)){
          if (file.getName()!=null){
            fe=new FileEntry();
            fe.put("filepath", file.getPath());
            if (file.isDirectory()){
              fe.put("filedir", true); 
            }
            else {
              fe.put("filedir", false);
            }
            // The date text is built for every row, as yyyy-MM-dd HH:mm:ss in the device's default
            // time zone, but it is stored only when dates are shown.
            Date lastModDate = new Date(file.lastModified());
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String dateString = formatter.format(lastModDate);
            // The size is stored as a decimal byte count, e.g. 2048 bytes becomes "2048". With
            // sizes hidden, file rows have no filesize value.
            if (showSizes()){
              long fsize=file.length();
              String fStr=fsize+"";
    
              fe.put("filesize", fStr);
            }
            // The date column is filled only when showDates() returns true.
            if (showDates()){
              fe.put("filedate", dateString);
            }
            entries.add(fe);
          }
  
        }
      }
    // With absolute paths, sorting leaves the parent row first, then directories, then files.
    Collections.sort(entries,entryComparator);
  }
  
  /**
   * Layout and view ids shared by onCreate and createAdapter.
   */
  private void initResourceIds()
  {
    layoutId=LayoutIds.directory_list;
    rowLayoutId=LayoutIds.file_row_multsel;
    listViewId=ViewIds.dirList;
    typeViewId=ViewIds.FILE_TYPE;
    nameViewId=ViewIds.FILE_NAME;
    pathViewId=ViewIds.FILE_PATH;
    checkViewId=ViewIds.FILE_CHECK;
    dateViewId=ViewIds.FILE_DATE;
    sizeViewId=ViewIds.FILE_SIZE;
    extraViewId=ViewIds.FILE_EXTRA;
    
  }
  
  /**
   * Maps filepath, filesize and filedate to the path, size and date views in that order. The other
   * view ids, the ic_menu_help drawable and the multi-select, MIME and thumbnail flags go to the
   * adapter as passed. The new adapter is stored in the field as well as returned.
   */
  public FileListAdapter createAdapter()
  {
    adapter=new FileListAdapter(activity,entries,
        rowLayoutId,new String[] {"filepath","filesize","filedate" }, // key
        new int[] { pathViewId,sizeViewId,dateViewId },
        nameViewId,pathViewId,typeViewId,sizeViewId,dateViewId,checkViewId,extraViewId,android.R.drawable.ic_menu_help,
        multiSelect,
        showMimeTypes(),
        showThumbnails());
    // The date and size flags are read again here, so the columns shown match what populateList
    // stored.
    adapter.showSecondaryText=showDates();
    adapter.showSizes=showSizes();
    return adapter;
  }
  /**
   * Returns AppSettings.showFileDates; it controls the date column.
   */
  public boolean showDates(){
    return AppSettings.showFileDates;
  }
  /**
   * Returns AppSettings.showFileSizes; it controls the size column.
   */
  public boolean showSizes(){
    return AppSettings.showFileSizes;
  }
  /**
   * Thumbnails show when either the global setting or the enableThumbnails intent extra is true;
   * showMimeTypes combines its pair the same way.
   */
  public boolean showThumbnails(){
    return AppSettings.showThumbnails || enableThumbnails;
  }
  public boolean showMimeTypes(){
    return AppSettings.showMimeTypes || enableMimeTypes;
  }
  /**
   * Attaches whatever adapter is current, so createAdapter has to run first. Item focus and fast
   * scroll are turned off on every call.
   */
  public void showListing(boolean populateList)
  {
    listView.setAdapter(adapter);
    listView.setItemsCanFocus(false);
    disableFastScroll();
    onListBuilt();
  }
  public void disableFastScroll()
  {
    listView.setFastScrollEnabled(false);
  }

  private void onListBuilt()
  {
    
  }



  /**
   * Each listener keeps this activity and calls back into it. Calling this again replaces the
   * earlier listeners.
   */
  public void bindButtons()
  {
    selectDirButton.setOnClickListener(new SelectDirClickListener(this));
    selectSelectionsButton.setOnClickListener(new SelectFilesClickListener(this));
    defaultDirButton.setOnClickListener(new DefaultDirClickListener(this));
    listView.setOnItemClickListener(new BrowserItemClickListener(this));
    
  }

  /**
   * At the root path "/" the same directory is listed again; elsewhere currentDir moves to its
   * parent, e.g. /sdcard/Music becomes /sdcard. Only entries and the path label change here.
   */
  final void navigateUp()
  {
    if (currentDir.getPath().equalsIgnoreCase("/"))
    {
      currDirView.setText(currentDir.getPath());
      populateList(currentDir.listFiles());
    }
    else
    {
       currentDir = currentDir.getParentFile();
      currDirView.setText(currentDir.getPath());
      populateList(currentDir.listFiles());
    }
  }

  

  // create the Menu
  @Override
  public boolean onPrepareOptionsMenu(Menu menu) 
  {
     // Android calls this before each showing of the menu, so clearing first keeps items from
     // piling up.
     menu.clear();
 
     // Select Dir appears only in directory mode; Cancel always appears.
     if (fileSelection==false)
       menu.add(0, selectDirId, 0, "Select Dir"); 
     menu.add(0, cancelId, 0, "Cancel");
     super.onPrepareOptionsMenu(menu); 

     return true;
    }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    boolean bReturn=true;
    // Handled items return true; anything else goes to the superclass and reports false.
    switch (item.getItemId())
    {
      case selectDirId:
        Logger.getLogger("FileBrowserActivity").info("Select Dir: "+currentDir);
        selectDirectory();
        break;
      case cancelId:
        Logger.getLogger("FileBrowserActivity").info("Cancel");
        cancel();
        break;
   
      default:
        super.onOptionsItemSelected(item);
        bReturn = false;
        break;
    }
    return bReturn;
  }


  /**
   * Returns currentDir's path under currDir and closes the browser.
   */
  public void selectDirectory(){
    Intent intent = new Intent();
    intent.putExtra("currDir", currentDir.getPath());
    setResult(10001, intent);
    DialogHelper.showToastTopShort(this, "Directory set to: "+currentDir.getPath());
    finish();
  }
  /**
   * In file-selection mode the chosen path goes back under selectedFile and the browser closes.
   * Otherwise, when opening is enabled, FileUtils.openFile takes the path and the browser stays
   * open. With neither flag nothing happens.
   */
  public void selectFile(){
    if (fileSelection){

      Intent intent = new Intent();
      intent.putExtra("selectedFile", selectedFile.getPath());
      setResult(getResultCodeOk(), intent);
      DialogHelper.showToastTopShort(this, "Selected File: "+selectedFile.getPath());
      finish();
    }
    else if (fileOpening){
      FileUtils.openFile(activity,selectedFile.getPath());
    }
  } 
  /**
   * Returns the adapter's checked paths under "selectedFiles"; with none checked the browser stays open.
   */
  public void selectFiles(){
    selectedFiles=adapter.getSelectedPaths();
    if (selectedFiles==null || selectedFiles.length==0){
      DialogHelper.showToastCenterLong(activity,"No selections are made");
      return;
    }
      
    Intent intent = new Intent();
    intent.putExtra("selectedFiles", selectedFiles);
    setResult(getResultCodeOk(), intent);
    DialogHelper.showToastTopShort(this, "Selected Files");
    finish();
  } 
 
  /**
   * selectDirectory, selectDefaultDir and cancel pass the same 10001 directly. With this method
   * unchanged, every result carries one code, and the caller reads the extras to tell them apart.
   */
  public int getResultCodeOk(){ 
    return 10001;
  }
  
  /**
   * In directory mode the SD card path from AppSettings is returned at once. In file mode the
   * browser jumps there and rebuilds its list with the same steps as onCreate.
   */
  public void selectDefaultDir(){
    if (!fileSelection){

      Intent intent = new Intent();
      intent.putExtra("currDir", AppSettings.sdCardPath);
      setResult(10001, intent);
      DialogHelper.showToastTopShort(this, "Directory set to: "+AppSettings.sdCardPath);
      finish();
    }else{
      currentDir=new File(AppSettings.sdCardPath);
      currDirView.setText(currentDir.getPath());
      bindButtons();
      populateList(currentDir.listFiles());
      adapter=createAdapter();
      showListing(true);
    }
  }
  private void cancel(){
    Intent intent = new Intent();
    intent.putExtra("currDir", "");
    setResult(10001, intent);
    finish();
  }
  
   
 
}
