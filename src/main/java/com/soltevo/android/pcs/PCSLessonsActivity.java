/*
 * Reuses LessonsActivity unchanged under this package's own class name.
 */
package com.soltevo.android.pcs;

import com.soltevo.android.pi.lessons.LessonsActivity;

public class PCSLessonsActivity extends LessonsActivity {

}
