/*
 * List adapter for the instrument picker that paints the row whose position equals the dialog's
 * selectedInstrument blue and every other row black.
 */
package com.soltevo.android.vmidiui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;

class HighlightAdapter extends SimpleAdapter {
    final InstrumentDialog dialog;

    HighlightAdapter(InstrumentDialog dialog, Context context, List data, int resource, String[] from,
		int[] to) {
        super(context, data, resource, from, to);
        this.dialog = dialog;
    }

	@Override
	public View getView(int position, View convertView,
			ViewGroup parent) {
		View someView= super.getView(position, convertView, parent);
		if (position == dialog.selectedInstrument) {
			someView.setBackgroundColor(Color.BLUE);
        } else {
        	// Black must be set explicitly because SimpleAdapter reuses row views, and a recycled
        	// row could still carry the blue of an earlier selection.
        	someView.setBackgroundColor(Color.BLACK);
        	
        }
		return someView;
	}

}
