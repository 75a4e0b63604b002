/*
 * Reuses MidiWebListActivity unchanged under this package's own class name.
 */
package com.soltevo.android.pcs;

import com.soltevo.android.vmidiui.MidiWebListActivity;

public class PCSLinksActivity extends MidiWebListActivity 
{
}
