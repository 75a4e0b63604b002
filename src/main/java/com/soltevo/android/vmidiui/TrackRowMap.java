package com.soltevo.android.vmidiui;

import java.util.HashMap;

/**
 * Row data for one track, keyed by the names buildAdapter uses.
 */
public class TrackRowMap extends HashMap {
    final TrackListManager owner;

    public TrackRowMap(TrackListManager trackListManager) {
        this.owner = trackListManager;
    }
}
