/*
 * Builds and owns the track list shown under the player. The constructor takes parallel arrays of
 * names, track numbers, instrument names and instrument types, takes the MidiFile from the player,
 * attaches the item click listener and builds the adapter. Each index of names becomes one row map
 * with the four values as strings. A tap sets selectedIndex, and playSelectedTrack maps it through
 * trackNums to a channel selection on the player activity.
 */
package com.soltevo.android.vmidiui;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.soltevo.android.midi.MidiFile;
import com.soltevo.android.midi.MidiView;

import java.util.ArrayList;

public class TrackListManager {
    TrackViewAdapter adapter;
    private MidiFile midiFile;
    private Activity activity;
    public MidiView player;
    private LayoutInflater inflater;
    private int rowLayoutId;
    private int typeViewId;
    private int nameViewId;
    private int numViewId;
    private int instrumentViewId;
    private int channelViewId;
    public ListView listView;
    /**
     * names, instrumentNames, trackNums and instrumentTypes are parallel; buildAdapter reads all
     * four at each index of names, so none may be shorter than names.
     */
    private String[] names;
    private String[] instrumentNames;
    private int[] trackNums;
    public ArrayList trackData;
    private int[] instrumentTypes;
    /**
     * Row index into trackNums, set by the item click listener before playSelectedTrack runs.
     */
    public int selectedIndex;
    public String errorText = null;
    public final Object lock = new Object();
    public boolean loaded = false;

    public void refresh() {
        this.listView.postInvalidate();
    }

    public TrackListManager(String[] names, int[] trackNums, String[] instrumentNames, int[] instrumentTypes, int rowLayoutId, int typeViewId, int nameViewId, int numViewId, int instrumentViewId, int channelViewId, ListView listView, Activity activity, MidiView player) {
        this.names = names;
        this.trackNums = trackNums;
        this.instrumentNames = instrumentNames;
        this.instrumentTypes = instrumentTypes;
        // player must already hold a player with its MidiFile; buildAdapter hands this file and
        // the player to the adapter.
        this.midiFile = player.player.midiFile;
        this.player = player;
        this.rowLayoutId = rowLayoutId;
        this.typeViewId = typeViewId;
        this.nameViewId = nameViewId;
        this.numViewId = numViewId;
        this.channelViewId = channelViewId;
        this.instrumentViewId = instrumentViewId;
        this.activity = activity;
        this.listView = listView;
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        listView.setItemsCanFocus(false);
        listView.setOnItemClickListener(new TrackListItemClickListener(this, listView));
        buildAdapter();
    }

    /**
     * Needs the activity to be a MidiPlayerActivity and selectedIndex to be a valid row; the row's
     * track number, not its index, is what gets passed.
     */
    public void playSelectedTrack() {
        ((MidiPlayerActivity) this.activity).selectChannel(this.trackNums[this.selectedIndex]);
    }

    private void buildAdapter() {
        this.trackData = new ArrayList();
        for (int i = 0; i < this.names.length; i++) {
            TrackRowMap map = new TrackRowMap(this);
            map.put("instrument_type", Integer.toString(this.instrumentTypes[i]));
            map.put("track_num", Integer.toString(this.trackNums[i]));
            map.put("track_name", this.names[i]);
            map.put("instrument_name", this.instrumentNames[i]);
            this.trackData.add(map);
        }
        try {
            // The row maps have no channel_index key, so SimpleAdapter finds no value for the
            // channel view; the other four keys fill their matching view ids in order.
            this.adapter = new TrackViewAdapter(this.activity, this.trackData, this.rowLayoutId, new String[]{"instrument_type", "track_name", "track_num", "instrument_name", "channel_index"}, new int[]{this.typeViewId, this.nameViewId, this.numViewId, this.instrumentViewId, this.channelViewId});
            this.adapter.midiFile = this.midiFile;
            this.adapter.player = this.player;
            this.listView.setAdapter(this.adapter);
            this.listView.setItemsCanFocus(false);
            this.listView.setFastScrollEnabled(true);
            this.listView.setBackgroundColor(-1073741824);
            this.listView.setCacheColorHint(0);
        } catch (Exception e) {
            Log.e("TrackList", "Error while loading array adapter: " + e.getMessage());
        }
        refresh();
    }
}
