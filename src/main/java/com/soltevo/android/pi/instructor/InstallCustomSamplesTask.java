/*
 * Installs the 128 custom synth samples off the UI thread, then dismisses the owner's
 * samplesDialog. It is a raw AsyncTask, so its parameters and result are plain Objects forwarded
 * to typed helpers.
 */
package com.soltevo.android.pi.instructor;

import android.os.AsyncTask;

import com.soltevo.android.pi.lib.SampleInstaller;

class InstallCustomSamplesTask extends AsyncTask {
    final PianoInstructorActivity owner;

    @Override
    protected Object doInBackground(Object aobj[])
    {
        // The task's parameters are ignored, and the helper always returns null.
        return installCustomSamplesInBackground(null);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        dismissProgress((Void)obj);
    }

    InstallCustomSamplesTask(PianoInstructorActivity owner)
    {
        this.owner = owner;
    }

    protected Void installCustomSamplesInBackground(Void avoid[])
    {
        SampleInstaller.installCustomSynthSamples(owner.activity);
        return null;
    }

    protected void dismissProgress(Void void1)
    {
        try
        {
            // onPostExecute runs this on the UI thread. Any exception from dismiss, for example a
            // null dialog, is swallowed.
            owner.samplesDialog.dismiss();
        }
        catch(Exception exception) { }
    }
}
