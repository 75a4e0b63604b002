/*
 * Rescales a file's ticks-per-beat by a factor, patches the result into data, updates the header
 * and writes data to path/fileName. The source value is always read from backup.
 */
package com.soltevo.android.midi;

import com.soltevo.android.utils.ByteUtils;
import com.soltevo.android.utils.FileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

public class MidiTempoScaler {
	
	/**
	 * Write output to file....
	 * @param midiFile
	 * @param outputFile
	 */
	public static void writeToFile(MidiFile midiFile, File outputFile)
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(midiFile.getData());
		FileUtils.copyStreamToFile(bais, outputFile);
	}
	
	public static boolean scaleTimeDivision(MidiFile midiFile, double tempoFactor) {
		
		// Header bytes 12 and 13 hold the division. Reading them from backup means factors never
		// compound: scaling by 2 and then by 1.5 gives the original times 1.5.
		byte[] bytes = ByteUtils.subBytes(midiFile.backup,12,2);
		int[] tmp = new int[2];
		int timeDivisionMode;
		int ticksPerBeat = 0;
		long ticksPerFrame = 0;
		long smpte = 0;
		
		tmp[0] = bytes[0] & 0xff;
		tmp[1] = bytes[1] & 0xff;
		
		// The top bit stays in place, so the mode is either 0 or 128.
		timeDivisionMode = tmp[0] & 1<<7;
		tmp[0] = tmp[0] & 0x7F;

		if (timeDivisionMode == 0) {
		    // Example: 480 × 1.25 = 600. The cast truncates any fraction.
		    ticksPerBeat = (int) (ByteUtils.intArrayToUnsignedShort(tmp)*tempoFactor);
		} else if (timeDivisionMode == 1<<7) {
		    smpte = tmp[0];
		    ticksPerFrame = tmp[1];
			// In SMPTE mode ticksPerBeat is still 0, so this returns false and writes nothing.
			return ticksPerBeat != 0;
		} 
		
		midiFile.writeBytes(ByteUtils.intToBytes(ticksPerBeat,2),12,2);
		midiFile.header.setTicksPerBeat(ticksPerBeat);
		
		writeToFile(midiFile,new File(midiFile.getPath() +"/"+midiFile.getFileName()));
		return true;
	}
}
