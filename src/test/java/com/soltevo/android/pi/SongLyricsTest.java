/*
 * Plays a karaoke song with the karaoke setting on and records how far the green highlight of the
 * lyrics reaches as the song goes on.
 */
package com.soltevo.android.pi;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.soltevo.android.pcs.PCSPianoInstructorActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Songs: a karaoke song shows its lyrics and marks the sung part as it plays. */
@RunWith(RobolectricTestRunner.class)
public class SongLyricsTest {

    private PCSPianoInstructorActivity app;

    @After
    public void tearDown() {
        Songs.close(app);
    }

    /** Where the green (sung) part of the lyrics ends. */
    static int sung(PCSPianoInstructorActivity a) {
        // Takes the largest end among the green foreground spans, so split spans still give one
        // position; with no green span the result stays 0.
        Spanned text = (Spanned) a.lyricsView.getText();
        int end = 0;
        for (ForegroundColorSpan s : text.getSpans(0, text.length(), ForegroundColorSpan.class))
            if (s.getForegroundColor() == Color.GREEN)
                end = Math.max(end, text.getSpanEnd(s));
        return end;
    }

    @Test
    public void theLyricsShowAndTheSungPartFollowsTheSong() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("karaokeOnPref", true).commit();
        app = Songs.open(Songs.write(Songs.KARAOKE, "Twinkle.kar"));

        assertEquals(View.VISIBLE, app.lyricsView.getVisibility());
        // Indices used below: "Twin" ends at 6, "kle " at 10, "lit" at 14 and "tle" at 17.
        assertEquals(" \nTwinkle \nlittle", app.lyricsView.getText().toString());
        Songs.centreKey(app);
        List<Integer> seen = new ArrayList<>();
        // Records each change of the sung end rather than each poll, until playbackState reaches
        // 10 or 4 s pass; one syllable per quarter note gives 0, 6, 10, 14, 17.
        Songs.until(() -> {
            if (seen.isEmpty() || seen.get(seen.size() - 1) != sung(app))
                seen.add(sung(app));
            return Songs.view(app).player.playbackState == 10;
        }, 4000);
        assertEquals(Arrays.asList(0, 6, 10, 14, 17), seen);
    }
}
