/*
 * Forwards a click to the owner binder's dialog through onNoteSelected, passing the clicked view
 * together with the target view, tag and action name captured at construction.
 */
package com.soltevo.android.vmidiui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final InstrumentViewBinder owner;
    private final String actionName;
    private final Object tag;
    private final View view;

    ActionClickListener(InstrumentViewBinder binder, View targetView, Object tag, String actionName) {
        this.owner = binder;
        this.view = targetView;
        this.tag = tag;
        this.actionName = actionName;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View clickedView) {
        // The clicked view and the stored target view are passed separately, so they need not be
        // the same view.
        this.owner.dialog.onNoteSelected(clickedView, this.view, this.tag, this.actionName);
    }
}
