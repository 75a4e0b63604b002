/*
 * A HashMap that also keeps a reference to its owning InstrumentDialog.
 */
package com.soltevo.android.vmidiui;

import java.util.HashMap;

public class ItemDataMap extends HashMap {
    final InstrumentDialog owner;

    public ItemDataMap(InstrumentDialog dialog) {
        this.owner = dialog;
    }
}
