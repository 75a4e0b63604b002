/*
 * Assembles a whole MIDI file in memory. track() wraps the caller's event bytes in a track chunk,
 * closes it with an end-of-track event and counts it. bytes() then puts the header in front, with
 * the format, that count and the division. Tracks keep the order in which they were added, and
 * write() saves the result.
 */
package com.soltevo.android.testutil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Builds standard MIDI files for the tests: tracks of raw event bytes, delta times included. */
public final class Midi {
    private final ByteArrayOutputStream tracks = new ByteArrayOutputStream();
    private final int format;
    private final int division;
    /**
     * The number of track() calls so far; bytes() writes it into the header, so it always matches
     * the chunks held in tracks.
     */
    private int count;

    public Midi(int format, int division) {
        this.format = format;
        this.division = division;
    }

    /** Adds a track of the given pieces (each from ev or text); an end of track is appended. */
    public Midi track(int[]... pieces) {
        ByteArrayOutputStream t = new ByteArrayOutputStream();
        for (int[] piece : pieces) {
            // Each int goes out as one byte, its low eight bits, so a delta time must already be
            // encoded. For example, ev(96, 0x80, 60, 0) writes 96, 128, 60, 0.
            for (int b : piece) {
                t.write(b);
            }
        }
        t.write(0);
        t.write(0xFF);
        t.write(0x2F);
        t.write(0);
        write4(tracks, 0x4D54726B);
        // The length counts only the event bytes plus the four closing bytes, not the eight
        // chunk-header bytes. For example, two four-byte events give 12.
        write4(tracks, t.size());
        tracks.write(t.toByteArray(), 0, t.size());
        count++;
        return this;
    }

    public static int[] ev(int... bytes) {
        return bytes;
    }

    /** A meta event (1 text, 3 track name, 5 lyric …) after the given one-byte delta. */
    public static int[] text(int delta, int type, String s) {
        int[] e = new int[4 + s.length()];
        e[0] = delta;
        e[1] = 0xFF;
        e[2] = type;
        e[3] = s.length();
        for (int i = 0; i < s.length(); i++) {
            e[4 + i] = s.charAt(i);
        }
        return e;
    }

    public byte[] bytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write4(out, 0x4D546864);
        write4(out, 6);
        out.write(0);
        out.write(format);
        // Sixteen-bit fields go high byte first: count 1 writes 0, 1, and division 96 writes 0,
        // 96.
        out.write(count >> 8);
        out.write(count);
        out.write(division >> 8);
        out.write(division);
        out.write(tracks.toByteArray(), 0, tracks.size());
        return out.toByteArray();
    }

    public File write(File file) throws IOException {
        // The file must have a parent path; its missing folders are created here.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes());
        }
        return file;
    }

    private static void write4(ByteArrayOutputStream out, int v) {
        // Big-endian order, so 6 becomes 0, 0, 0, 6.
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }
}
