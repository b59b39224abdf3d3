/*
 * Robolectric tests of ActivityDetail against the local api server loaded from stubs/api.json.
 * They cover the category header and episode grid, and the toasts for an empty answer and for no
 * network. They also check that no download-complete receiver is left after destroy, that
 * streaming opens ActivityVideoPlayer with one history row per episode, and that a download is
 * enqueued and announced. The server address is set again before every test, because one test
 * points Constant.SERVER_URL elsewhere.
 */
package com.branofen.official.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.branofen.official.R;
import com.branofen.official.StandIn;
import com.branofen.official.database.RecentDatabaseHelper;
import com.branofen.official.model.ModelHistory;
import com.branofen.official.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {

    private String base;

    @Before
    public void startStandIn() throws Exception {
        base = StandIn.start();
    }

    /**
     * setup() takes the activity through create, start and resume. StandIn.idle then lets the
     * detail fetch and its main-thread callback finish, so the returned screen's views already
     * hold the server data.
     */
    private static ActivityController<ActivityDetail> start(String catId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetail.class).putExtra("CAT_ID", catId);
        ActivityController<ActivityDetail> controller = Robolectric.buildActivity(ActivityDetail.class, intent).setup();
        StandIn.idle();
        return controller;
    }

    private static ActivityDetail open(String catId) throws Exception {
        return start(catId).get();
    }

    private static String text(ActivityDetail activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCategoryAndOneTilePerEpisode() throws Exception {
        ActivityDetail activity = open("3");
        // In the stubs, category 3 is Star Runner with two episodes. The grid titles are read by
        // binding each row through the grid's own adapter.
        assertEquals("Star Runner", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Star Runner", text(activity, R.id.TextTitle));
        assertEquals("Genre : Action, Scifi", text(activity, R.id.TextGenre));
        assertEquals("Category : Star Runner", text(activity, R.id.TextCategory));
        assertEquals("A courier races across a dying galaxy.", text(activity, R.id.TextDescription));
        assertEquals("4300", text(activity, R.id.textTotalViews));
        assertEquals("Status : Ongoing", text(activity, R.id.TextStatus));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_detail).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        assertEquals(asList("Episode 1", "Episode 2"), StandIn.texts(grid, R.id.episode_title));
    }

    @Test
    public void noNetworkAndAnEmptyAnswerAreToasted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Under this path the server has nothing to return, so the screen must end with the
        // no_data_found toast.
        Constant.SERVER_URL = base + "missing/";
        open("3");
        assertEquals(app.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());

        // With no active network info, isNetworkAvailable reports offline, and the screen must
        // toast network_msg instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("3");
        assertEquals(app.getString(R.string.network_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoDetailScreensKeepTheirOwnEpisodesAndStopListeningWhenDestroyed() throws Exception {
        // Opening a second screen must leave the first one's grid unchanged. Once both are
        // destroyed, no receiver for download completion may remain registered on the application.
        ActivityController<ActivityDetail> first = start("3");
        ActivityController<ActivityDetail> second = start("1");
        assertEquals(asList("Episode 1", "Episode 2"), StandIn.texts(first.get().findViewById(R.id.recyclerView), R.id.episode_title));
        first.destroy();
        second.destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)).isEmpty());
    }

    /** Taps the episode's title and answers the options dialog with the given button. */
    private static void choose(ActivityDetail activity, int episode, int button) {
        // Tapping an episode row must open the options dialog. Idling the main looper after the
        // button press runs whatever the press posted before the dialog is checked to be closed.
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(episode).itemView.performClick();
        SweetAlertDialog options = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please select options?", options.getTitleText());
        options.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(options.isShowing());
    }

    @Test
    public void streamingPlaysTheEpisodeAndKeepsOneHistoryRowForIt() throws Exception {
        ActivityDetail activity = open("3");
        // Streaming the same episode twice checks that the history keeps one row per video id, not
        // one per play. cancel_button is the streaming choice.
        for (int time = 0; time < 2; time++) {
            choose(activity, 0, cn.pedant.SweetAlert.R.id.cancel_button);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ActivityVideoPlayer.class.getName(), started.getComponent().getClassName());
            assertEquals(base + "video/301.mp4", started.getStringExtra("url"));
            // Each play records the episode's id in Constant.LATEST_IDD.
            assertEquals("301", Constant.LATEST_IDD);

            // The started intent is fed to a real ActivityVideoPlayer to check that its VideoView
            // received the url and was started.
            ActivityVideoPlayer player = Robolectric.buildActivity(ActivityVideoPlayer.class, started).setup().get();
            ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
            assertEquals(base + "video/301.mp4", video.getVideoURIString());
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        }
        List<ModelHistory> history = new RecentDatabaseHelper(activity).getFavouriteRecent();
        assertEquals(1, history.size());
        ModelHistory row = history.get(0);
        assertEquals("301", row.getVideoID());
        assertEquals("Episode 1", row.getVideoTitle());
        assertEquals(base + "video/301.mp4", row.getVideoUrl());
        // The image and description come from the category, not the episode: the category's cover
        // and its name.
        assertEquals(base + "img/3.jpg", row.getVideoImage());
        assertEquals("Star Runner", row.getVideoDesc());
    }

    @Test
    public void downloadingEnqueuesIntoDownloadsAndAlertsOnlyForThatDownload() throws Exception {
        ActivityDetail activity = open("3");
        // confirm_button is the download choice, here for the second episode.
        choose(activity, 1, cn.pedant.SweetAlert.R.id.confirm_button);

        // The download goes into an Anime Indo folder under the public Downloads directory, which
        // must exist once the choice is made.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Anime Indo");
        assertTrue(folder.isDirectory());
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());
        Cursor enqueued = manager.query(new DownloadManager.Query());
        enqueued.moveToFirst();
        // The id the download manager assigned to the request is needed below to send the matching
        // completion broadcast.
        long id = enqueued.getLong(enqueued.getColumnIndexOrThrow(DownloadManager.COLUMN_ID));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals(base + "video/302.mp4", request.getUri().toString());
        assertEquals("Downloading Episode 2.mp4", request.getTitle().toString());
        assertEquals(new File(folder, "Episode 2.mp4").toURI().getPath(), request.getDestination().getPath());

        SweetAlertDialog options = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // A completion broadcast for a different id (id + 1) must show nothing, so the latest
        // dialog is still the options dialog.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id + 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(options, ShadowDialog.getLatestDialog());

        // Only the broadcast carrying this request's own id brings up the Downloaded! dialog.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Downloaded!", done.getTitleText());
        assertTrue(done.isShowing());
    }
}
