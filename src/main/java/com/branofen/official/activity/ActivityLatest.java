/*
 * Lists categories from the server and lets the user filter them by name. onCreate picks the
 * request from the "FROM" extra (GENRE, HOME, ACTION, MOVIE or BEST, with GENRE also taking the
 * "GENRE" extra), and MyTask fetches the "BENKKSTUDIO" array and parses it into ModelLatest items
 * in mListItem. After parsing, every item's fields are copied into eight parallel String arrays.
 * Those arrays keep the full unfiltered copy while the search text watcher clears and refills
 * mListItem. Each refresh builds a new AdapterLatest over mListItem on a one-column grid.
 */
package com.branofen.official.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import com.branofen.official.R;
import com.branofen.official.adapter.AdapterLatest;
import com.branofen.official.model.ModelLatest;
import com.branofen.official.utils.Constant;
import com.branofen.official.utils.JsonUtils;
import com.branofen.official.utils.RecyclerViewDecoration;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLatest extends AppCompatActivity implements MaterialSearchBar.OnSearchActionListener {

    RecyclerView recyclerView;

    /**
     * from selects which list is requested; genre is used only by the GENRE request.
     */
    String from,genre;

    /**
     * Length of the current search text, updated on every text change.
     */
    int textlength = 0;
    AdapterLatest adapterLatest;
    ModelLatest modelLatest;

    /**
     * Parallel arrays indexed alike: position i in each holds one field of the same loaded item.
     * The search filter reads only these, never the lists.
     */
    String[] stringCategoryName, stringAnimeStatus, stringCategoryId, stringCategoryImageUrl, stringGenreList, stringTotalViews, stringDescription, stringRating;
    /**
     * Growing lists behind the arrays above; each gets one entry per loaded item.
     */
    ArrayList<String> setCategoryName, setAnimeStatus, setCategoryId, setCategoryImageUrl, setGenreList, setTotalViews, setDescription, setRating;

    /**
     * Items currently shown: the full parsed list after loading, then only the matches after any
     * change to the search text.
     */
    ArrayList<ModelLatest> mListItem;

    private MaterialSearchBar searchBar;
    private List<String> lastSearches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest);

        searchBar = findViewById(R.id.searchView);
        // The watcher registered here reads the arrays only when text changes, so it does not
        // touch them while onCreate is still setting them up.
        initSearch();

        setCategoryName = new ArrayList<>();
        setAnimeStatus = new ArrayList<>();
        setCategoryId = new ArrayList<>();
        setCategoryImageUrl = new ArrayList<>();
        setGenreList = new ArrayList<>();
        setTotalViews = new ArrayList<>();
        setDescription = new ArrayList<>();
        setRating = new ArrayList<>();

        // Zero-length arrays mean the search loop matches nothing before data arrives, and toArray
        // below must allocate a fresh array of the right size.
        stringCategoryName = new String[setCategoryName.size()];
        stringAnimeStatus = new String[setAnimeStatus.size()];
        stringCategoryId = new String[setCategoryId.size()];
        stringCategoryImageUrl = new String[setCategoryImageUrl.size()];
        stringGenreList = new String[setGenreList.size()];
        stringTotalViews = new String[setTotalViews.size()];
        stringDescription = new String[setDescription.size()];
        stringRating = new String[setRating.size()];

        recyclerView = findViewById(R.id.recyclerView);
        // With one column the grid acts as a vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        mListItem = new ArrayList<>();

        from = getIntent().getStringExtra("FROM");
        genre = getIntent().getStringExtra("GENRE");


        // The launching intent must supply the "FROM" extra. A value other than the five handled
        // here sends no request, so the list stays empty.
        if (from.equals("GENRE")){

            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                // With GENRE "3" the request is SERVER_URL + "api.php?cat_list_genre=3".
                new MyTask().execute(Constant.SERVER_URL+"api.php?cat_list_genre="+genre);
            } else {
                showToast(getString(R.string.network_msg));
            }

        } else if (from.equals("HOME")){

            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute(Constant.SERVER_URL+"api.php?cat_list");
            } else {
                showToast(getString(R.string.network_msg));
            }

        } else if (from.equals("ACTION")){

            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute(Constant.SERVER_URL+"api.php?action");
            } else {
                showToast(getString(R.string.network_msg));
            }

        } else if (from.equals("MOVIE")){

            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute(Constant.SERVER_URL+"api.php?movie");
            } else {
                showToast(getString(R.string.network_msg));
            }

        } else if (from.equals("BEST")){

            if (JsonUtils.isNetworkAvailable(ActivityLatest.this)) {
                new MyTask().execute(Constant.SERVER_URL+"api.php?best_rated");
            } else {
                showToast(getString(R.string.network_msg));
            }

        }

    }

    @SuppressLint("StaticFieldLeak")
    private class MyTask extends AsyncTask<String, Void, String> {

        @SuppressLint("LongLogTag")
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            return JsonUtils.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null or empty body only shows a toast; no adapter is set, so the list stays empty.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data_found));

            } else {

                try {

                    JSONObject mainJson = new JSONObject(result);
                    // Each entry becomes one ModelLatest. A missing key throws JSONException,
                    // which ends the loop and keeps the items added so far.
                    JSONArray jsonArray = mainJson.getJSONArray("BENKKSTUDIO");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);

                        ModelLatest objItem = new ModelLatest();
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setAnimeStatus(objJson.getString("anime_status"));
                        objItem.setCategoryId(objJson.getString("cid"));
                        objItem.setCategoryImageUrl(objJson.getString("category_image"));
                        objItem.setGenreList(objJson.getString("gen_names"));
                        objItem.setTotalViews(objJson.getString("total_views"));
                        objItem.setDescription(objJson.getString("category_description"));
                        objItem.setRating(objJson.getString("rating"));

                        mListItem.add(objItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Keep parallel arrays of every loaded item so the search filter can rebuild the list
                for (int i = 0; i < mListItem.size(); i++) {
                    modelLatest = mListItem.get(i);

                    setCategoryName.add(modelLatest.getCategoryName());
                    // toArray gets the current array, one slot shorter than the list after each
                    // add, so it returns a new array of the list's size. After three items, every
                    // array has length 3.
                    stringCategoryName = setCategoryName.toArray(stringCategoryName);

                    setAnimeStatus.add(modelLatest.getAnimeStatus());
                    stringAnimeStatus = setAnimeStatus.toArray(stringAnimeStatus);

                    setCategoryId.add(modelLatest.getCategoryId());
                    stringCategoryId = setCategoryId.toArray(stringCategoryId);

                    setCategoryImageUrl.add(modelLatest.getCategoryImageUrl());
                    stringCategoryImageUrl = setCategoryImageUrl.toArray(stringCategoryImageUrl);

                    setGenreList.add(modelLatest.getGenreList());
                    stringGenreList = setGenreList.toArray(stringGenreList);

                    setTotalViews.add(modelLatest.getTotalViews());
                    stringTotalViews = setTotalViews.toArray(stringTotalViews);

                    setDescription.add(modelLatest.getDescription());
                    stringDescription = setDescription.toArray(stringDescription);

                    setRating.add(modelLatest.getRating());
                    stringRating = setRating.toArray(stringRating);
                }

                // Binds the full parsed list, which the arrays now mirror.
                setDataLatest();

            }
        }
    }

    /**
     * Builds a new adapter on every call instead of notifying the old one, so the view always
     * reflects mListItem as it is at that moment.
     */
    public void setDataLatest() {
        adapterLatest = new AdapterLatest(ActivityLatest.this, mListItem);
        recyclerView.setAdapter(adapterLatest);
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {

        finish();
        // finish runs first; then slide_in_left plays for the screen coming back and out_right for
        // this one, in place of the default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.out_right);
    }

    public void initSearch(){

        // This activity receives the bar's action callbacks; elevation 10 is passed to the bar's
        // card.
        searchBar.setOnSearchActionListener(this);
        searchBar.setCardViewElevation(10);
        searchBar.addTextChangeListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Log.d("LOG_TAG", getClass().getSimpleName() + " text changed " + searchBar.getText());

                // On every keystroke, mListItem is rebuilt from the parallel arrays rather than
                // from the current list, so deleting characters brings earlier items back.
                textlength = searchBar.getText().length();
                mListItem.clear();

                for (int i = 0; i < stringCategoryName.length; i++) {
                    // Names shorter than the query cannot contain it and are skipped. Matching
                    // ignores case: the query "fal" has length 3, and the name "Star Fall" passes
                    // the length check and, lowercased to "star fall", contains "fal", so it is
                    // kept.
                    if (textlength <= stringCategoryName[i].length()) {
                        if (stringCategoryName[i].toLowerCase().contains(
                                searchBar.getText().toLowerCase())) {

                            // A fresh item is assembled from index i of every array, so all eight
                            // arrays must have the same length.
                            ModelLatest modelLatest = new ModelLatest();

                            modelLatest.setCategoryName(stringCategoryName[i]);
                            modelLatest.setDescription(stringDescription[i]);
                            modelLatest.setAnimeStatus(stringAnimeStatus[i]);
                            modelLatest.setCategoryId(stringCategoryId[i]);
                            modelLatest.setCategoryImageUrl(stringCategoryImageUrl[i]);
                            modelLatest.setGenreList(stringGenreList[i]);
                            modelLatest.setTotalViews(stringTotalViews[i]);
                            modelLatest.setRating(stringRating[i]);

                            mListItem.add(modelLatest);

                        }
                    }
                }

                // An empty query has length 0 and is contained in every name, so clearing the
                // search restores the full list.
                setDataLatest();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onSearchStateChanged(boolean enabled) {

    }

    /**
     * Search state changes and confirmation do nothing; filtering happens only as the text
     * changes.
     */
    @Override
    public void onSearchConfirmed(CharSequence text) {
    }

    @Override
    public void onButtonClicked(int buttonCode) {
        // Only the back button acts, closing the search; the navigation and speech buttons are
        // ignored.
        switch (buttonCode) {
            case MaterialSearchBar.BUTTON_NAVIGATION:
                break;
            case MaterialSearchBar.BUTTON_SPEECH:
                break;
            case MaterialSearchBar.BUTTON_BACK:
                searchBar.disableSearch();
                break;
        }
    }
}
