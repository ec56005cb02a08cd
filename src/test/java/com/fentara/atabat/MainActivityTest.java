/*
 * Checks under Robolectric that MainActivity shows one row per saved Entry and that rows are
 * styled by hasSub. A row with sub-items gets the bundled font and a fixed colour background, and
 * a row without one has no background at all. The test depends on the list returning entries in
 * the order they were saved.
 */
package com.fentara.atabat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fentara.db.Entry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listShowsEachStoredEntryAndHighlightsThoseWithSubItems() {
        save("Karbala", true);
        save("Najaf", false);
        ListView list = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.list);
        // Forces the ListView to create its rows, so getChildAt finds them without a real layout
        // pass.
        shadowOf(list).populateItems();
        assertEquals(2, list.getChildCount());

        View withSub = list.getChildAt(0);
        TextView title = withSub.findViewById(R.id.postTitleLabel);
        assertEquals("Karbala", title.getText().toString());
        assertEquals("fonts/font.ttf", shadowOf(title.getTypeface()).getFontDescription().getFamilyName());
        // The cast assumes the adapter sets a plain ColorDrawable, and it fails if the highlight
        // becomes any other drawable type.
        assertEquals(0x33000088, ((ColorDrawable) withSub.findViewById(R.id.rl).getBackground()).getColor());

        View withoutSub = list.getChildAt(1);
        assertEquals("Najaf", ((TextView) withoutSub.findViewById(R.id.postTitleLabel)).getText().toString());
        // The background must stay unset for entries without sub-items, not merely be transparent.
        assertNull(withoutSub.findViewById(R.id.rl).getBackground());
    }

    /**
     * The category is fixed because MainActivity lists every entry whatever its cat.
     */
    private static void save(String title, boolean hasSub) {
        Entry entry = new Entry();
        entry.setTitle(title);
        entry.setCat("iraq");
        entry.setHasSub(hasSub);
        entry.save();
    }
}
