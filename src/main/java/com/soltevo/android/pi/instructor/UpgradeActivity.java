/*
 * Instrument picker that limits lite users to instruments 0 through 19. onCreate sets resultCode
 * and initialized. installExceptionHandler then either returns the chosen instrument to the caller
 * or calls createPlayer, which shows the Pro upgrade dialog with the feature name prepended.
 */
package com.soltevo.android.pi.instructor;

import android.content.Intent;
import android.os.Bundle;

import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.vmidiui.InstrumentDialog;

public class UpgradeActivity extends InstrumentDialog {
    public UpgradeActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same resultCode goes to setResult in this class and in ProgramPickerActivity.
        resultCode = 8300;
        initialized = true;
    }

    /**
     * name is put at the start of the HTML message, so the caller's trailing space separates it
     * from the following text.
     */
    public void createPlayer(String name) {
        DialogHelper.showUpgradeDialog(
                "Upgrade to Pro version!",
                name + " is limited in the Lite Version. "
                        + "You're currently using a limited version of Piano Instructor.<br>"
                        + "Upgrade to Pro version and get additional features!<br><br>"
                        + "<font color=\"red\">=></font> No Ads! <br>"
                        + "<font color=\"red\">=></font> Full Synthesizer with 128 Instruments.<br>"
                        + "<font color=\"red\">=></font> Larger Synth Keyboard (up to 3 Octaves for Android Tablets).<br>"
                        + "<font color=\"red\">=></font> More Tempo/Speed control options (90%-1%).<br>"
                        + "<font color=\"red\">=></font> Loop Trainer for repetitive practise.<br>"
                        + "<font color=\"red\">=></font> Step-by-step practise mode for easier learning.<br>"
                        + "<font color=\"red\">=></font> Time seek to a specific location of the song.<br>"
                        + "<font color=\"red\">=></font> Mute/Unmute background instrument.<br>"
                        + "<font color=\"red\">=></font> Lyrics for Karaoke songs. <br>"
                        + "<font color=\"red\">=></font> Chord detection and Chord name display. <br>"
                        + "<font color=\"red\">=></font> Add songs to Favorite list. <br>"
                        + "<font color=\"red\">=></font> Lot more settings!<br><br>",
                activity,
                "market://details?id=com.soltevo.android.pianoinstructor");
    }

    @Override
    public void installExceptionHandler() {
        // Instruments above 19, for example 20, open the upgrade dialog and the activity stays
        // open. Instruments 0 to 19 are returned and the activity finishes.
        if (selectedInstrument > 19) {
            createPlayer("Synth Instrument ");
        } else {
            Intent intent = new Intent();
            intent.putExtra("track", selectedInstrument);
            intent.putExtra("progNum", selectedInstrument);
            setResult(resultCode, intent);
            finish();
        }
    }

    /**
     * Overridden with an empty body, so the inherited locale check does not run here.
     */
    @Override
    public void checkUsLocale() {
    }
}
