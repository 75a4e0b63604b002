/*
 * Orders path strings by their last segment, ignoring case, so the browser's list sorts by file
 * name and not by folder.
 */
package com.soltevo.android.vmidiui;

import java.util.Comparator;

class FileNameComparator implements Comparator {
    final MidiFileBrowserActivity owner;

    FileNameComparator(MidiFileBrowserActivity midiFileBrowserActivity) {
        this.owner = midiFileBrowserActivity;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareFileNames((String) first, (String) second);
    }

    public int compareFileNames(String first, String second) {
        // A path with no slash gives lastIndexOf -1, so the whole string is compared; e.g.
        // "a/Song.mid" sorts after "z/abc.mid" because "s" comes after "a".
        return first.substring(first.lastIndexOf("/") + 1).compareToIgnoreCase(second.substring(second.lastIndexOf("/") + 1));
    }
}
