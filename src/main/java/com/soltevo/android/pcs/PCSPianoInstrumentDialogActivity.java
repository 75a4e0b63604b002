/*
 * Reuses ProgramPickerActivity unchanged under this package's own class name.
 */
package com.soltevo.android.pcs;

import com.soltevo.android.pi.filebrowser.ProgramPickerActivity;

public class PCSPianoInstrumentDialogActivity extends ProgramPickerActivity {

}
