/*
 * Installs the bundled samples in the background, then runs the owner's start-up sequence on the
 * UI thread. The background step is skipped when samplesLoaded is already true. That step still
 * dismisses the dialog captured at construction. onPostExecute then loads the last instrument and
 * restores the owner's settings, drawing and play state in a fixed order.
 */
package com.soltevo.android.pi.instructor;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.soltevo.android.pi.lib.SampleInstaller;

class InstallSamplesTask extends AsyncTask {
    final PianoInstructorActivity owner;
    // The dialog onInitData showed: a song load may put its own dialog in progressDialog meanwhile.
    final ProgressDialog dialog;

    @Override
    protected Object doInBackground(Object aobj[])
    {
        return installInBackground(null);
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        finishInstall((Void)obj);
    }

    InstallSamplesTask(PianoInstructorActivity owner)
    {
        this.owner = owner;
        this.dialog = owner.progressDialog;
    }

    protected Void installInBackground(Void avoid[])
    {
        // SampleInstaller.installAllSamples sets samplesLoaded to true when it finishes, so later
        // tasks skip the copy.
        if(!PianoInstructorActivity.samplesLoaded)
            SampleInstaller.installAllSamples(owner.activity);
        try
        {
            // Exceptions from dismiss are swallowed, so a missing or detached dialog does not stop
            // the task.
            dialog.dismiss();
        }
        catch(Exception exception) { }
        return null;
    }

    protected void finishInstall(Void void1)
    {
        // The instrument is loaded before tempo, position and settings are applied. The frame is
        // drawn only after installFinished is set.
        owner.loadLastInstrument(false);
        owner.maybeAskTempo();
        owner.updateMidiPosition();
        // installFinished is set before the settings are applied and the piano frame is drawn.
        owner.installFinished = true;
        owner.applySettings();
        owner.drawPianoFrame();
        try
        {
            // The UI thread pauses 500 ms before restorePlayState. An interrupt is only printed,
            // and restoring goes ahead.
            Thread.sleep(500L);
        }
        catch(InterruptedException interruptedexception)
        {
            interruptedexception.printStackTrace();
        }
        owner.restorePlayState();
    }
}
