/*
 * Handles a tap on an instrument row by storing the row's id as the dialog's selection and closing
 * the dialog with that result.
 */
package com.soltevo.android.vmidiui;

import android.view.View;
import android.widget.AdapterView;

class InstrumentItemClickListener implements AdapterView.OnItemClickListener {
    final InstrumentDialog dialog;

    InstrumentItemClickListener(InstrumentDialog dialog) {
        this.dialog = dialog;
    }

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// SimpleAdapter reports each row's position as its id, so the id equals the index into
		// instrumentNames.
		dialog.selectedInstrument=(int)id;
		dialog.installExceptionHandler();
			
		}
}
