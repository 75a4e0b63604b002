/*
 * Loads the lite preferences from this package's R.xml.settings_lite resource in place of the base
 * class's SettingsXmlIds resource.
 */
package com.soltevo.android.pcs.config;

import com.soltevo.android.pcs.R;
import com.soltevo.android.pi.data.SettingsBaseActivity;

public class PCSSettings extends SettingsBaseActivity {

	@Override
	public void addLiteSettings() {
		addPreferencesFromResource(R.xml.settings_lite);
	}

}
