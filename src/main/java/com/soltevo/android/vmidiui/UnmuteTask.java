/*
 * Unmutes the practised track on a background thread through the host's midiView and returns
 * playback to the position it had. It then dismisses the host's progress dialog from that same
 * thread. onPostExecute does nothing.
 */
package com.soltevo.android.vmidiui;

import android.os.AsyncTask;

public class UnmuteTask extends AsyncTask<Void, Void, Void> {
    final MidiPlayerActivity host;

    public UnmuteTask(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    protected Void doInBackground(Void... urls) {
    	// The position is read before unmuting and sought back to afterwards, so playback
    	// continues at the same moment.
    	long playerPos= host.midiView.getPlayerRealPosition();
    	host.midiView.unmuteTrack();
    	host.midiView.seekToMillis(playerPos);
    	try {
    		// Errors from dismissing the loading dialog, including a null one, are discarded.
    		host.progressDialog.dismiss();
    	}catch (Exception exp){}
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    	
    }
}
