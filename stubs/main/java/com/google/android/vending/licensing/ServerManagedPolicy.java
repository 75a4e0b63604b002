// Stand-in for the Play licensing library (outside code, not served here): only what this app
// calls. It holds no licence and lets nothing pass; the stand-in checker always refuses.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy implements Policy {

	private final Context context;
	private final AESObfuscator obfuscator;

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
		this.context = context;
		this.obfuscator = obfuscator;
	}
}
