/*
 * Builds an insertion-ordered map from scale name to Scale, using lines read through
 * FileUtils.readLines. getColumn splits each line on semicolons to get the name and interval
 * columns. The interval string becomes one int per character. The constructor does all the work.
 */
package com.soltevo.android.midi;

import android.content.Context;

import com.soltevo.android.config.ConfigSource;
import com.soltevo.android.resources.RawIds;
import com.soltevo.android.utils.FileUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ScaleLoader
{
  public LinkedHashMap scales;
  String[] columnNames = {"SCALE","INTERVALS"};//column order in the CSV lines
  private String tag = "MimeTypes";

    public ScaleLoader(Context context) {

       ArrayList<String> ll =FileUtils.readLines(context,"defs/mimetypes.csv", ConfigSource.RESOURCES, RawIds.scales_modal_intervals,1);

        scales = new LinkedHashMap();

        for (String l : ll)
       {
         String type = getColumn(l, "SCALE");
         String lst = getColumn(l, "INTERVALS");
         // getColumn returns "" rather than null for a missing column, so this empty check is what
         // skips nameless rows.
         if (type==null || type.equals("")) continue;
            int len = lst.length();
         int[] is = new int[len] ;
         // each character is a single-digit interval
         for (int ii=0; ii<lst.length(); ii++) {
           // For example, "2212221" becomes {2,2,1,2,2,2,1}. Any non-digit character throws
           // NumberFormatException.
           is[ii] = Integer.parseInt(String.valueOf(lst.charAt(ii)));
         }
        // If a scale name repeats, the first row's intervals are kept.
        if (!scales.containsKey(type)) {
          Scale s = new Scale(type,is);
          scales.put(type,s);
        }

      }


    }

    private String getColumn(String s, String colName) {
        if (s != null) {
            String[] ss = s.split(";");
            for (int j= 0; j<ss.length; j++) {
                // A quoted null field is skipped, but j still advances, so later fields keep their
                // column positions.
                if (ss[j].equals("\"" + "null" + "\"")) {
                    continue;
                }
                if (columnNames[j].equals(colName)) return ss[j].replace("\"", "");
            }
        }
        // Returns "" when the line is null, the column is absent, or its field is a quoted null.
        return "";
    }


}
