/*
 * Draws one row of a note grid for a MIDI track, filling each cell whose step is found in the
 * track's notes table. bindTrack has to run first, because it stores the sequence, song view,
 * channel and program number and picks the notes table that onDraw reads. Cells are green when
 * this track is the song view's current one and white otherwise.
 */
package com.soltevo.android.vmidiui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.soltevo.android.midi.MidiFile;
import com.soltevo.android.midi.MidiView;

import java.util.Hashtable;

public class TrackView extends View{
	private MidiView song;
	private int channel;
	private int programNum;
	
	public int stepWidth;
	public int trackHeight;
	public int trackNumber;
	public int margin=5;
	
	public Hashtable notes=null;
	public MidiFile sequence=null;

	public TrackView(Context context) {
		super(context);
	}

	public TrackView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Sizes are recomputed on every draw; a 410-pixel-wide view gives stepWidth (410 - 10) /
		// 40 = 10.
		trackHeight=this.getHeight()-margin*2;
		stepWidth=(this.getWidth()-margin*2)/40;
		Paint p=new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(0);
		canvas.drawPaint(p);
		
		p.setAntiAlias(false);
		// Highlight the track currently selected in the song view
		if (song!= null && 
				((sequence.getHeader().getFormatType()==1 && song.currentTrack==channel) || 
				(sequence.getHeader().getFormatType()==0 && song.currentChannel==programNum)
					)
					){
			p.setColor(Color.GREEN);
		}
		else{
			p.setColor(Color.WHITE);
		}
		// Steps 0 to 40 inclusive are checked.
		for(int i=0;i<=40;i++){
			
			if (sequence!= null && sequence.getHeader().getFormatType()==0){
				// Format 0 files share one table keyed by trackNumber*10000+step: trackNumber 2
				// and step 7 look up 20007. Keys have to be Long because Long.equals matches only
				// Long.
				if (notes!=null && notes.containsKey(new Long(trackNumber*10000+i))){
					// Each cell spans stepWidth*i+5 to stepWidth*(i+1)+4 across and 5 to 15 down;
					// with stepWidth 10, step 3 covers x 35 to 44.
					canvas.drawRect(stepWidth*i + 5, 5, stepWidth*(i+1)+5-1, 15, p);
				}
			}
			else if (sequence!= null && sequence.getHeader().getFormatType()==1){
				// A format 1 table belongs to a single track, so the key is the step alone.
				if (notes!=null && notes.containsKey(new Long(i))){
					canvas.drawRect(stepWidth*i + 5, 5, stepWidth*(i+1)+5-1, 15, p);
				}
			}
		}
	}
	
	public void bindTrack(MidiFile midiSequence, MidiView song, int channelNum, int programNum){
		channel=channelNum;
		this.programNum=programNum;
		// notes is the track's map only when every link to the track's data exists; otherwise it
		// is cleared.
		if (song!= null && song.player != null && song.player.midiFile != null && song.player.midiFile.getMidiData()!= null && song.player.midiFile.getMidiData().tracks != null && song.player.midiFile.getMidiData().tracks[channelNum]!=null){
			this.notes=song.player.midiFile.getMidiData().tracks[channelNum].blocks;
		}
		else this.notes=null;
		this.sequence=midiSequence;
		this.song=song;
		if (song!= null && song.channels!=null){
			// trackNumber, used for the format 0 keys, is the first value of the song's channel
			// entry at programNum; it keeps its old value when song or channels is null.
			trackNumber=song.channels[programNum].first;
		}
	}
	
}
