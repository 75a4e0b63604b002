package com.soltevo.android.midi;

import com.soltevo.android.utils.DialogHelper;

public class MidiData {

	private int trackCount;
	public int timeDivision;
	public long totalTicks;
	public MidiTrack[] tracks;
	private final MidiFile file;

	public MidiData(
			MidiFile file,
			MidiTrack[] tracks, 
			int trackCount, 
			int timeDivision, 
			long totalTicks) {
		
		this.tracks = tracks;
		this.trackCount = trackCount;
		this.timeDivision = timeDivision;
		this.totalTicks = totalTicks;
		this.file = file;
		
		// A track with a channel but no program (-1) takes its program from any track whose
		// channelPrograms has that channel. Since every j is scanned, the last match wins.
		for(int i=0;i<trackCount;i++) {
			if (this.tracks[i].program == -1 && this.tracks[i].channel != -1)
				for(int j=0; j<trackCount; j++) 
					if (this.tracks[j].channelPrograms.containsKey(this.tracks[i].channel)) 
						this.tracks[i].program = 
								(int) this.tracks[j].channelPrograms.get(this.tracks[i].channel);			
		    
			
			// Block maps are built only after the program fix-up for this track.
			this.tracks[i].buildBlockMap(file, totalTicks);
			this.tracks[i].printBlocks();				

		}
				
		DialogHelper.logDebug("VMidiData","Tracks: " + this.trackCount
				+", Total Ticks: " + totalTicks);
	}
	
	public MidiTrack[] getTracks() {
		return tracks;
	}	
	
	public int getTrackCount() {
		return trackCount;
	}
	

}
