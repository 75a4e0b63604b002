package com.soltevo.android.midi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.soltevo.android.pcs.PCSPianoInstructorActivity;
import com.soltevo.android.pi.data.LessonMaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** At the app's start ChordLoader and ScaleLoader fill LessonMaps from their raw files. */
@RunWith(RobolectricTestRunner.class)
public class ChordScaleListsTest {

    @Test
    public void theStartLoadsChordsAndScalesWithoutTheirHeaderLines() {
        Robolectric.buildActivity(PCSPianoInstructorActivity.class).setup();

        assertEquals(22, LessonMaps.chordMap.size());
        assertEquals("major", LessonMaps.chordMap.keySet().iterator().next());
        assertArrayEquals(new int[] {4, 7}, ((MimeEntry) LessonMaps.chordMap.get("major")).values);
        assertArrayEquals(new int[] {4, 7, 10, 14, 21}, ((MimeEntry) LessonMaps.chordMap.get("13")).values);

        assertEquals(14, LessonMaps.scaleMap.size());
        assertEquals("Major (Ionian)", LessonMaps.scaleMap.keySet().iterator().next());
        assertArrayEquals(new int[] {2, 2, 1, 2, 2, 2, 1}, ((Scale) LessonMaps.scaleMap.get("Major (Ionian)")).intervals);
        assertEquals(12, ((Scale) LessonMaps.scaleMap.get("Chromatic")).intervals.length);
    }
}
