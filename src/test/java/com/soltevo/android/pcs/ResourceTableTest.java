/*
 * Checks the hand-kept id classes against the build's generated R class, and checks that one
 * layout and one raw resource load through them. The reflection test walks each R inner class,
 * skips names the matching id class lacks, and asserts equal values. It counts the matches, so a
 * comparison that matched almost nothing cannot pass. The other tests inflate a layout to confirm
 * the looked-up views have the types the code casts them to, and read the chord table's first
 * line.
 */
package com.soltevo.android.pcs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.soltevo.android.resources.LayoutIds;
import com.soltevo.android.resources.RawIds;
import com.soltevo.android.resources.ViewIds;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

    @Test
    public void layoutInflatesWithTheViewsTheCodeLooksUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Inflates with no parent, so nothing is attached; only the lookups by id matter here.
        View root = LayoutInflater.from(activity).inflate(LayoutIds.midi_scan_manager_list, null);
        assertTrue(root.findViewById(ViewIds.list) instanceof ListView);
        assertTrue(root.findViewById(ViewIds.filter) instanceof EditText);
        assertNotNull(root.findViewById(ViewIds.scan));
    }

    @Test
    public void rawChordTableIsReadable() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // try-with-resources closes the raw stream. Only the first line is read, and it must start
        // with the table's column header.
        try (InputStream in = activity.getResources().openRawResource(RawIds.chords_modal_intervals)) {
            String header = new Scanner(in).nextLine();
            assertTrue(header.startsWith("CHORD"));
        }
    }

    /** Every resource that R names under a name the id classes also hold has the id classes' value. */
    @Test
    public void generatedIdsEqualTheIdClasses() throws Exception {
        // Each pair maps an R inner class name to the id class that mirrors it in the resources
        // package.
        String[][] pairs = {
            {"drawable", "DrawableIds"}, {"layout", "LayoutIds"}, {"id", "ViewIds"},
            {"string", "StringIds"}, {"raw", "RawIds"}};
        int checked = 0;
        for (String[] pair : pairs) {
            Class<?> ids = Class.forName("com.soltevo.android.resources." + pair[1]);
            // "R$" plus the name is the binary name Class.forName needs for a nested class.
            for (Field f : Class.forName("com.soltevo.android.pcs.R$" + pair[0]).getFields()) {
                Field known;
                try {
                    known = ids.getField(f.getName());
                } catch (NoSuchFieldException e) {
                    // Names found only in R are skipped, so only the names both classes share are
                    // compared.
                    continue;
                }
                // The message names type/name, so a failure points straight at the entry that
                // differs.
                assertEquals(pair[0] + "/" + f.getName(), known.getInt(null), f.getInt(null));
                checked++;
            }
        }
        // The xml id lives in another package's constants class, so it is compared on its own.
        assertEquals(com.soltevo.android.b.constants.SettingsXmlIds.settings_lite, R.xml.settings_lite);
        // Guards against the loop matching almost nothing, for example if every getField failed,
        // which would otherwise pass with zero asserts.
        assertTrue(checked > 80);
    }
}
