package com.soltevo.android.vmidiui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.soltevo.android.config.AppSettings;
import com.soltevo.android.midi.MidiFile;
import com.soltevo.android.midi.MidiView;
import com.soltevo.android.resources.ViewIds;

import java.util.ArrayList;

/**
 * SimpleAdapter that also draws each track and colors the row of the track now playing.
 */
public class TrackViewAdapter extends SimpleAdapter {
    public MidiFile config;
    private final LayoutInflater inflater;
    int layoutResId;
    public MidiView player;

    public TrackViewAdapter(Context context, ArrayList list, int resource, String[] from, int[] to) {
        super(context, list, resource, from, to);
        this.layoutResId = resource;
        this.inflater = (LayoutInflater) context.getApplicationContext().getSystemService("layout_inflater");
    }

    @Override // android.widget.SimpleAdapter, android.widget.BaseAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        TrackViewHolder holder;
        // A recycled row is reused only when the flag is set and it was built for this position
        if (!AppSettings.reuseRowViews || convertView == null || ((TrackViewHolder) convertView.getTag()).position != position) {
            // super.getView binds the row text from the map, so numText holds the track number
            // before it is parsed below.
            convertView = super.getView(position, convertView, parent);
            holder = new TrackViewHolder();
            holder.trackView = (TrackView) convertView.findViewById(ViewIds.TRACK_VIEW);
            holder.nameText = (TextView) convertView.findViewById(ViewIds.TRACK_NAME);
            holder.numText = (TextView) convertView.findViewById(ViewIds.TRACK_NUM);
            holder.channelText = (TextView) convertView.findViewById(ViewIds.CHANNEL_INDEX);
            holder.instrumentText = (TextView) convertView.findViewById(ViewIds.INSTRUMENT_NAME);
            holder.layout = (LinearLayout) convertView.findViewById(ViewIds.TRACK_VIEW_LAYOUT);
            holder.position = position;
            convertView.setTag(holder);
        } else {
            Log.d("TrackViewAdapter", "Got convertedView: " + position);
            holder = (TrackViewHolder) convertView.getTag();
        }
        // numText must hold a plain integer; any other text throws NumberFormatException.
        int trackIndex = Integer.parseInt(holder.numText.getText() + "");
        // Format 1 compares with currentTrack and format 0 with currentChannel. A match turns the
        // text green (-16711936 is 0xFF00FF00); otherwise it is white (-1).
        if (this.player == null || ((this.config.getHeader().getFormatType() != 1 || trackIndex != this.player.currentTrack) && (this.config.getHeader().getFormatType() != 0 || trackIndex != this.player.currentChannel))) {
            holder.nameText.setTextColor(-1);
            holder.instrumentText.setTextColor(-1);
        } else {
            holder.nameText.setTextColor(-16711936);
            holder.instrumentText.setTextColor(-16711936);
        }
        // Format 0 passes the number as the last argument with 0 before it, and format 1 swaps
        // them. Other formats leave the TrackView unbound.
        if (this.config.getHeader().getFormatType() == 0) {
            holder.trackView.bindTrack(this.config, this.player, 0, trackIndex);
        } else if (this.config.getHeader().getFormatType() == 1) {
            holder.trackView.bindTrack(this.config, this.player, trackIndex, 0);
        }
        return convertView;
    }
}
