/*
 * Checks that adding a row whose id is already stored replaces that row instead of adding a second
 * one, and that getFavouriteRecent returns rows with the newest tanggal first.
 */
package com.branofen.official.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.branofen.official.model.ModelHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecentDatabaseHelperTest {

    /**
     * Leaves out "url", so these rows carry only id, title and watch time.
     */
    private static ContentValues row(String id, String title, String tanggal) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("tanggal", tanggal);
        return values;
    }

    @Test
    public void sameIdReplacesAndNewestComeFirst() {
        RecentDatabaseHelper helper = new RecentDatabaseHelper(RuntimeEnvironment.getApplication());
        helper.addFavouriteRecent("recentfavourite", row("7", "old", "2024.03.05.14:07:09"), null, 7);
        helper.addFavouriteRecent("recentfavourite", row("8", "other", "2024.03.06.09:00:00"), null, 8);
        // Same id 7 as the first add. It must replace "old", which leaves three rows, not four.
        helper.addFavouriteRecent("recentfavourite", row("7", "new", "2024.03.05.15:00:00"), null, 7);
        helper.addFavouriteRecent("recentfavourite", row("9", "newest", "2024.12.01.00:00:00"), null, 9);

        ArrayList<ModelHistory> rows = helper.getFavouriteRecent();
        // Order by time: "newest" (2024.12.01) comes first, then "other" (2024.03.06). Last is
        // "new" (2024.03.05 15:00), which is later than the replaced row's time but earlier than
        // "other".
        assertEquals(3, rows.size());
        assertEquals("newest", rows.get(0).getVideoTitle());
        assertEquals("other", rows.get(1).getVideoTitle());
        assertEquals("new", rows.get(2).getVideoTitle());
    }
}
