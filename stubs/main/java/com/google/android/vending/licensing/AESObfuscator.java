// Stand-in for the Play licensing library (outside code, not served here): only what this app
// calls. It keeps its arguments; the stand-in checker always refuses, so nothing is stored.
package com.google.android.vending.licensing;

public class AESObfuscator {

	private final byte[] salt;
	private final String applicationId;
	private final String deviceId;

	/**
	 * Only stored here; the library derives its cipher key from these.
	 */
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
		this.salt = salt;
		this.applicationId = applicationId;
		this.deviceId = deviceId;
	}
}
