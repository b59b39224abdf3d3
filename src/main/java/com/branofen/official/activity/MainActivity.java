/*
 * Builds the home screen's five lists. Four are filled from the server, each by its own MyTask,
 * and the fifth, the watch history, comes from RecentDatabaseHelper. onCreate gives each
 * RecyclerView an adapter over a list field before any task starts. Each task later appends parsed
 * items to that same list and notifies the adapter, so the adapters must already hold these list
 * objects. onResume reads the history again and installs a new AdapterHistory each time the screen
 * returns.
 */
package com.branofen.official.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.branofen.official.R;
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
import com.branofen.official.model.ModelLatest;
import com.branofen.official.utils.Constant;
import com.branofen.official.utils.JsonUtils;
import com.branofen.official.utils.RecyclerViewDecoration;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: announcements, the action and best-rated lists, the genre tiles and the watch
 * history, with buttons into ActivityLatest for each of its sources.
 */
public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerAnnouncement, recyclerAction, recyclerBest, recyclerGenre, recyclerHistory;

    /**
     * These four lists are filled only by MyTask.onPostExecute and are only ever appended to. The
     * adapters set in onCreate share them.
     */
    ArrayList<ModelAnnouncement> listAnnouncement = new ArrayList<>();
    ArrayList<ModelAction> listAction = new ArrayList<>();
    ArrayList<ModelBest> listBest = new ArrayList<>();
    ArrayList<ModelGenre> listGenre = new ArrayList<>();
    /**
     * Replaced, not refilled, on each onResume. The history click listener edits this list, so it
     * must be the same list the current adapterHistory holds.
     */
    ArrayList<ModelHistory> listHistory;

    AdapterHistory adapterHistory;
    RecentDatabaseHelper recentDatabaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The second argument is the grid's column count. A value of 1 gives a single-column list,
        // and 3 lays the genres out three per row.
        recyclerAnnouncement = initList(R.id.recyclerAnnouncement, 1);
        recyclerAction = initList(R.id.recyclerAction, 1);
        recyclerBest = initList(R.id.recyclerBest, 1);
        recyclerGenre = initList(R.id.recyclerGenre, 3);
        recyclerHistory = initList(R.id.recyclerHistory, 1);

        // The adapters are set on the still-empty lists here. MyTask fills those lists in place
        // and only calls notifyDataSetChanged, so it relies on each adapter already holding these
        // list objects.
        recyclerAnnouncement.setAdapter(new AdapterAnnouncement(this, listAnnouncement));
        recyclerAction.setAdapter(new AdapterAction(this, listAction));
        recyclerBest.setAdapter(new AdapterBest(this, listBest));
        recyclerGenre.setAdapter(new AdapterGenre(this, listGenre));

        recentDatabaseHelper = new RecentDatabaseHelper(this);

        // Without a network, none of the four fetches starts and those lists stay empty. The
        // history still loads in onResume, since it reads only the local database.
        if (JsonUtils.isNetworkAvailable(this)) {
            // The first constructor argument picks, in onPostExecute, which list the rows go into.
            // The recycler passed alongside is the one whose adapter is notified afterwards.
            new MyTask("announcement", recyclerAnnouncement).execute(Constant.SERVER_URL + "api.php?announcement");
            new MyTask("action", recyclerAction).execute(Constant.SERVER_URL + "api.php?action");
            new MyTask("best_rated", recyclerBest).execute(Constant.SERVER_URL + "api.php?best_rated");
            new MyTask("genre_list", recyclerGenre).execute(Constant.SERVER_URL + "api.php?genre_list");
        } else {
            showToast(getString(R.string.network_msg));
        }
    }

    /**
     * Reloads the watch history, so that an episode just watched shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so rows written while another screen was in front show up
        // when the user comes back.
        listHistory = recentDatabaseHelper.getFavouriteRecent();
        adapterHistory = new AdapterHistory(this, listHistory);
        adapterHistory.setOnItemClickListener(new AdapterHistory.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ModelHistory obj, int position) {
                // A tap on a history row deletes that video id from the database and then from the
                // in-memory list, keeping the two in step. The whole list is then redrawn.
                recentDatabaseHelper.removeFavouriteRecent(obj.getVideoID());
                listHistory.remove(obj);
                adapterHistory.notifyDataSetChanged();
            }
        });
        recyclerHistory.setAdapter(adapterHistory);
    }

    /**
     * Shared setup for all five lists: a grid with the given column count, the item_offset spacing
     * on every side of each item, and nested scrolling turned off.
     */
    private RecyclerView initList(int id, int columns) {
        RecyclerView recyclerView = findViewById(id);
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        recyclerView.addItemDecoration(new RecyclerViewDecoration(this, R.dimen.item_offset));
        recyclerView.setNestedScrollingEnabled(false);
        return recyclerView;
    }

    /**
     * Called by the buttons of activity_main; each button's tag is its "FROM" value.
     */
    public void openLatest(View view) {
        Intent intent = new Intent(this, ActivityLatest.class);
        // A button without a tag sends a null FROM extra.
        intent.putExtra("FROM", (String) view.getTag());
        startActivity(intent);
    }

    /**
     * Copies the six shared category fields into any ModelLatest subtype and returns the same
     * object typed as T. That lets the call go straight into listAction.add or listBest.add. A
     * missing key throws JSONException, which ends the whole parse loop in onPostExecute.
     */
    private static <T extends ModelLatest> T setCategory(T objItem, JSONObject objJson) throws JSONException {
        objItem.setCategoryId(objJson.getString("cid"));
        objItem.setCategoryName(objJson.getString("category_name"));
        objItem.setAnimeStatus(objJson.getString("anime_status"));
        objItem.setCategoryImageUrl(objJson.getString("category_image"));
        objItem.setTotalViews(objJson.getString("total_views"));
        objItem.setRating(objJson.getString("rating"));
        return objItem;
    }

    /**
     * One fetch per instance. doInBackground reads the body off the main thread, and onPostExecute
     * parses it on the main thread, where the list fields and adapters may be changed.
     */
    private class MyTask extends AsyncTask<String, Void, String> {

        private final String query;
        private final RecyclerView recyclerView;

        MyTask(String query, RecyclerView recyclerView) {
            this.query = query;
            this.recyclerView = recyclerView;
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A failed request (null from getJSONString) and an empty body both end here with a
            // toast. The adapter is not notified, so the list stays as it was.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data_found));
                return;
            }
            try {
                // All four responses carry their rows in a JSON array under this same key.
                JSONArray jsonArray = new JSONObject(result).getJSONArray("BENKKSTUDIO");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject objJson = jsonArray.getJSONObject(i);
                    // Any query other than the first three, such as best_rated, falls to the last
                    // branch and fills listBest.
                    if (query.equals("announcement")) {
                        ModelAnnouncement objItem = new ModelAnnouncement();
                        objItem.setAnnouncementTitle(objJson.getString("announcement_title"));
                        objItem.setAnnouncementDesc(objJson.getString("announcement_desc"));
                        listAnnouncement.add(objItem);
                    } else if (query.equals("genre_list")) {
                        ModelGenre objItem = new ModelGenre();
                        objItem.setGenName(objJson.getString("gen_name"));
                        listGenre.add(objItem);
                    } else if (query.equals("action")) {
                        listAction.add(setCategory(new ModelAction(), objJson));
                    } else {
                        listBest.add(setCategory(new ModelBest(), objJson));
                    }
                }
            } catch (JSONException e) {
                // On a parse error, the rows added before it stay. For example, if the third of
                // five items lacks rating, setCategory throws before that item is added, so two
                // items are kept and the adapter is still notified below.
                e.printStackTrace();
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
