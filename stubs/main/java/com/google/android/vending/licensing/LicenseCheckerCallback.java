// Stand-in for the Play licensing library (outside code, not served here): the callback that
// receives a licence check's result, as the app implements it.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow(int reason);

	void dontAllow(int reason);

	void applicationError(int errorCode);
}
