/*
 * Loads a MIME type table from a semicolon-separated definition file and answers extension-to-type
 * lookups. For each line, the constructor picks out columns by position through findColumnValue.
 * It then fills extensionMap with a MimeEntry per extension and groups with a MimeGroup per group
 * name. resolveMimeType asks the platform's MimeTypeMap first, then falls back on the table
 * through lookupMimeType, or prefers the table when asked to.
 */
package com.soltevo.android.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.soltevo.android.config.ConfigSource;
import com.soltevo.android.resources.RawIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class MimeTypeRegistry {

    String[] columns;

    private String tag;

    private Map extensionMap;


    public boolean includeAllText;


    public Hashtable groups;


    public MimeTypeRegistry(Context context) {
        tag = "MimeTypes";

        // read the MIME type registry

        columns = new String[]{"TYPE", "EXTENSION", "GROUP", "TEXT_CONVERSION_METHOD"};

        extensionMap = new HashMap();

        ArrayList lines = FileUtils.readLines(context, "defs/mimetypes.csv", ConfigSource.RESOURCES, RawIds.mimetypes, 1);

        groups = new Hashtable();
        // add an "All Text" group which will konatin all file types that aupport conversion.
        MimeGroup tgrp = new MimeGroup(this, "All Text");
        tgrp.hasConversion = true;
        if(includeAllText)
            groups.put("All Text", tgrp);

        String group;
        String method;

        for (String l : (ArrayList<String>) lines) {
            String extension = findColumnValue(l, "EXTENSION");
            String mimeType = findColumnValue(l, "TYPE");
            group = findColumnValue(l, "GROUP");
            method = findColumnValue(l, "TEXT_CONVERSION_METHOD");

            if (group==null || group.equals(""))
                continue;

            MimeEntry me = new MimeEntry(this, extension, mimeType, group, method);

            /**
             * Make groups.
             */

            // add new groups, and extensions to groups, to a map
            MimeGroup grp;
            if (!groups.containsKey(group)) {
                grp = new MimeGroup(this, group);
                groups.put(group, grp);
            }
            grp = (MimeGroup) groups.get(group);
            // if a new extension, add to group map
            if (!grp.extensions.containsKey(extension)) {
                grp.extensions.put(extension, method);
                if (method != null && !method.trim().equals("")) {
                    // Once set, hasConversion is never cleared by later rows.
                    grp.hasConversion = true;
                }
                if(includeAllText  && grp.hasConversion)
                    tgrp.extensions.putAll(grp.extensions);
            }
            // Runs for duplicates too, so the last row for an extension decides its MIME type;
            // keys keep the file's spelling.
            extensionMap.put(extension, me);
        }
    }

    /**
     * Splits on ';' and returns the field at the index of columnName, with quotes removed. A field
     * that is exactly "null" in quotes is skipped, so the result is "". Example: for
     * "text/plain";"txt";"Text";"null", TEXT_CONVERSION_METHOD gives "". Trailing empty fields are
     * dropped by split, so missing columns also give "". This method never returns null.
     */
    private String findColumnValue(String values, String columnName) {
        if(values != null) {
            String[] ln = values.split(";");
            for (int i = 0; i < ln.length; i++) {
                if (!ln[i].equals("\"null\"")) {
                    if (columns[i].equals(columnName)) {
                        return ln[i].replace("\"", "");
                    }
                }
            }
            return "";
        }
        else {
                return "";
        }
    }


    public String resolveMimeType(String extension, boolean useLocalFirst) {
        String mime_type = "*/*";
        extension = extension.toLowerCase();

        if (extension.startsWith("."))
            extension = extension.substring(1);

        if (extension.length() > 0) {

            mime_type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            if (mime_type == null || useLocalFirst) {
                String ext2 = lookupMimeType(extension);
                // lookupMimeType gives "*/*" for an extension it lacks, which must not replace a
                // type the platform knows.
                if (mime_type == null || !ext2.equals("*/*"))
                    mime_type = ext2;
            }
        }
        return mime_type;
    }

    public String lookupMimeType(String extension) {
        String mime_type = "*/*";
        extension = extension.toLowerCase();
        if (extension.startsWith("."))
            extension = extension.substring(1);

        if (extension.length() > 0) {
            extension = extension.toLowerCase();
            MimeEntry me = (MimeEntry) extensionMap.get(extension);
            if (me == null)
                return mime_type;
            // A row whose TYPE field was empty or quoted "null" holds "" here, and "" is returned
            // as it is.
            mime_type = me.mimeType;
            if (mime_type == null)
                mime_type = "*/*";
        }
        return mime_type;
    }

}
