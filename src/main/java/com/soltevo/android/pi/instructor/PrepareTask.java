/*
 * Saves the instrument in the background, dismisses the owner's progress dialog, then calls
 * finishInstrumentLoad on the UI thread.
 */
package com.soltevo.android.pi.instructor;

import android.os.AsyncTask;

class PrepareTask extends AsyncTask {
    final PianoInstructorActivity owner;

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return prepareInBackground(null);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        onPostPrepare((Void)obj);
    }

    PrepareTask(PianoInstructorActivity owner)
    {
        this.owner = owner;
    }

    protected Void prepareInBackground(Void avoid[])
    {
        // The save runs before the dismissal. Exceptions from dismiss are swallowed, so the task
        // still reaches onPostExecute.
        owner.saveInstrument();
        try
        {
            owner.progressDialog.dismiss();
        }
        catch(Exception exception) { }
        return null;
    }

    protected void onPostPrepare(Void void1)
    {
        // finishInstrumentLoad runs only after saveInstrument has returned on the background
        // thread.
        owner.finishInstrumentLoad();
    }
}
