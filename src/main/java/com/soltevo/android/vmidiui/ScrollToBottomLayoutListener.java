/*
 * Keeps a scroll view pinned to the end of a text view: each layout pass scrolls to the text's
 * bottom edge, so newly added text stays in view.
 */
package com.soltevo.android.vmidiui;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

class ScrollToBottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MidiPlayerActivity host;
    private final ScrollView scrollView;
    private final TextView textView;
    ScrollToBottomLayoutListener(MidiPlayerActivity host, ScrollView scrollView, TextView textView) {
        this.host = host;
        this.scrollView = scrollView;
        this.textView = textView;
    }

    @Override
    public void onGlobalLayout() {
    	// This runs on every global layout of the tree it is registered with, not just once, so
    	// the view is pinned again each time layout changes.
    	this.scrollView.scrollTo(0,this.textView.getBottom());
    }
}
