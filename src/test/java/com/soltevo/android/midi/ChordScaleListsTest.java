/*
 * Checks the chord and scale lists that the activity's start loads into the static LessonMaps
 * maps. Also checks that FileUtils.readLines closes what it opens. The first test needs only a
 * built activity; the second writes its own list file and watches the process's open descriptors.
 */
package com.soltevo.android.midi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.soltevo.android.config.ConfigSource;
import com.soltevo.android.pcs.PCSPianoInstructorActivity;
import com.soltevo.android.pi.data.LessonMaps;
import com.soltevo.android.utils.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** At the app's start ChordLoader and ScaleLoader fill LessonMaps from their raw files, read by FileUtils.readLines. */
@RunWith(RobolectricTestRunner.class)
public class ChordScaleListsTest {

    @Test
    public void theStartLoadsChordsAndScalesWithoutTheirHeaderLines() {
        // setup() runs the activity through create, start and resume, which loads the lists.
        Robolectric.buildActivity(PCSPianoInstructorActivity.class).setup();

        assertEquals(22, LessonMaps.chordMap.size());
        // With 22 entries and "major" first, the header line did not become an entry.
        assertEquals("major", LessonMaps.chordMap.keySet().iterator().next());
        // Chord values are semitones above the root, so major is 4 and 7.
        assertArrayEquals(new int[] {4, 7}, ((Chord) LessonMaps.chordMap.get("major")).values);
        assertArrayEquals(new int[] {4, 7, 10, 14, 21}, ((Chord) LessonMaps.chordMap.get("13")).values);

        assertEquals(14, LessonMaps.scaleMap.size());
        assertEquals("Major (Ionian)", LessonMaps.scaleMap.keySet().iterator().next());
        // The intervals add up to 12, one octave.
        assertArrayEquals(new int[] {2, 2, 1, 2, 2, 2, 1}, ((Scale) LessonMaps.scaleMap.get("Major (Ionian)")).intervals);
        assertEquals(12, ((Scale) LessonMaps.scaleMap.get("Chromatic")).intervals.length);
    }

    @Test
    public void readingAListFromAFileLeavesNoFileOpen() throws Exception {
        File list = File.createTempFile("chords", ".csv");
        Files.write(list.toPath(), "name;notes\nmajor;4;7\n".getBytes());
        // Counts this process's open file descriptors through /proc/self/fd, so the check needs
        // Linux.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 50; i++)
            assertEquals(List.of("major;4;7"), FileUtils.readLines(null, list.getPath(), ConfigSource.FILESYSTEM, 0, 1));
        // One descriptor left open per read would add 50; the bound of fewer than 25 extra leaves
        // room for ones the runtime opens meanwhile.
        assertTrue(new File("/proc/self/fd").list().length < open + 25);
    }
}
