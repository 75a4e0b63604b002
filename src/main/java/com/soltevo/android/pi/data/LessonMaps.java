/*
 * Global chord and scale maps set by AppConfig.initialize; null until loaded.
 */
package com.soltevo.android.pi.data;

import java.util.LinkedHashMap;

public class LessonMaps {

   public static LinkedHashMap chordMap;
   public static LinkedHashMap scaleMap;	
}
