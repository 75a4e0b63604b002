/*
 * Hides the inherited screen's filter input and its label once the views are bound, leaving the
 * file list without filtering.
 */
package com.soltevo.android.pcs;

import android.view.View;

import com.soltevo.android.pi.instructor.PianoInstructorBaseActivity;

public class PCSFileManagerActivity extends PianoInstructorBaseActivity {

	@Override
    public void onViewsBound()		
    {
    	filterInput.setVisibility(View.GONE);
    	filterLabel.setVisibility(View.GONE);
    }

}
