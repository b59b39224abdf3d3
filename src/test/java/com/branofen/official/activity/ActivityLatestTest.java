/*
 * Opens ActivityLatest under Robolectric with a FROM extra, and a GENRE extra for the genre
 * source, after StandIn.start has run. It then reads what the RecyclerView, the row views, the
 * search bar and the back press produce. Every test goes through open, which calls StandIn.idle
 * before returning, so assertions read the views only after that call. Titles are compared as
 * whole lists, so a wrong order fails just as a missing row does.
 */
package com.branofen.official.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branofen.official.R;
import com.branofen.official.StandIn;
import com.mancj.materialsearchbar.MaterialSearchBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityLatestTest {

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    /**
     * genre is null for every source except GENRE, so the GENRE extra is then put as null. setup()
     * takes the activity through create, start and resume.
     */
    private static ActivityLatest open(String from, String genre) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityLatest.class)
                .putExtra("FROM", from).putExtra("GENRE", genre);
        ActivityLatest activity = Robolectric.buildActivity(ActivityLatest.class, intent).setup().get();
        StandIn.idle();
        return activity;
    }

    /**
     * Reads the R.id.title text of each row through StandIn.texts, in the order that helper gives.
     * The search test also calls this after typing, so it sees the filtered list.
     */
    private static List<String> names(ActivityLatest activity) {
        return StandIn.texts(activity.findViewById(R.id.recyclerView), R.id.title);
    }

    @Test
    public void eachSourceShowsTheRowsTheStandInComputed() throws Exception {
        // HOME and BEST expect the same six titles in two different orders. ACTION, MOVIE and
        // GENRE with Comedy expect subsets of those titles. Each source is therefore checked for
        // both which rows it keeps and how it orders them.
        assertEquals(asList("Moonlit Cafe", "Iron Heart", "Quiet Forest", "Star Runner", "Ocean Academy", "Blade of Dawn"),
                names(open("HOME", null)));
        assertEquals(asList("Iron Heart", "Star Runner", "Blade of Dawn"), names(open("ACTION", null)));
        assertEquals(asList("Quiet Forest"), names(open("MOVIE", null)));
        assertEquals(asList("Star Runner", "Quiet Forest", "Blade of Dawn", "Moonlit Cafe", "Ocean Academy", "Iron Heart"),
                names(open("BEST", null)));
        assertEquals(asList("Moonlit Cafe", "Ocean Academy"), names(open("GENRE", "Comedy")));
    }

    @Test
    public void aRowShowsItsFieldsAndItsImageOpensDetail() throws Exception {
        ActivityLatest activity = open("HOME", null);
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerView);
        // Row 1 of the HOME list is "Iron Heart", the entry these checks and the click below refer
        // to.
        View ongoing = StandIn.row(recyclerView, 1);
        assertEquals("6.8", ((TextView) ongoing.findViewById(R.id.rating)).getText().toString());
        // The description row is the view count followed by " Views".
        assertEquals("2750 Views", ((TextView) ongoing.findViewById(R.id.description)).getText().toString());
        assertEquals("Ongoing", ((TextView) ongoing.findViewById(R.id.status)).getText().toString());
        assertEquals(0xFF2E7D32, statusColor(ongoing));
        // Row 0 ("Moonlit Cafe") must show a different color than the Ongoing row, so the status
        // background has to depend on the row and cannot be a fixed color.
        assertEquals(0xFF1565C0, statusColor(StandIn.row(recyclerView, 0)));

        ongoing.findViewById(R.id.imageMain).performClick();
        // getNextStartedActivity returns the intent that the image click started. The CAT_ID extra
        // is a string, "5" for this row.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDetail.class.getName(), started.getComponent().getClassName());
        assertEquals("5", started.getStringExtra("CAT_ID"));
    }

    /**
     * Throws ClassCastException if ll_status has a background that is not a GradientDrawable.
     * getColor gives a ColorStateList, and its default color is what the tests compare.
     */
    private static int statusColor(View row) {
        return ((GradientDrawable) row.findViewById(R.id.ll_status).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void searchNarrowsByNameInAnyCaseAndBackClosesIt() throws Exception {
        ActivityLatest activity = open("HOME", null);
        MaterialSearchBar searchBar = activity.findViewById(R.id.searchView);
        // Child 1 is the text field because MaterialSearchBar adds its back button first and its
        // EditText second.
        EditText text = (EditText) searchBar.getChildAt(1);

        // "AR" matches "Iron Heart" and "Star Runner" only through a case-insensitive match. Both
        // keep their HOME order.
        text.setText("AR");
        assertEquals(asList("Iron Heart", "Star Runner"), names(activity));
        // Empty text must bring back all six rows and not leave the last filter in place.
        text.setText("");
        assertEquals(6, names(activity).size());

        text.setText("ocean");
        assertEquals(asList("Ocean Academy"), names(activity));
        // Child 0 is the back button. Its click must clear the text and restore the full list.
        searchBar.getChildAt(0).performClick();
        assertEquals("", searchBar.getText());
        assertEquals(6, names(activity).size());
    }

    @Test
    public void backFinishesWithTheSlideTransition() throws Exception {
        ActivityLatest activity = open("HOME", null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Both animation ids are read from the pending transition, so the activity must set them
        // as it finishes.
        assertEquals(R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
