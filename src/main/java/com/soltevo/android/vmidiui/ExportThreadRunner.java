/*
 * Thread body for one export request: it reaches the activity through its ExportClickListener and
 * calls exportMidi there.
 */
package com.soltevo.android.vmidiui;

class ExportThreadRunner extends Thread{
	final ExportClickListener owner;

	ExportThreadRunner(ExportClickListener owner) {
        this.owner = owner;
    }

    
    @Override
    public void run() {
        owner.host.exportMidi();
    }
}
