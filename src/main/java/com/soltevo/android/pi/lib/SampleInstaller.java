/*
 * Copies lesson files and synth sample MIDI files from the assets into AppDefaults.dataDirectory.
 * installAllSamples copies the lesson assets and a base file, then builds 127 per-instrument
 * variants from that base. It does this by rewriting bytes in the base file for instruments 1 to
 * 127. installCustomSynthSamples fills 128 files from the base asset instead. samplesLoaded is set
 * once a full install ends, which InstallSamplesTask checks.
 */
package com.soltevo.android.pi.lib;

import android.app.Activity;

import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.pi.data.LessonCatalog;
import com.soltevo.android.pi.data.PlaybackDefaults;
import com.soltevo.android.pi.data.SettingsBaseActivity;
import com.soltevo.android.pi.instructor.PianoInstructorActivity;
import com.soltevo.android.utils.DialogHelper;
import com.soltevo.android.utils.FileUtils;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SampleInstaller {



    public static void installAllSamples(Activity activity) {

        //Copy files from assests to files folder
        int lastUsedSynthInstr = 0;

        // lastUsedSynthInstr stays 0 unless the synth instrument setting equals 3.
        if (SettingsBaseActivity.getSynthInstrument(activity) == 3) {
            lastUsedSynthInstr = SettingsBaseActivity.getLastUsedSynthInstr(activity);
        }

        // Each lesson entry is split on ":" and the part after the first colon names the asset. An
        // entry without a colon would throw ArrayIndexOutOfBoundsException.
        for (int k = 0; k < LessonCatalog.lessonFiles.length; k++)
            FileUtils.copyAssetToDir(activity, LessonCatalog.lessonFiles[k].split(":")[1], AppDefaults.dataDirectory);


        // The extra lessons are installed only when installExtraLessons is set.
        if (PlaybackDefaults.installExtraLessons) {
            for (int k = 0; k < LessonCatalog.extraLessonFiles.length; k++)
                FileUtils.copyAssetToDir(activity, LessonCatalog.extraLessonFiles[k].split(":")[1], AppDefaults.dataDirectory);
        }


        // The same choice is made again inside installSynthInstruments, so both calls pick the
        // same file name for the same instrument.
        String midFile = AppDefaults.tempFolderName + "0.mid";

        // The boolean returned by isUseSustainNote chooses between the s-prefixed base file
        // and the plain one.
        FileUtils.copyAssetToDir(activity, SettingsBaseActivity.isUseSustainNote((PianoInstructorActivity)activity,lastUsedSynthInstr) ? AppDefaults.tempFolderName + "s0.mid" : midFile, AppDefaults.dataDirectory);

        // The int is cast to byte, so only values up to 127 keep their sign.
        installSynthInstruments(activity, (byte) lastUsedSynthInstr);
        try {
            // An interrupt during this one-second pause is logged at SEVERE, and samplesLoaded is
            // still set.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Logger.getLogger(PianoInstructorActivity.class.getName()).log(Level.SEVERE, null, e);
        }

        // InstallSamplesTask reads this flag to skip installAllSamples on later runs.
        PianoInstructorActivity.samplesLoaded = true;
    }

    public static void installSynthInstruments(Activity activity, byte lastUsedSynthInstr) {
        String midFile = AppDefaults.tempFolderName + "0.mid";
        if (SettingsBaseActivity.isUseSustainNote((PianoInstructorActivity)activity,lastUsedSynthInstr)) midFile = AppDefaults.tempFolderName + "s0.mid";
        // The base file must be written to dataDirectory before the loop, because every
        // writeSample call reads it from there.
        copySample(activity, midFile, AppDefaults.dataDirectory + midFile, lastUsedSynthInstr);
        // Indexes 1 to 127 all fit in a signed byte, so the (byte) i cast below keeps each value
        // unchanged.
        for (int i = 1; i <= 127; i++) {
            String midFileTemp = AppDefaults.tempFolderName + i + ".mid";
            // The s-prefix choice is re-evaluated on every pass, calling isUseSustainNote
            // each time.
            String midFileExt = SettingsBaseActivity.isUseSustainNote((PianoInstructorActivity)activity,lastUsedSynthInstr) ? AppDefaults.tempFolderName + "s" + i + ".mid" : midFileTemp;
            // The source is the copied base file in dataDirectory. The destination is the i-th
            // file, optionally s-prefixed.
            writeSample(activity, AppDefaults.dataDirectory + midFile, AppDefaults.dataDirectory + midFileExt, (byte) i);
        }
    }

    public static void installCustomSynthSamples(Activity activity) {
        String midFile = AppDefaults.tempFolderName + "0.mid";
        // Makes 128 files, synthSample0.mid to synthSample127.mid, each from the plain base asset
        // with its own index as the fill value.
        for (int i = 0; i <= 127; i++) {
            copySample(activity, midFile, AppDefaults.dataDirectory + "synthSample" + i + ".mid", (byte) i);
            DialogHelper.logDebug("Installer", "Installing custom synth sample: " + i);
        }

    }

    public static void copySample(Activity activity, String sourceMidiFile, String destMidiFile, byte value) {

        // The asset name, destination, the number 102 and value are passed through unchanged to
        // FileUtils.fillAssetWithByte.
        FileUtils.fillAssetWithByte((PianoInstructorActivity)activity,sourceMidiFile, destMidiFile, 102, value);
    }

    public static void writeSample(Activity activity, String sourceFile, String destFile, byte value) {

        File sFile = new File(sourceFile);
        // Both bytes of the pattern are replaced by the same value, for example instrument 5 gives
        // {5, 5}.
        byte[] oldBytes = {(byte) 0x6D, (byte) 0x72}; //char m and r
        byte[] newBytes = {value, value};
        FileUtils.replaceBytes((PianoInstructorActivity)activity,sFile, destFile, oldBytes, newBytes);
    }


}
