package com.soltevo.android.utils;

import android.os.AsyncTask;

/**
 * Scans the selected directory in the background and refreshes the file list.
 */
class ScanFilesTask extends AsyncTask<Void, Void, Void> {
	   	  final FileScannerActivity outer;

	    ScanFilesTask(FileScannerActivity caller) { 
		          this.outer = caller;
		    }

    /**
     * Background work of the task
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected Void doInBackground(Void... params) {
    	return scanFiles (params);
    }

    /**
     * UI work after the scan
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(final Void result) {
        finishScan(result);
    }

    /**
     * Do background processing
     * @param params
     * @return
     */
    protected Void scanFiles(Void... params) {

    	
    	// Runs on the background thread. Each scan opens a fresh database helper and clears the
    	// stored files and the selected paths, then rescans scanDir if it is set and saves the
    	// result.
    	outer.database = new PathDatabaseHelper(outer.activity);
    	
    	outer.database.clearFiles();
    	outer.selectedPaths.clear();
    	if (outer.scanDir!=null) {
    		outer.scanDirectory(outer.scanDir);
    	}
    	outer.saveFiles();
    	outer.refreshEntries();
    	
    	// Dismissing the dialog may fail here, and that failure is only logged. The database is
    	// closed in every case.
    	try {
    		outer.progressDialog.dismiss();
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		outer.database.close();
    	}
    	return null;
    }

    /**
     * Finish scan up
     * @param result
     */
    protected void finishScan(Void result) {
    	// Runs in onPostExecute on the UI thread, after the background scan has finished.
    	outer.updateListView();
    }

    
}
