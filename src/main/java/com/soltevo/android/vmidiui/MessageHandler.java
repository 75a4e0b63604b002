/*
 * Receives status messages posted to the player screen and applies them to MidiPlayerActivity.
 * Each message carries a Bundle: "message_type" selects at most one action in the first if-chain,
 * and "state" separately selects a second action. onMessageType is called last with the type,
 * which may be null. A Handler created without a Looper runs on the thread that constructed it, so
 * the UI changes here happen on that thread.
 */
package com.soltevo.android.vmidiui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.soltevo.android.utils.DialogHelper;

class MessageHandler extends Handler {
    final MidiPlayerActivity host;

    MessageHandler(MidiPlayerActivity host) {
        this.host = host;
    }

	/**
	 * synchronized locks this handler instance, so two synchronized calls on the same handler
	 * never overlap.
	 */
	@Override
	public  synchronized void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // Values are read with casts, so senders must store message_type, state, progress and
        // secProgress as Integer and the text keys as String, or a ClassCastException is thrown.
        Integer messageType = (Integer) bundle.get("message_type");
        Integer state=(Integer) bundle.get("state");
        String title=(String)bundle.get("title");
        String body=(String)bundle.get("body");
        String url=(String)bundle.get("url");
        String tempo=(String)bundle.get("tempo_value");
        String temptrack= (String)bundle.get("track_value");
        String temptracknum= (String)bundle.get("track_num");
        String clock=(String)bundle.get("clock_value");
        String chord=(String)bundle.get("chord_value");
        String scoreValue=(String)bundle.get("score_value");
        
        if (messageType != null && messageType.intValue()==0){
			// Types 0, 6, 4, 5, 2 and 3 open dialogs built from title and body; types 5 and 3 also
			// pass the url.
			DialogHelper.showTextDialog(title, body, host.activity);
        }
        else if (messageType != null && messageType.intValue()==6) {
			DialogHelper.showCenteredTextDialog(title, body, host.activity);
        }
        else if (messageType != null && messageType.intValue()==4){
        	host.showInfoDialog(title, body, host.activity);
        }
        else if (messageType != null && messageType.intValue()==5) {
        	host.showDialog(title, body, host.activity, url);
        }
        else if (messageType != null && messageType.intValue()==2) {
  			DialogHelper.showWebDialog(title, body, host.activity);
        }
        else if (messageType != null && messageType.intValue()==3){
        	DialogHelper.showUpgradeDialog(title, body, host.activity, url);
        }
        else if (messageType != null && messageType.intValue()==10002) {
        	// Progress updates are dropped while the view is paused or while there is no progress
        	// bar; progress 40 with no secProgress moves the bar to 40 and leaves the secondary
        	// progress unchanged.
        	if (host.progressBar!=null && !host.midiView.paused){
            	try {
            		  Integer progress=(Integer) bundle.get("progress");
            		  Integer secProgress= (Integer)bundle.get("secProgress");
            		  if (progress!=null){
            			  host.progressBar.setProgress(progress.intValue());
                      	
            		  }
            		  if (secProgress!=null){
            			  host.progressBar.setSecondaryProgress(secProgress);
            		  }
             	} catch (Exception exp) {
             		Log.e("VMidiUI",  "Error while changing progress: "+exp.getMessage());
             	}
            }
        }
        else if (messageType != null && messageType.intValue()==10007){
        	if (host.midiView!=null){
             	try {
                	// A failure while highlighting is printed and swallowed, so the state branch
                	// and onMessageType still run for this message.
                	host.highlightNewLines();
                	
             	} catch (Exception e1) {
    				e1.printStackTrace();
    			} 
             }
        }
        else if (messageType != null && messageType.intValue()==10001){
    		host.resetLyrics();
        }
        else if (messageType != null && messageType.intValue()==10000){
    		host.onMidiStarted();
        }
        else if (messageType != null && messageType.intValue()==1) {
        	
        }
        else if (messageType != null &&  messageType.intValue()==10009){
        	// Whichever of filePath and noTrackMessage is null takes the other's value before the
        	// loading dialog opens.
        	if (host.midiView!= null && host.midiView.midiPath != null) {
        		if (host.filePath==null){
        			host.filePath=host.midiView.noTrackMessage;
        		}
        		else if (host.midiView.noTrackMessage== null){
        			host.midiView.noTrackMessage=host.filePath;
        		}
        		// The indeterminate dialog (last argument true) is kept in host.progressDialog so
        		// it can be dismissed later; its text shows filePath after the swap above.
        		host.progressDialog=ProgressDialog.show(host.activity, "Please Wait...", "Loading File: "+host.filePath, true);
        	}
        }
		else if (messageType != null && messageType.intValue()==10010){
			host.onLoadComplete();
		}
        else if (messageType != null && messageType.intValue()==10011 && chord!=null){
        	// Types 10011, 10005, 10012, 10003, 10004, 10006 and 10013 act only when their value
        	// key is present; without it no later branch matches, and no type action runs.
        	host.onDisplayChanged(chord);
        	
        		
        }
        else if (messageType != null && messageType.intValue()==10005 && temptrack!=null){
        	// Type 10005 reads track_value, while 10012 reads track_num.
        	host.setExportLabel(temptrack);
        }
        else if (messageType != null && messageType.intValue()==10012 && temptracknum!=null){
        		host.setTrackLabel(temptracknum);
        }
        else if (messageType != null && messageType.intValue()==10003 && clock!=null){
        	// 10003 and 10004 both read clock_value: one sets the duration text, the other the
        	// position text.
        	host.setDurationText(clock);
        	
        }
        else if (messageType != null && messageType.intValue()==10004 && clock!=null){
        	host.setPositionText(clock);
        }
        else if (messageType != null && messageType.intValue()==10006 && tempo!=null){
        	host.bpmText.setText(tempo);
        	
        }
        else if (messageType != null && messageType.intValue()==10013 && scoreValue!=null){
        	host.scoreText.setText(scoreValue);
        }
        else if (messageType != null && messageType.intValue()== 20017){
        	host.updateDisplay();
        }
        else if (messageType != null && messageType.intValue()== 10014){
        	// exportMidi runs here on the handler's thread, while ExportClickListener runs it on a
        	// new thread.
        	host.exportMidi();
        }
        else if (messageType != null && messageType.intValue()==10010){
        		try {
        			host.progressDialog.dismiss();
        		}catch (Exception exp){}
        		host.trackListManager.refresh();
        }
        // The state check runs after the type check, so one message can trigger both: type 10010
        // with state 10 runs onLoadComplete and then updateDisplay, resetPosition and
        // finishLoading.
        if (state != null && state.intValue()==2) {
        	host.resetPosition();
        }
        else if (state != null && state.intValue()== 10) {
        	host.updateDisplay();
        	host.resetPosition();
			host.finishLoading();
		}
		else if (state != null && state.intValue()==1){
			
		}
		else if (state != null &&  state.intValue()==3){
		}
		// Reached for every message that does not throw, including those that matched no branch.
		host.onMessageType(messageType);
          
    }


}
