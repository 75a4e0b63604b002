/*
 * A named set of registry extensions, each mapped to its conversion method; hasConversion marks a
 * group where any extension has one.
 */
package com.soltevo.android.utils;

import java.util.Hashtable;

public class MimeGroup{
	    final MimeTypeRegistry owner;
		public Hashtable extensions;
		public String name;
		public boolean hasConversion;
		public MimeGroup(MimeTypeRegistry pmo, String pname){
			owner=pmo;
			extensions=new Hashtable();
			name=pname;
		}
	
}
