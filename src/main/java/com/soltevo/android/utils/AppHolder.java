/*
 * Exposes one public static MimeTypeRegistry slot that any code can read or assign.
 */
package com.soltevo.android.utils;

public class AppHolder {

  public static MimeTypeRegistry mimeTypeRegistry;

}
