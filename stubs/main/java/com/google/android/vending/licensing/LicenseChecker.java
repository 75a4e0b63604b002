// Stand-in for the Play licensing library (outside code, not served here): there is no licence
// server behind it, so every check is refused (dontAllow with Policy.NOT_LICENSED).
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	private final Context context;
	private final Policy policy;
	private final String encodedPublicKey;

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
		this.context = context;
		this.policy = policy;
		this.encodedPublicKey = encodedPublicKey;
	}

	/** Always refuses: nothing passes the check. */
	public void checkAccess(LicenseCheckerCallback callback) {
		// Called at once here; the library answers later, after querying the server.
		callback.dontAllow(Policy.NOT_LICENSED);
	}
}
