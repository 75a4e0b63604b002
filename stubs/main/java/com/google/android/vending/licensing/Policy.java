// Stand-in for the Play licensing library (outside code, not served here): only what this app
// names. The policy's decision code that the stand-in checker reports.
package com.google.android.vending.licensing;

public interface Policy {

	/** The server says this user holds no licence for the app. */
	int NOT_LICENSED = 0x0231;
}
