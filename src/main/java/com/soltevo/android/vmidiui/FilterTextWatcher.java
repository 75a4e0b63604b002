/*
 * Links the browser's filter field to its list. After each edit the activity's entries are
 * recomputed and the list view is updated, in that order. The two other callbacks do nothing.
 */
package com.soltevo.android.vmidiui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Rebuilds the file list whenever the filter text changes; refreshEntries reads the new text.
 */
class FilterTextWatcher implements TextWatcher {
    final MidiFileBrowserActivity owner;

    FilterTextWatcher(MidiFileBrowserActivity owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.refreshEntries();
        owner.updateListView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
