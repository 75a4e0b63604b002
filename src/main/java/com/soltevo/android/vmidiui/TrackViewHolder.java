/*
 * Caches a track row's child views and the adapter position they were built for, kept as the row
 * view's tag.
 */
package com.soltevo.android.vmidiui;

import android.widget.LinearLayout;
import android.widget.TextView;

public class TrackViewHolder {
    public TextView channelText;
    public LinearLayout layout;
    public TextView nameText;
    public TextView instrumentText;
    public TextView numText;
    public int position;
    public TrackView trackView;
}
