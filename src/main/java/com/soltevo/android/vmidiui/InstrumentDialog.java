/*
 * Activity that lists the instruments passed in its launch extras, lets the user preview each one
 * and returns the chosen one to the caller. onCreate reads names, image ids and layout ids from
 * the Intent, then populateList builds one map per instrument and binds it through
 * HighlightAdapter and InstrumentViewBinder. A row click stores the row index in
 * selectedInstrument and calls installExceptionHandler, which sets the result and closes the
 * activity. Previews go through onNoteSelected, which rebuilds the single MediaPlayer for that
 * index and plays it from the start; onDestroy releases that player.
 */
package com.soltevo.android.vmidiui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.utils.BaseActivity;
import com.soltevo.android.utils.DialogHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;

public class InstrumentDialog extends BaseActivity {


  public ArrayList<ItemDataMap> items;
	  
  public ListView list;
  
  private String[] instrumentNames;
  private int[] imageIds;
  private SimpleAdapter adapter;
  private int listResId;
  private int rowResId;
  private int typeResId;
  private int nameResId;
  private int layoutResId;
  int sampleResId;
  /**
   * Result code passed to setResult when an instrument is chosen; the caller receives 2200 unless
   * the field is changed before the pick.
   */
  public int resultCode=2200;

  public final Object lock = new Object();
  /**
   * Row index of the chosen instrument; it starts from the "currentInstrument" extra so the
   * current choice is highlighted, and a row click overwrites it.
   */
  public int selectedInstrument=0;
  public String selectedName=null;
  public boolean initialized=false;
  /**
   * Only one preview player exists at a time; loadSample releases the old one before creating the
   * next.
   */
  private MediaPlayer player=null;
  private Handler handler2;
  
  
public void checkUsLocale(){

  }


/**
 * Rewinds before starting, so pressing a sample again replays it from the beginning; any
 * exception, including the NullPointerException when no player was created, is only logged.
 */
public void playSample(){
	try {
		player.seekTo(0);
		player.start();
	} catch (Exception e){
		Log.e("InstrumentDialog",  "Error while playing: " +e.getMessage());
	}

}


/**
 * Stops and releases the previous player first so its resources are freed, then builds a player
 * for synthSample<index>.mid; index 3 loads synthSample3.mid from AppDefaults.dataDirectory.
 */
private void loadSample(int index){
	if (this.player!=null){
		player.stop();
		player.release();
		player=null;
	}
	player=createPlayer("synthSample"+index+".mid");
}


/**
 * Returns null for a null path; on any failure it logs the error and still returns whatever
 * MediaPlayer was built so far, which may not be prepared.
 */
private MediaPlayer createPlayer(String path) {
	MediaPlayer player=null;
	
	if (path == null) {
	    return null;
	}
	try {
	    player = new MediaPlayer();
	    player.setVolume(1, 1);
	    	    
	    
	    player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    // The directory and file name are joined by plain concatenation, so
	    // AppDefaults.dataDirectory has to end with a path separator.
	    FileInputStream instIn=new FileInputStream(new File(AppDefaults.dataDirectory+path));
	    FileDescriptor descr = instIn.getFD();  
	    player.setDataSource(descr);
	    instIn.close();
	    player.prepare();
	} 
	catch (Exception e) {
		Log.e("InstrumentDialog",  "Error while init MIDI note: " +e.getMessage());
	}
	
return player;
}

  
  
  /**
   * Releases the sample player along with the dialog.
   */
  @Override
  public void onDestroy() {
	  if (this.player!=null) player.release();
	  super.onDestroy();
  }

  /**
   * Initializes the dialog box
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
	  	// The sensor-landscape constant exists from API level 9, so older devices keep the default
	  	// orientation.
	  	if (Build.VERSION.SDK_INT>=9){
	  		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	  	}
	  	
		super.onCreate(savedInstanceState);
		// Every key below is expected in the extras; missing int keys read as 0 and missing arrays
		// as null.
		Bundle parameters = this.getIntent().getExtras();
		this.instrumentNames=parameters.getStringArray("instrumentList");
		this.imageIds=parameters.getIntArray("imgList");
		this.listResId=parameters.getInt("instrument_list_res");
		this.rowResId=parameters.getInt("file_row_instrument");
		this.typeResId=parameters.getInt("instrument_type_res");
		this.nameResId=parameters.getInt("instrument_name_res");
		this.sampleResId=parameters.getInt("instrument_sample_res");
		this.layoutResId=parameters.getInt("layout_instrument_list_res");
		this.selectedInstrument=parameters.getInt("currentInstrument");
		this.handler2=PlayerHolder.handler;
	    try{
	    	// A bad layout id is only logged, and the activity goes on without that content view.
	    	setContentView(this.layoutResId);
	    } catch (Exception exep){
	    	DialogHelper.logDebug("InstrumentDialog", "Could not load resource: "+exep.getMessage());
	    }
	    this.list = (ListView) findViewById(this.listResId);
	    list.setItemsCanFocus(false);
	    // Row clicks finish the dialog with a result; preview buttons inside rows get their own
	    // listener from InstrumentViewBinder.
	    list.setOnItemClickListener(new InstrumentItemClickListener(this));
	    populateList();
	  

  
  }
  
/**
 * Reports the choice to the caller: "track" and "progNum" both carry selectedInstrument and the
 * result code is resultCode; finish then closes the dialog, so selectedInstrument has to be
 * updated before this runs.
 */
public void installExceptionHandler() {
		  Intent intent=new Intent();
		  intent.putExtra("track", this.selectedInstrument);
		  intent.putExtra("progNum", this.selectedInstrument);
   		  setResult(this.resultCode, intent);
   		  finish();
  
}
  
  /**
   * Builds one map per instrument name, indexed in parallel with imageIds, so imageIds needs at
   * least as many entries as instrumentNames.
   */
  private void populateList(){
	    this.items= new ArrayList<ItemDataMap>();
	    int i=0;
	    while (i<this.instrumentNames.length) {
	      	ItemDataMap item = new ItemDataMap(this);
	    	// Values are stored as strings: the image id and the row index are turned into text by
	    	// concatenation, so row 4 gets instrument_sample "4".
	    	item.put("instrument_type", ""+this.imageIds[i]);
	        item.put("track_name", this.instrumentNames[i]);
	        item.put("instrument_name", this.instrumentNames[i]);
	        item.put("instrument_sample", ""+i);
	        this.items.add(item);
	        i++;
	     }
		try {
			  // The from and to arrays pair up by position: instrument_type goes to typeResId,
			  // instrument_name to nameResId and instrument_sample to sampleResId.
			  adapter = new HighlightAdapter(this,activity, items, this.rowResId,
					                        new String[] { "instrument_type", "instrument_name", "instrument_sample"},
					                        new int[] { this.typeResId, this.nameResId, this.sampleResId} 
					                        );

			    // The binder takes over the sample column so its Button gets a click listener
			    // instead of text.
			    adapter.setViewBinder(new InstrumentViewBinder(this));
				list.setAdapter(adapter);
				list.setItemsCanFocus(false);
			    list.setFastScrollEnabled(false);

			} catch (Exception exp){
				Log.e("InstrumentDialog", "Error while loading array adapter: " + exp.getMessage());
				
			}
  
			checkUsLocale();
  
  }

  
   /**
    * Preview entry point: data is the row's instrument_sample string, which is parsed back to the
    * index, so a non-numeric value throws NumberFormatException.
    */
   final void onNoteSelected(View view, View owner, Object data, String str){
	   	
	   	int index=Integer.parseInt(data.toString());
		DialogHelper.logDebug("InstrumentDialog", "Playing: "+index);
		// The order matters: playSample works on whatever player loadSample has just left in the
		// field.
		loadSample(index);
		playSample();
   }
   

   
}
