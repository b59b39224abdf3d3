package com.branofen.official;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branofen.official.utils.Constant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import api.ApiServer;

/**
 * Starts the api.php stand-in for the tests and waits for the app's AsyncTasks.
 */
public class StandIn {

    public static String start() throws Exception {
        // Must run before the activity under test is built, since the app reads SERVER_URL when it
        // starts its requests.
        Constant.SERVER_URL = ApiServer.start(new File("stubs/api.json"));
        return Constant.SERVER_URL;
    }

    /**
     * Waits until every AsyncTask started so far has run in the background, then runs what they
     * posted to the main looper; tasks that start tasks get two more rounds.
     */
    public static void idle() throws InterruptedException {
        // Three rounds: one for the tasks already started, two more for tasks those start.
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            // SERIAL_EXECUTOR runs one task at a time in order, so this marker runs only after
            // every task queued before it. The wait is capped at 10 seconds and its result is
            // ignored.
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The list's row at that position, made and bound by the list's own adapter. */
    public static View row(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Makes and binds a fresh holder instead of reading the laid-out screen, so rows that are
        // off-screen can be read too.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of the view with that id in every row of the list. */
    public static List<String> texts(RecyclerView recyclerView, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            // The id must name a TextView in every row.
            texts.add(((TextView) row(recyclerView, i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
