/*
 * Opens the host activity's options menu on click; OpenOptionsClickListener makes the same call.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class OptionsMenuClickListener implements View.OnClickListener {
    final MidiPlayerActivity host;

    OptionsMenuClickListener(MidiPlayerActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.openOptionsMenu();
    }
}
