/*
 * Binds the sample column of each instrument row: the view whose id is the dialog's sampleResId is
 * cast to Button and given an ActionClickListener carrying the row's data.
 */
package com.soltevo.android.vmidiui;

import android.view.View;
import android.widget.Button;
import android.widget.SimpleAdapter;

 class InstrumentViewBinder implements SimpleAdapter.ViewBinder {
    final InstrumentDialog dialog;

    InstrumentViewBinder(InstrumentDialog dialog) {
        this.dialog = dialog;
    }

		@Override
		public boolean setViewValue(View view, Object data, String textRepresentation) {
			boolean found=false;
			// Returning true only for that view tells SimpleAdapter the value is handled; false
			// for other views lets SimpleAdapter apply its default text or image binding.
			if(view.getId()==dialog.sampleResId) {
				Button control=(Button) view;
				control.setOnClickListener(new ActionClickListener(this, view, data, textRepresentation));
				found= true;
			}
		
		return found;
		}
}
