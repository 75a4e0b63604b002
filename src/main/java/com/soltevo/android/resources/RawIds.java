/*
 * Holds five raw-resource identifiers, 2131099648 through 2131099652, none repeated; the static
 * block sets two of them.
 */
package com.soltevo.android.resources;

public final class RawIds {
    public static final int chords_modal_intervals;
    public static final int eula = 2131099649;
    public static final int gtm_analytics = 2131099650;
    public static final int mimetypes = 2131099651;
    public static final int scales_modal_intervals;

    public RawIds() {
    }

    static {
        chords_modal_intervals = 2131099648;
        scales_modal_intervals = 2131099652;
    }
}
