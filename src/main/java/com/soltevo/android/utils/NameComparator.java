/*
 * Compares two String objects for FileBrowserActivity's nameComparator, ignoring case; any other
 * argument type makes compare throw ClassCastException.
 */
package com.soltevo.android.utils;

import java.util.Comparator;

class NameComparator implements Comparator{
  final FileBrowserActivity owner;
  NameComparator(FileBrowserActivity owner){
    this.owner=owner;
  }
  @Override
  public int compare(Object o1,Object o2){
    String name1=(String)o1;
    String name2=(String)o2;
    return compareNames(name1,name2);
  }
  public int compareNames(String name1,String name2){
    return name1.toString().compareToIgnoreCase(name2.toString());
  }


}
