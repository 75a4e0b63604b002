/*
 * Holds one registry row: its extension, MIME type and text conversion method, plus the registry
 * that owns it. The group argument is not stored.
 */
package com.soltevo.android.utils;

public class MimeEntry {
	final MimeTypeRegistry owner;
	String extension;
	private String conversionMethod;


    String mimeType;

	
	public MimeEntry(MimeTypeRegistry pmo, String pType, String pmimetype, String pgroup, String pconv){
		owner=pmo;
		extension =pType;
		mimeType =pmimetype;
		conversionMethod =pconv;
	}

}
