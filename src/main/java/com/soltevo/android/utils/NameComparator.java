package com.soltevo.android.utils;

import java.util.Comparator;

/**
 * Orders plain path strings without regard to case.
 */
class NameComparator implements Comparator{
  final FileBrowserActivity owner;
  NameComparator(FileBrowserActivity owner){
    this.owner=owner;
  }
  @Override
  public int compare(Object objSong,Object objSong2){
    // Elements must be Strings, or the cast throws.
    String song=(String)objSong;
    String song2=(String)objSong2;
    return compareNames(song,song2);
  }
  public int compareNames(String song,String song2){
    return song.toString().compareToIgnoreCase(song2.toString());
  }


}
