/*
 * ScrollView created in code from a Context that also holds the MidiPlayerActivity it belongs to.
 */
package com.soltevo.android.vmidiui;

import android.content.Context;
import android.widget.ScrollView;

public class ScrollContainer extends ScrollView {
    final MidiPlayerActivity host;

    public ScrollContainer(MidiPlayerActivity host, Context context) {
        super(context);
        this.host = host;
    }
}
