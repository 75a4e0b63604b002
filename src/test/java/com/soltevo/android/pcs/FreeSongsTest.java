/*
 * Drives the song browser end to end under Robolectric. The main screen starts the tabbed browser
 * for a result, and the test builds each tab's activity from the content intent its tab spec
 * holds, as the TabHost would. A pick in the Free Songs list finishes that activity with a "file"
 * extra, which is fed back to the main screen through receiveResult. A background task the main
 * screen starts copies the lesson files to disk, so the test polls for the file before handing the
 * result back. A second test checks how the favorites list orders its display rows.
 */
package com.soltevo.android.pcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltevo.android.midi.MidiView;
import com.soltevo.android.midi.config.AppDefaults;
import com.soltevo.android.pi.data.LessonCatalog;
import com.soltevo.android.resources.DrawableIds;
import com.soltevo.android.resources.ViewIds;
import com.soltevo.android.utils.EntryMap;
import com.soltevo.android.utils.FavoritesActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTabHost;

/** The song browser from the main screen, its Free Songs tab, and the favorites list it builds on. */
@RunWith(RobolectricTestRunner.class)
public class FreeSongsTest {

    /**
     * Casts the found view to TextView, so the id must name a TextView in the row, or the cast
     * throws.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void openReturnsTheLessonToTheMainScreenWhichLoadsIt() throws Exception {
        PCSPianoInstructorActivity main = Robolectric.buildActivity(PCSPianoInstructorActivity.class).setup().get();
        // Runs the work that setup posted to the main looper, so the screen is settled before the
        // browser is opened.
        shadowOf(Looper.getMainLooper()).idle();
        main.openFileBrowser();
        // Keeps the request so the same intent can later go to receiveResult, matching what the
        // main screen asked for.
        ShadowActivity.IntentForResult browser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PCSFileManagerTabbedActivity.class.getName(), browser.intent.getComponent().getClassName());

        PCSFileManagerTabbedActivity tabs = Robolectric.buildActivity(PCSFileManagerTabbedActivity.class, browser.intent).setup().get();
        ShadowTabHost host = shadowOf(tabs.getTabHost());
        String[] tags = {"Free Songs", "MIDI Files", "MIDI Sites"};
        Class<?>[] targets = {PCSLessonsActivity.class, PCSFileManagerActivity.class, PCSLinksActivity.class};
        // For each of the three tabs, the label must equal its tag and the content intent must
        // name the matching activity class, in the order of the two arrays.
        for (int i = 0; i < 3; i++) {
            assertEquals(tags[i], shadowOf(host.getSpecByTag(tags[i])).getIndicatorLabel());
            assertEquals(targets[i].getName(), shadowOf(host.getSpecByTag(tags[i])).getContentAsIntent().getComponent().getClassName());
        }
        assertEquals("Free Songs", tabs.getTabHost().getCurrentTabTag());

        Intent freeSongs = shadowOf(host.getSpecByTag("Free Songs")).getContentAsIntent();
        // Builds the lessons activity from the tab's own intent, so any extras the tab passes
        // reach it.
        PCSLessonsActivity lessons = Robolectric.buildActivity(PCSLessonsActivity.class, freeSongs).setup().get();
        ListView list = lessons.listView;
        // One adapter row per catalog entry, so adding a lesson file changes this count.
        assertEquals(LessonCatalog.lessonFiles.length, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row. Position 1 is a song row,
        // while position 3 is checked for its heading text.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Traditional - Oh Susannah", text(row, ViewIds.FILE_NAME));
        assertEquals("Acme Apps", text(row, ViewIds.FILE_COPYRIGHT));
        ImageView icon = row.findViewById(ViewIds.FILE_TYPE);
        assertEquals(DrawableIds.note_64x64, shadowOf(icon.getDrawable()).getCreatedFromResId());
        View heading = list.getAdapter().getView(3, null, list).findViewById(ViewIds.FILE_HEADING);
        assertEquals("Novice", ((TextView) heading).getText().toString());

        row.findViewById(ViewIds.FILE_LINK).performClick();
        // The link button starts an ACTION_VIEW intent for the publisher's site, read back from
        // the shadow's queue of started activities.
        Intent link = shadowOf(lessons).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://acme-apps.example", link.getDataString());

        // Open finishes the lessons activity with result code 2100 and a "file" path under
        // AppDefaults.dataDirectory.
        row.findViewById(ViewIds.FILE_OPEN).performClick();
        assertTrue(lessons.isFinishing());
        assertEquals(2100, shadowOf((Activity) lessons).getResultCode());
        Intent picked = shadowOf((Activity) lessons).getResultIntent();
        File song = new File(picked.getStringExtra("file"));
        assertEquals(new File(AppDefaults.dataDirectory, "Traditional - Oh Susannah.kar"), song);
        // The main screen's start copied the lessons out of the assets.
        for (int i = 0; i < 500 && !song.isFile(); i++) {
            // Polls for at most 500 × 10 ms = 5 s, then the next assert fails if the copy never
            // landed.
            Thread.sleep(10);
        }
        assertTrue(song.isFile());

        // The main screen takes the result and builds a new piano view for the song.
        MidiView before = main.midiView;
        // Replays the result with the original request intent and code 2100 so the main screen's
        // result handler runs as it would on return.
        shadowOf(main).receiveResult(browser.intent, 2100, picked);
        assertEquals(song.getPath(), main.filePath);
        assertEquals("Traditional - Oh Susannah.kar", main.baseFileName);
        // assertNotSame proves a new view object was built for the song rather than the old one
        // reused.
        assertNotSame(before, main.midiView);
        assertEquals(song.getPath(), main.midiView.midiPath);
    }

    @Test
    public void aFavoritesListShowsItsFilesByName() {
        // Built but never created, so no lifecycle runs; the test fills favoritePaths by hand and
        // calls buildDisplayItems directly.
        FavoritesActivity f = Robolectric.buildActivity(FavoritesActivity.class).get();
        f.favoritePaths.addAll(List.of("/Music/b.mid", "/Music/C.kar", "/Songs/a.mid"));
        f.buildDisplayItems();
        List<Object> names = new ArrayList<>();
        for (Object row : f.displayItems)
            names.add(((EntryMap) row).get("filename"));
        // The expected order goes by file name alone, ignoring folder and case. "C.kar" comes
        // after "b.mid" even though an uppercase letter sorts before a lowercase one in plain
        // string order.
        assertEquals(List.of("a.mid", "b.mid", "C.kar"), names);
    }
}
