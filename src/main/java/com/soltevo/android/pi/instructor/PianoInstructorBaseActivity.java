/*
 * A MIDI file browser base that reports the same piano instructor drawable for both the karaoke
 * and MIDI type, and after super.onCreate calls captureActivity to store itself in the inherited
 * activity field.
 */
package com.soltevo.android.pi.instructor;

import android.os.Bundle;

import com.soltevo.android.b.constants.DrawableIds;
import com.soltevo.android.vmidiui.MidiFileBrowserActivity;

public class PianoInstructorBaseActivity extends MidiFileBrowserActivity {

	@Override
	public int getKaraokeType() {
		return DrawableIds.piano_instructor_ii_64x64;
	}

	@Override
	public int getMidiType() {
		return DrawableIds.piano_instructor_ii_64x64;
	}


	/**
	 * Keeps a reference to this activity for use by inner classes.
	 */
	@Override
	public void captureActivity() {
		activity = this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.captureActivity();
	}
}
