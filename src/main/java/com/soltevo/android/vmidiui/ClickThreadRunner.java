/*
 * Background thread that ThreadStartClickListener starts once per click; it calls the host's
 * startThread off the UI thread.
 */
package com.soltevo.android.vmidiui;

class ClickThreadRunner extends Thread{
	final ThreadStartClickListener owner;

	ClickThreadRunner(ThreadStartClickListener owner) {
        this.owner = owner;
    }

    
    @Override
    public void run() {
        owner.host.startThread();
    }
}
