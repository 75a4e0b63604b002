package com.soltevo.android.utils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Lists favorite files and returns the selected one to the caller.
 */
public class FavoritesActivity extends BaseActivity {

  public ProgressDialog progressDialog;
  protected boolean loading;
  protected int layoutId;
  protected int emptyLayoutId;
  public int detailLayoutId;
  public int rowLayoutId;   // row layout id for list view
  public int typeViewId;    // type column resource id
  public int filenameViewId;  // filename column ressource id
  public int fullpathViewId;  // full path column resource id
  public FavoritesAdapter adapter; // adapter for list view
  public int listViewId;    // list view resource id
  public int pendingCode;
  public ArrayList displayItems;   // list of items to show in the list view
  public ListView listView;  // list view instance

  /**
   * Sent back to the caller by both setResult calls.
   */
  public int resultCode = 2100;
  private List cachedList = null;
  private File selectedFile;
  public ArrayList favoritePaths = new ArrayList();
  public Comparator stringComparator = new CaseInsensitiveComparator(FavoritesActivity.this);
  public Comparator fileNameComparator = new FileNameComparator(FavoritesActivity.this);
  public boolean created = false;
  private PathDatabaseHelper favoritesDb;
  private ArrayList storedFavorites;

  @Override
  public void onResume() {

	super.onResume();
	// Reloads on every resume so changes made elsewhere show up.
	loadFavorites();
  }

  
  /** Called when the activity is first created. */
  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    resetState();
    created = false;

    // layoutId and listViewId must already hold valid resource ids at this point.
    setContentView(layoutId);

    // Puts the placeholder row into displayItems before any list binding.
    addPlaceholderItem();

    // set up listview
    listView = (ListView) findViewById(listViewId);
    listView.setItemsCanFocus(false);
    setListeners();    
    
  }

  public void setListeners(){
	listView.setOnItemClickListener(new FavoriteClickListener(FavoritesActivity.this));
	listView.setOnCreateContextMenuListener(new ContextMenuListener(FavoritesActivity.this));		
  }

  
  /**
   * Opens the selected file
   */
  public void openFile(String fullPath,String baseFile) {

    selectedFile = new File(fullPath);
    if (selectedFile != null) {
      // A directory path returns nothing and leaves the activity open.
      if (!selectedFile.isDirectory()) {
	    // return the selected file to the previous invoker
        Intent data = new Intent();
        data.putExtra("file",selectedFile.getPath());
        data.putExtra("basefile", baseFile);
        setResult(resultCode,data);
        // Sets the result again, on the parent when this activity is embedded in one.
        finishWithResult(data);
      }
    }
  }

  
  /**
   * Handle simple menu item click.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
	boolean handled;	
    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	// info.position indexes displayItems, which is the list bound to the adapter.
	String filename = ((String) ((EntryMap) displayItems.get(info.position)).get("filename")).toString();
	String filepath = ((String) ((EntryMap) displayItems.get(info.position)).get("fullpath")).toString();

	switch (item.getItemId()) {
	// Item ids 0 and 1 must match the ones added in ContextMenuListener.
	case 0:
		handled = true;
		openFile(filepath,filename);
	    break;

	case 1:
		handled = true;
		removeFavorite(filepath);
	    break;
	  
	default:
		handled = false;
	    break;
	}

	return handled;
	
  }

  /**
   * finish with result
   */
  private void finishWithResult(Intent data) {
    // An embedded activity's result must go through its parent to reach the caller.
    if (getParent()==null)
      setResult(resultCode, data);
    else
      getParent().setResult(resultCode, data);
    finish();
  }

  /**
   * Hook for subclasses to do additional settings for the list view.
   */
  public void onListPrepared() {

  }

  /**
   * Sort the filename listing
   */
  public void sortDisplayList() {
    // Case-insensitive order by each row's "filename".
    Collections.sort(displayItems, fileNameComparator);
  }

  /**
   * Resets the loading state.
   */
  public void resetState() {
    loading = false;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode,
	                                  Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
  }


  private void addPlaceholderItem() {
	// initialize the list with a placeholder entry
	displayItems = new ArrayList();
	final EntryMap namePairs = new EntryMap(FavoritesActivity.this);
	namePairs.put("type", "");
	namePairs.put("filename","No files found");
	namePairs.put("fullpath","NO_FILE");
	displayItems.add(namePairs);
		  
  }

  public void buildDisplayItems() {
	// Rebuilds the rows from favoritePaths, sorted by filename; the filename is the text after the
	// last '/', or the whole path if there is none.
	displayItems  = new ArrayList();
		 
	ListIterator i = favoritePaths.listIterator();
	while (i.hasNext()) {
		String path = (String)i.next();
        final EntryMap namePairs = new EntryMap(FavoritesActivity.this);
			  
	    int index = path.lastIndexOf(".");
	    String ext = path.substring(index+1);

		  
        namePairs.put("type", 0+"");
	    namePairs.put("filename",path.substring(path.lastIndexOf("/") + 1));
	    namePairs.put("fullpath",path);
	    displayItems.add(namePairs);
	}
	sortDisplayList();
	
  }

  /**
   * Remove the file from favorites
   * @param fullPath
   */
  private void removeFavorite(String fullPath) {
	  
	  // The helper is closed after each removal, and loadFavorites opens a new one.
	  favoritesDb.removeFavorite(fullPath);
	  favoritesDb.close();
	  Toast toast = Toast.makeText( activity.getApplicationContext(), "Favorite Removed" ,Toast.LENGTH_LONG);
	  toast.setGravity(Gravity.TOP, 0, 0);
	  toast.show();
	  // Reloads so the removed row disappears.
	  loadFavorites();
  }
  
  /**
   * Load favorites from the LocalDatabase
   */
  private void loadFavorites() {
      
	  //load fileinfo from local database
	  favoritesDb   = new PathDatabaseHelper(activity);
	  //get favorites
 	  storedFavorites 	= favoritesDb.getFavorites();
 	  // Closed right after reading; the results live on in storedFavorites.
 	  favoritesDb.close();

 	  // A null result leaves the previous rows and adapter in place.
 	  if(storedFavorites!=null){
	      Iterator itr = storedFavorites.iterator();
	      // Cleared before refilling so repeated resumes don't duplicate paths.
	      favoritePaths.clear();
	      while(itr.hasNext()){
	    	  String favoritePath = (String)itr.next();
	    	  favoritePaths.add(favoritePath);
	      }
	      buildDisplayItems(); 
	      bindAdapter();
 	  }
  }
  
  /**
   * Binds the favorites to the adapter
   */
  public void bindAdapter() {

	// A new adapter on each load; the keys map in order onto the three view ids.
	adapter = new FavoritesAdapter(FavoritesActivity.this,
			   displayItems, rowLayoutId,
			   new String[]{"type", "filename", "fullpath"}, new int[]{typeViewId, filenameViewId, fullpathViewId});

    listView.setAdapter(adapter);
    listView.setItemsCanFocus(false);

    listView.setFastScrollEnabled(true);
    onListPrepared();

    // A failing dismiss is caught so the binding still completes.
    try{
         
	   	 if(progressDialog!=null)
		    progressDialog.dismiss();
    }catch(Exception e){
	   	 e.printStackTrace();
    }
	    
  }
}
