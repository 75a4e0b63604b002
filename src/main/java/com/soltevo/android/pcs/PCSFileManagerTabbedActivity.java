/*
 * Supplies the inherited tab host with the intents it opens: this package's file manager for the
 * tab content, the links list for MIDI sites and the lessons list for free songs.
 */
package com.soltevo.android.pcs;

import android.content.Intent;

import com.soltevo.android.pi.instructor.InstructorTabsActivity;

public class PCSFileManagerTabbedActivity extends InstructorTabsActivity {

	
	@Override
	public Intent createTabIntent()	{
		return new Intent().setClass(this, PCSFileManagerActivity.class);
	}
	@Override
	public Intent midiSitesIntent() {
		return new Intent().setClass(this, PCSLinksActivity.class);
	}
	@Override
	public Intent freeSongsIntent() {
		return new Intent().setClass(this, PCSLessonsActivity.class);
	}
}
