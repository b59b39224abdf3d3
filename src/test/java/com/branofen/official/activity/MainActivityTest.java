/*
 * Launches whichever activity the manifest's launch intent names, after StandIn.start has run and
 * one watched episode has been stored through RecentDatabaseHelper. The tests then check each home
 * section's rows and that adapters built later leave the shown lists unchanged. They also check
 * that the buttons and a genre tile start ActivityLatest with the right extras, and that the
 * history list reloads on resume, plays a row and deletes one. The helper built in setup stays in
 * the history field, and tests write to it and read from it directly.
 */
package com.branofen.official.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branofen.official.R;
import com.branofen.official.StandIn;
import com.branofen.official.adapter.AdapterAction;
import com.branofen.official.adapter.AdapterAnnouncement;
import com.branofen.official.adapter.AdapterBest;
import com.branofen.official.adapter.AdapterGenre;
import com.branofen.official.adapter.AdapterHistory;
import com.branofen.official.database.RecentDatabaseHelper;
import com.branofen.official.model.ModelAction;
import com.branofen.official.model.ModelAnnouncement;
import com.branofen.official.model.ModelBest;
import com.branofen.official.model.ModelGenre;
import com.branofen.official.model.ModelHistory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * Also the app's start: the launcher activity that the launch intent resolves from the manifest is
 * built, started and shown against the api.php stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Built in setup on the Robolectric application. The history test shows that rows added
     * through it appear in recyclerHistory after a resume, and that a delete in the list is
     * visible here.
     */
    private RecentDatabaseHelper history;

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
        history = new RecentDatabaseHelper(RuntimeEnvironment.getApplication());
        // Seeds exactly one row, so the history section starts as ["Episode 1"].
        watched("101", "Episode 1", "2026.12.01.10:00:00");
    }

    /**
     * Stores id, title, url "video/<id>.mp4" and the watch time tanggal in the form
     * yyyy.MM.dd.HH:mm:ss. The id is also parsed to an int for the last argument, so a non-numeric
     * id throws NumberFormatException. The url built here is the one the play check expects back
     * in the intent.
     */
    private void watched(String id, String title, String tanggal) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("title", title);
        values.put("url", "video/" + id + ".mp4");
        values.put("tanggal", tanggal);
        history.addFavouriteRecent("recentfavourite", values, null, Integer.parseInt(id));
    }

    /**
     * The unchecked cast is needed because Class.forName gives Class<?>. If the manifest declares
     * no launcher, getLaunchIntentForPackage returns null and the next line throws. The controller
     * is returned, not just the activity, so a test can pause and resume it.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Activity> launcher = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(launcher, intent).setup();
        StandIn.idle();
        return controller;
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void theLaunchIntentShowsEverySectionFromTheStandIn() throws Exception {
        Activity home = launch().get();
        // Announcements are expected as "Maintenance" then "Welcome". Genres are expected in
        // alphabetical order.
        assertEquals(asList("Maintenance", "Welcome"), StandIn.texts(list(home, R.id.recyclerAnnouncement), R.id.textBesar));
        assertEquals(asList("Iron Heart", "Star Runner", "Blade of Dawn"), StandIn.texts(list(home, R.id.recyclerAction), R.id.title));
        assertEquals(asList("Star Runner", "Quiet Forest", "Blade of Dawn", "Moonlit Cafe", "Ocean Academy", "Iron Heart"),
                StandIn.texts(list(home, R.id.recyclerBest), R.id.title));
        assertEquals(asList("Action", "Comedy", "Drama", "Fantasy", "School", "Scifi"),
                StandIn.texts(list(home, R.id.recyclerGenre), R.id.episode_title));
        // Only the row seeded in setup, because nothing else was added before launch.
        assertEquals(asList("Episode 1"), StandIn.texts(list(home, R.id.recyclerHistory), R.id.title));
    }

    @Test
    public void adaptersMadeLaterWithOtherListsLeaveTheHomeListsAlone() throws Exception {
        Activity home = launch().get();
        // Each adapter is built on the same activity with an empty list. The counts below must
        // still be 2, 3, 6, 6 and 1. The test fails if building a new adapter changes what an
        // adapter that is already shown reports.
        new AdapterAnnouncement(home, new ArrayList<ModelAnnouncement>());
        new AdapterAction(home, new ArrayList<ModelAction>());
        new AdapterBest(home, new ArrayList<ModelBest>());
        new AdapterGenre(home, new ArrayList<ModelGenre>());
        new AdapterHistory(home, new ArrayList<ModelHistory>());
        assertEquals(2, list(home, R.id.recyclerAnnouncement).getAdapter().getItemCount());
        assertEquals(3, list(home, R.id.recyclerAction).getAdapter().getItemCount());
        assertEquals(6, list(home, R.id.recyclerBest).getAdapter().getItemCount());
        assertEquals(6, list(home, R.id.recyclerGenre).getAdapter().getItemCount());
        assertEquals(1, list(home, R.id.recyclerHistory).getAdapter().getItemCount());
    }

    @Test
    public void theButtonsAndAGenreTileOpenTheirLists() throws Exception {
        Activity home = launch().get();
        // Each button is found by a view tag equal to its FROM value. A missing tag makes
        // findViewWithTag return null and the click throw. getNextStartedActivity consumes one
        // intent per pass, so each pass checks only its own click.
        for (String from : asList("HOME", "ACTION", "MOVIE", "BEST")) {
            home.getWindow().getDecorView().findViewWithTag(from).performClick();
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(ActivityLatest.class.getName(), started.getComponent().getClassName());
            assertEquals(from, started.getStringExtra("FROM"));
        }
        // Row 1 of the genre list is "Comedy", given the alphabetical order asserted in the first
        // test.
        StandIn.row(list(home, R.id.recyclerGenre), 1).findViewById(R.id.rootView).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityLatest.class.getName(), started.getComponent().getClassName());
        assertEquals("GENRE", started.getStringExtra("FROM"));
        assertEquals("Comedy", started.getStringExtra("GENRE"));
    }

    @Test
    public void historyReloadsOnReturnPlaysARowAndDeletesOne() throws Exception {
        ActivityController<Activity> controller = launch();
        Activity home = controller.get();
        // Added after launch with a later tanggal. pause().resume() must reload the list, and
        // Episode 2 is expected first because it is newer.
        watched("302", "Episode 2", "2026.12.02.10:00:00");
        controller.pause().resume();
        RecyclerView recyclerHistory = list(home, R.id.recyclerHistory);
        assertEquals(asList("Episode 2", "Episode 1"), StandIn.texts(recyclerHistory, R.id.title));

        // Row 1 is now "Episode 1", so its url must be "video/101.mp4".
        StandIn.row(recyclerHistory, 1).findViewById(R.id.root_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityVideoPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals("video/101.mp4", started.getStringExtra("url"));

        // Row 0 is "Episode 2". Deleting it must update both the shown list and the stored rows,
        // which are checked next.
        View delete = StandIn.row(recyclerHistory, 0).findViewById(R.id.imageDelete);
        delete.performClick();
        assertEquals(asList("Episode 1"), StandIn.texts(recyclerHistory, R.id.title));
        assertEquals("101", history.getFavouriteRecent().get(0).getVideoID());
        assertEquals(1, history.getFavouriteRecent().size());
    }
}
