/*
 * The two modes a HelpPageView is built with; the lessons screen passes MAIN.
 */
package com.soltevo.android.pi.lessons;

public enum HelpMode { 
	MAIN,
	FILEMAN,
}
