/*
 * Shows a list of file paths and returns the tapped file to the launcher. The paths come from the
 * files table of PathDatabaseHelper when it has rows, and otherwise from a scan of external
 * storage. onCreate binds views and listeners, then either copies the saved paths into
 * selectedPaths or calls startScan, which shows a progress dialog and runs ScanFilesTask.
 * refreshEntries turns selectedPaths into sorted FileEntry rows in fileEntries, and updateListView
 * shows them through a SimpleAdapter and closes the dialog. acceptFile, onViewsBound,
 * onScanComplete and onScanEnd are public with empty or always-true bodies here.
 */
package com.soltevo.android.utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class FileScannerActivity extends BaseActivity
{
  public ListView listView;
  /**
   * Log tag that scanDirectory passes to DialogHelper.logDebug.
   */
  public static String TAG="FileScannerActivity";
  public SimpleAdapter listAdapter;
  
  File scanDir;
  private Button addButton;
  private Button removeButton;
  private Button saveButton;
  private Button okButton;
  private Button scanButton;
  private Button cancelButton;
  
  public ArrayList scannedFiles;
  public ArrayList savedFiles;
  public PathDatabaseHelper database;
  public ArrayList fileEntries;
  
  /**
   * Null lets every extension through. Otherwise Hashtable.contains tests the table's values, not
   * its keys, against the lowercased extension.
   */
  public Hashtable extensionFilter=null;
  private List headerRows=null;
  public File selectedFile;
  public String progressTitle="Scanning storage for MIDI songs";
  public String progressMessage="Please Wait...\nThis operation might take several minutes to complete";
  protected int layoutId;
  protected int headerTextId;
  public int footerTextId;
  public int itemLayoutId;
  private int addButtonId;
  private int removeButtonId;
  private int saveButtonId;
  private int okButtonId;
  public int scanButtonId;
  public int cancelButtonId;
  public int typeViewId;
  public int nameViewId;
  public int pathViewId;
  public int listViewId;
  protected String[] displayKeys;
  
  
  private boolean scanning;
  /**
   * Paths shown and saved. onCreate fills it from the database or scanDirectory appends to it;
   * refreshEntries reads it and saveFiles writes it out.
   */
  public ArrayList selectedPaths=new ArrayList();
  public boolean finished=false;
  /**
   * Result code used by selectFile and finishWithResult.
   */
  public int resultCode=2100;
  /**
   * Root that onCreate turns into scanDir.
   */
  protected String rootPath=Environment.getExternalStorageDirectory().getPath();
  private boolean pendingScan=false;
  
  public ProgressDialog progressDialog;
    
  public Comparator pathComparator=new StringNameComparator(this);
  public Comparator fileNameComparator=new FileEntryComparator(this);
  
  /**
   * Called when the activity is first created.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    resetState();
    finished=false;
    
    if (rootPath==null){
      rootPath=Environment.getExternalStorageDirectory().getPath();
    }
    scanDir=new File(rootPath);
    // requestWindowFeature has to come before setContentView, or Android throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(layoutId); 
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Gives fileEntries a single NO_FILE row until refreshEntries replaces it.
    addPlaceholderEntry();
    DialogHelper.showToastTopShort(this,"Scan your SD card if you recently downloaded songs");
    // bindViews comes first because setupListeners attaches to the list view and the buttons it
    // looks up.
    bindViews();
    onViewsBound();
    setupListeners();
    // The helper is closed right after reading; later calls such as saveFiles reopen it through
    // getReadableDatabase.
    database=new PathDatabaseHelper(activity);
    savedFiles=database.getFiles();
    database.close();
    // With saved paths the list is built directly and no scan runs; an empty table starts a scan
    // instead. Example: three stored paths give three rows at once.
    if (savedFiles!=null && !savedFiles.isEmpty()){
      Iterator it=savedFiles.iterator();
      selectedPaths.clear();
      while (it.hasNext()){
        String temp=(String)it.next();
        selectedPaths.add(temp);
      }
      refreshEntries();
      updateListView();
      
    }
    else 
      startScan();

  }
  public void bindViews(){   
    listView=(ListView)findViewById(listViewId);
    listView.setItemsCanFocus(false);
    addButton=(Button)findViewById(addButtonId);
    removeButton=(Button)findViewById(removeButtonId);

  }
  public void onViewsBound(){
     
    

  }
  
  
  /**
   * Directories are ignored. For a file, its path goes under file and the given name under
   * basefile, and the result reaches the caller through finishWithResult.
   */
  public void selectFile(String fullpath,String filename){
    selectedFile=new File(fullpath);
    if (selectedFile!=null && selectedFile.isDirectory()==false){
      Intent intent = new Intent();
      intent.putExtra("file", selectedFile.getPath());
      intent.putExtra("basefile", filename);
      
      setResult(resultCode, intent);
      finishWithResult(intent);
    }
  }
  
  /**
   * Walks dir depth first. listFiles returns null for unreadable or vanished folders, and those
   * are skipped.
   */
  void scanDirectory(File dir){
    File[] fileList = dir.listFiles();
    if (fileList!=null){
      for (int i=0;i<fileList.length;i++){
        
        if (fileList[i].isDirectory()){
          File subArr=fileList[i];
          scanDirectory(subArr);
        }
        else if (fileList[i].isFile()){
          // The path is lowercased before splitting, so /sdcard/Song.MID yields basename song.mid
          // and extension mid. A name with no dot yields the whole lowercased path as its
          // extension.
          String filename=fileList[i].getAbsolutePath();
          filename=filename.toLowerCase();
          String basename=filename.substring(filename.lastIndexOf("/")+1);
          
          String extension=filename.substring(filename.lastIndexOf(".")+1);
          extension=extension.toLowerCase();
          
          if (extensionFilter==null || extensionFilter.contains(extension)){
            // skip hidden files
            if (!basename.startsWith(".")){
              DialogHelper.logDebug(TAG,fileList[i].getPath());
              
              if (acceptFile(basename,filename)){
                // The original-case path is appended; nothing here clears selectedPaths or skips a
                // path already in it.
                selectedPaths.add(fileList[i].getPath());  
              }
            }
          }
        }
      }    
    }
  }
  /**
   * Receives the lowercased basename and full path; returning false drops the file from the scan.
   */
  public boolean acceptFile(String basename, String filename)
  {    
    return true;
  }
  
  public void onScanEnd()
  {
    
  }
  
  /**
   * When the activity runs inside a parent such as a TabActivity, the result is set on the parent,
   * whose result is the one the launcher receives. The activity then finishes.
   */
  void finishWithResult(Intent result){
    
    if (getParent()==null){
      setResult(resultCode, result);
    }
    else {
      getParent().setResult(resultCode, result);
    }
    finish();
  }
  public void startScan()
  {
    // The dialog is indeterminate; updateListView dismisses it.
    progressDialog = ProgressDialog.show(activity, progressTitle, progressMessage, true);
    new ScanFilesTask(this).execute();
  }
  public void onScanComplete(){
    
  }
  /**
   * The result holds the keys of the selected map of a SelectableFileAdapter. The plain list that
   * updateListView installs has no check boxes, so nothing is checked in it.
   */
  public ArrayList getCheckedPaths(){
    ArrayList ret=new ArrayList();
    if (listView.getAdapter() instanceof SelectableFileAdapter){
      SelectableFileAdapter sa=(SelectableFileAdapter)listView.getAdapter();
      ret=new ArrayList(sa.selected.keySet());
    }
    return ret;
  }
  public void sortEntries(){
    Collections.sort(fileEntries,fileNameComparator);

  }
  public void resetState(){
    scanning=false;
    
  }
  /**
   * Appends every path in selectedPaths to the files table; rows already there stay.
   */
  public void saveFiles(){
    database.addFiles(selectedPaths);
  }
  /**
   * Builds one row per path: type is "0", filename is the text after the last '/', and fullpath is
   * the whole path. E.g. /sdcard/Music/a.mid gives filename a.mid. The rows are then sorted with
   * fileNameComparator.
   */
  public void refreshEntries(){
    fileEntries=new ArrayList();
    ListIterator li=null;
    li=selectedPaths.listIterator();
    String filePath="";
    while (li.hasNext()){
      filePath=(String)li.next();
      FileEntry fe=new FileEntry();
      String type=filePath.substring(filePath.lastIndexOf(".")+1);
      fe.put("type", (0)+"");
      fe.put("filename", filePath.substring(filePath.lastIndexOf("/")+1));
      fe.put("fullpath", filePath);
      fileEntries.add(fe);
    }
    sortEntries();
  }
  public void updateListView()
  {
     
    // Each row's type, filename and fullpath values go to typeViewId, nameViewId and pathViewId in
    // that order.
    listAdapter=new SimpleAdapter(this,
       fileEntries,
       itemLayoutId,
       new String[] {"type","filename","fullpath"},
       new int[] { typeViewId,nameViewId,pathViewId });
    listView.setAdapter(listAdapter);
    listView.setItemsCanFocus(false);
    listView.setFastScrollEnabled(true);
    // onScanComplete runs before the dialog is closed; a failing dismiss is printed and ignored.
    onScanComplete();
    try {
      if (progressDialog!=null){
        progressDialog.dismiss();
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }
   
  
  /**
   * The null checks skip buttons the layout lacks. listView is used unchecked, so bindViews must
   * have found it.
   */
  public void setupListeners(){
    if (addButton!=null)
      addButton.setOnClickListener(new FileSelectClickListener(this));
    if (removeButton!=null)
      removeButton.setOnClickListener(new CancelClickListener(this));
    saveButton=(Button)findViewById(saveButtonId);
    okButton=(Button)findViewById(okButtonId);

    if (saveButton!=null)
      saveButton.setOnClickListener(new SelectAllClickListener(this));
    scanButton=(Button)findViewById(scanButtonId);
    if (scanButton!=null)
      scanButton.setOnClickListener(new RefreshClickListener(this));
    cancelButton=(Button)findViewById(cancelButtonId);
    if (cancelButton!=null)
      cancelButton.setOnClickListener(new NoOpClickListener(this));
    if (okButton!=null)
      okButton.setOnClickListener(new ClearSelectionClickListener(this));
    listView.setOnItemClickListener(new FileItemClickListener(this));
  }
  @Override
  protected void onActivityResult(int requestCode, int returnCode,Intent data) {
    super.onActivityResult(requestCode, returnCode, data);
  }
  

  private void addPlaceholderEntry(){
    
    fileEntries=new ArrayList();
    FileEntry fe1=new FileEntry();
    fe1.put("type", "");
    fe1.put("filename", "No files found");
    fe1.put("fullpath", "NO_FILE");
    fileEntries.add(fe1);

  }
  /**
   * Builds a plain text list: the header string, the footer string, then each entry's last path
   * segment, with '/' added for folders (e.g. /sdcard/Music becomes Music/). files must not be
   * null, since the loop reads it directly; adapter failures are printed.
   */
  void populateList(File[] files)
  {
    String currDir;
    if (scanDir!=null)
      currDir=scanDir.getPath();
    headerRows=new ArrayList();
    String label=getString(headerTextId);
    headerRows.add(label);
    label=getString(footerTextId);
    headerRows.add(label);
    
    for (File file : files)
    {
      String temp=file.getPath();
      temp=temp.substring(temp.lastIndexOf("/")+1);
      if (file.isDirectory())
        temp+="/";
      headerRows.add(temp);
    }
    try {
      ArrayAdapter<String> adapter=new ArrayAdapter<String>(this,itemLayoutId, headerRows);
      listView.setAdapter(adapter);
    }
    catch (Exception e){
      e.printStackTrace();
    }
    
    
  }
}
