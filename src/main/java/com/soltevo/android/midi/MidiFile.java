/*
 * Loads a MIDI file's bytes into memory and parses them. readFile keeps two equal copies: data,
 * which writeBytes may patch, and backup, which keeps the bytes as read. The constructor reads the
 * file and then runs MidiParser on this object, first for the header and then for the track data.
 * path and fileName give the output location that MidiTempoScaler writes to.
 */
package com.soltevo.android.midi;

import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.midi.config.MidiConstants;
import com.soltevo.android.utils.DialogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MidiFile {
	
	public String path=AppDefaults.dataDirectory;
    public String fileName="tmpFile.mid";    
    public String tempFileName="tmpFileTmp.mid";    
    String sourcePath=null;
    public byte[] data=null;  //bytes to be output to file
    public byte[] backup=null;
    private int bytesRead=0;
    public MidiHeader header=null;
	private MidiData midiData=null;

    
    	
	/**
	 * Modes 1 and 2 do the same thing. Any other mode skips reading, so both parse calls run while
	 * data is still null.
	 */
	public MidiFile(String filename, int mode) {
		if (mode == 1) {
			readFile(filename);
		} else
		if (mode == 2)  {
			readFile(filename);
		}
		
		header = MidiParser.parseHeader(this);
		midiData = MidiParser.parseData(this);
			
	} 
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getData() {
		return data;
	}

	/**
	 * Read in a Midi file from a file
	 * @return boolean 
	 */
	public boolean readFile(String filename) {

		boolean success = false;
		// Recorded before opening, so sourcePath is set even when the read fails.
		setSourcePath(filename);

		File f=null;
			
		try {
			f = new File(filename);
		} catch (Exception e) {
			DialogHelper.logDebug("VMidiFile","Could not open file: "+e.getMessage());
			return success;
		}
			
		FileInputStream is=null;
		try {
			is = new FileInputStream(f);
		} catch (IOException ioe) {
			DialogHelper.logDebug("VMidiFile","Could not read file "+ioe.getMessage());
			return success;
		}
						
		try {
			// All three arrays are sized to the file length cast to int.
			int length = (int) f.length();
					
			if (MidiConstants.debugFile)
			  DialogHelper.logDebug("VMidiFile","File Length: "+length);
			byte[] buffer = new byte[length];
			data = new byte[length];
			backup = new byte[length];
			bytesRead = 0;
				
			if (length>0) {
				if (MidiConstants.debugFile)
					DialogHelper.logDebug("VMidiFile","Reading into buffer....");
				int readLength=0;
				// Each read refills buffer from index 0, and the chunk is copied into both arrays
				// at offset bytesRead. Example: a 10,000-byte file returned by a single read is
				// copied once and leaves bytesRead at 10,000.
				while ((readLength = is.read(buffer)) > 0) {  
					if (MidiConstants.debugFile)
						DialogHelper.logDebug("VMidiFile","Finished Buffering Block Size::"+readLength);
					System.arraycopy(buffer, 0, this.data, bytesRead, readLength);	
					System.arraycopy(buffer, 0, backup, bytesRead, readLength);
					bytesRead = bytesRead + readLength;
				}
			} 
			
			if (is != null)
				is.close();
			// success becomes true only after every byte has been copied. On any exception it
			// stays false and only a log line is written, and the finally block closes the stream
			// on every path.
			success = true;
		} catch (IOException ioe) {
			DialogHelper.logDebug("VMidiFile","IOException: ioe");
		} catch (Exception e) {
			DialogHelper.logDebug("VMidiFile","Could not read midi file: "+e);
		} finally {
			try {
				is.close();
			} catch (IOException ioe) {
			}
		}
		return success;
	}

	public MidiHeader getHeader() {
		return this.header;
	}
	

	public MidiData getMidiData() {
		return this.midiData;
	}

	public void setSourcePath(String path) {
		this.sourcePath = path;
	}

	/**
	 * Write some bytes to the array offset and length specified
	 * @param bytes
	 * @param startIndex
	 * @param length
	 */
	void writeBytes(byte[] bytes, int startIndex, int length) {
		// Only data changes; backup keeps the bytes as read. bytes is read from index 0, and an
		// end past data.length throws ArrayIndexOutOfBoundsException.
		for (int i=0;i<length;i++)
			this.data[startIndex+i] = bytes[i];
	}

	}
