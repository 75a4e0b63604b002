/*
 * Returns the selected instrument to the caller without the lite-version check in UpgradeActivity.
 * selectedInstrument is put under both "track" and "progNum", then the activity sets resultCode
 * and finishes.
 */
package com.soltevo.android.pi.filebrowser;

import android.content.Intent;

import com.soltevo.android.pi.instructor.UpgradeActivity;

public class ProgramPickerActivity extends UpgradeActivity {

    @Override
    public void installExceptionHandler() {
        Intent intent = new Intent();
        intent.putExtra("track", selectedInstrument);
        intent.putExtra("progNum", selectedInstrument);
        setResult(resultCode, intent);
        finish();
    }
}
