/*
 * Orders FileEntry rows for FileBrowserActivity.populateList by path, ignoring case, with
 * directories placed ahead of files.
 */
package com.soltevo.android.utils;

import java.util.Comparator;

class EntryComparator implements Comparator{
  final FileBrowserActivity owner;
  EntryComparator(FileBrowserActivity owner){
    this.owner=owner;
  }
  @Override
  public int compare(Object o1,Object o2){
    // Any argument that is not a FileEntry makes this cast throw ClassCastException.
    return compareEntries((FileEntry)o1,(FileEntry)o2);
  }
  public int compareEntries(FileEntry entry1, FileEntry entry2){
    String first=entry1.get("filepath").toString();
    String second=entry2.get("filepath").toString();
    boolean firstDir=(Boolean)entry1.get("filedir");
    boolean secondDir=(Boolean)entry2.get("filedir");
    // directories get a "/" prefix so they sort before files
    if (firstDir){
      first="/"+first;
    }
    if (secondDir){
      second="/"+second;
    }
    // Example: the directory /sdcard/Music becomes //sdcard/Music and sorts before the file
    // /sdcard/a.mid, since '/' is below 's'. The parent row /.. (Parent Folder) comes first, since
    // '.' is below '/'.
    return first.compareToIgnoreCase(second);
  }
  
}
