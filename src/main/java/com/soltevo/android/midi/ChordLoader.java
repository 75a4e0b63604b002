/*
 * Reads a semicolon-separated resource through FileUtils.readLines and turns each non-blank line
 * into a Chord, stored in entries under its first field. All the work happens in the constructor,
 * so entries is complete as soon as the object exists. It keeps file order, and the first line
 * wins for a repeated key.
 */
package com.soltevo.android.midi;

import android.content.Context;

import com.soltevo.android.config.ConfigSource;
import com.soltevo.android.resources.RawIds;
import com.soltevo.android.utils.FileUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ChordLoader {
	
	private String tag = "MimeTypes";	
	/**
	 * Raw map from the String key to its Chord, so callers must cast the values they get back.
	 */
	public LinkedHashMap entries;

	public ChordLoader(Context context)
	{
		// Reused for each line's split fields.
		String[] lines;
		
        // Each line of the CSV resource becomes one entry; the trailing 1 is passed through to
        // FileUtils as given.
        ArrayList<String> lineList = FileUtils.readLines(
        		context,
				"defs/mimetypes.csv",
				ConfigSource.RESOURCES,
        		RawIds.chords_modal_intervals,
        		1);
        
		entries = new LinkedHashMap();
		
		for (String line: lineList) {
			
			int[] numbers;
		
			// Fields are split on ";": the first is the key and the rest must be integers. For
			// example, "a;1;2" gives key "a" with {1,2}.
			lines = line.split(";");
				
			String key = lines[0];
			// A blank line splits to a single empty key, so it is skipped.
			if (key != null && !key.equals("")) {
				
				// A line holding only a key, such as "a", gives an empty array rather than being
				// skipped.
				numbers = new int[lines.length-1];
				// A non-numeric field throws NumberFormatException out of the constructor.
				for (int i=1; i < lines.length; i++)
					numbers[i-1] = Integer.parseInt(lines[i]);
				
				// The first line for a key wins and later duplicates are ignored. LinkedHashMap
				// keeps the file order.
				if (!entries.containsKey(key)) {
					Chord entry = new Chord(key,numbers);
					entries.put(key, entry);
				}
			}	
			
		}        	
	}
	
}
