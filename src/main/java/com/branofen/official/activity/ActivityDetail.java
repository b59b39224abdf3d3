/*
 * Shows one category's detail screen. The category id from the launching intent is appended to the
 * server's api.php query, and MyTask fetches it off the main thread and parses it into static
 * header fields plus a list of ModelVideo episodes. After parsing, setEpisodeList fills the header
 * views, loads the category image twice through Glide, and binds the episodes to a four-column
 * grid through AdapterDetail. The header strings and the RecentDatabaseHelper are static, so
 * setDatabaseRecent can record an episode without an activity instance. That works only after
 * onCreate has created the helper and the task has set catImage and catName.
 */
package com.branofen.official.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branofen.official.R;
import com.branofen.official.adapter.AdapterDetail;
import com.branofen.official.database.RecentDatabaseHelper;
import com.branofen.official.model.ModelHistory;
import com.branofen.official.model.ModelVideo;
import com.branofen.official.utils.Admob;
import com.branofen.official.utils.Constant;
import com.branofen.official.utils.ImageViewCircleTransform;
import com.branofen.official.utils.JsonUtils;
import com.branofen.official.utils.RecyclerViewDecoration;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDetail extends AppCompatActivity {

    /**
     * Read from the intent extra "CAT_ID" and used as the cat_id query value; it is null if the
     * extra is absent.
     */
    public String CAT_ID;
    /**
     * Header values of the loaded category, written by MyTask.onPostExecute. They are static so
     * setDatabaseRecent can read catImage and catName, and they keep the last loaded category's
     * values until another load overwrites them.
     */
    public static String catName;
    public static String catStatus;
    public static String catImage;
    public static String catGenlist;
    public static String catViews;
    public static String catDesc;

    /**
     * Episodes from the "related" array of every category object in the response; the adapter is
     * built over this same list.
     */
    public ArrayList<ModelVideo> arrayOfVideo;

    CoordinatorLayout lyt_detail;
    AdapterDetail adapterDetail;
    RecyclerView recyclerView;
    ProgressBar progressBar;

    ImageView ImageHeader,ImageProfile;
    TextView txtTitle,txtGenre,txtCategory,txtDescription,textTotalViews,textStatus;
    public static TextView textContinue;

    /**
     * Static so setDatabaseRecent can write through it; each run of onCreate replaces it with a
     * new helper.
     */
    public static RecentDatabaseHelper recentDatabaseHelper;
    private ArrayList<ModelHistory> modelHistories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        lyt_detail = findViewById(R.id.lyt_detail);
        progressBar = findViewById(R.id.progressBar);

        CAT_ID = getIntent().getStringExtra("CAT_ID");

        arrayOfVideo = new ArrayList<>();
        modelHistories = new ArrayList<>();

        // The helper must exist before any setDatabaseRecent call; the stored recent entries are
        // then read into modelHistories.
        recentDatabaseHelper = new RecentDatabaseHelper(this);
        modelHistories = recentDatabaseHelper.getFavouriteRecent();

        LinearLayout adContainer = findViewById(R.id.ll_ads);
        // Hands the ll_ads container to Admob.callBanner for the banner.
        Admob.callBanner(this,adContainer);

        initView();

        // Without a network the task never runs, so the header stays empty and no adapter is
        // created, which is the case onDestroy's null check covers.
        if (JsonUtils.isNetworkAvailable(this)) {
            // With CAT_ID "12" the request is SERVER_URL + "api.php?cat_id=12".
            new MyTask().execute(Constant.SERVER_URL + "api.php?cat_id=" + CAT_ID);
        } else {
            showToast(getString(R.string.network_msg));
        }

    }

    /**
     * Looks up the list and header views that setEpisodeList later writes into, so it must run
     * before MyTask finishes. Episodes are laid out four per row with item_offset spacing.
     */
    public void initView(){

        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(mLayoutManager);
        RecyclerViewDecoration itemDecoration = new RecyclerViewDecoration(this, R.dimen.item_offset);
        recyclerView.addItemDecoration(itemDecoration);

        ImageHeader = findViewById(R.id.ImageHeader);
        ImageProfile = findViewById(R.id.ImageProfile);
        txtTitle = findViewById(R.id.TextTitle);
        txtGenre = findViewById(R.id.TextGenre);
        txtCategory = findViewById(R.id.TextCategory);
        txtDescription = findViewById(R.id.TextDescription);
        textTotalViews = findViewById(R.id.textTotalViews);
        textStatus = findViewById(R.id.TextStatus);
    }

    /**
     * Copies the static header fields into the views and attaches a new AdapterDetail over
     * arrayOfVideo; it runs after parsing, once per fetch that returned data.
     */
    public void setEpisodeList() {

        // The same catImage feeds both the header and the profile image, each loaded with a 10%
        // size thumbnail first, then center-cropped and passed through ImageViewCircleTransform.
        Glide.with(ActivityDetail.this)
                .load(catImage)
                .thumbnail(0.1f)
                .centerCrop()
                .transform(new ImageViewCircleTransform(ActivityDetail.this))
                .into(ImageHeader);

        Glide.with(ActivityDetail.this)
                .load(catImage)
                .thumbnail(0.1f)
                .centerCrop()
                .transform(new ImageViewCircleTransform(ActivityDetail.this))
                .into(ImageProfile);

        txtTitle.setText(catName);
        txtGenre.setText("Genre : "+catGenlist);
        txtDescription.setText(catDesc);
        textTotalViews.setText(catViews);
        textStatus.setText("Status : "+catStatus);
        txtCategory.setText("Category : "+catName);

        adapterDetail = new AdapterDetail(ActivityDetail.this, arrayOfVideo);
        recyclerView.setAdapter(adapterDetail);
        // The grid does not take part in nested scrolling, so it does not dispatch nested scroll
        // events to an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private class MyTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The detail layout stays hidden behind the progress bar until onPostExecute reveals
            // it in the branch that received data.
            lyt_detail.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... strings) {
            // Runs off the main thread; the single argument is the full request URL built in
            // onCreate.
            return JsonUtils.getJSONString(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null or empty body only shows a toast, and nothing is parsed.
            if (null == result || result.length() == 0) {
                showToast(getString(R.string.no_data_found));

            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);
                    // The response wraps its category objects in a "BENKKSTUDIO" array. If it
                    // holds several, the header fields end with the last object's values while the
                    // episodes of all of them accumulate.
                    JSONArray jsonArray = mainJson.getJSONArray("BENKKSTUDIO");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objJson = jsonArray.getJSONObject(i);

                        catName = objJson.getString("category_name");
                        catStatus = objJson.getString("anime_status");
                        catImage = objJson.getString("category_image");
                        catGenlist = objJson.getString("gen_names");
                        catViews = objJson.getString("total_views");
                        catDesc = objJson.getString("category_description");

                        // Each "related" entry becomes one ModelVideo with its id, title and url;
                        // a missing key throws JSONException and stops parsing.
                        JSONArray jsonArray2 = objJson.getJSONArray("related");
                        for (int j = 0; j < jsonArray2.length(); j++) {

                            JSONObject json = jsonArray2.getJSONObject(j);

                            ModelVideo objItem = new ModelVideo();

                            objItem.setVideoID(json.getString("id"));
                            objItem.setVideoTitle(json.getString("video_title"));
                            objItem.setVideoUrl(json.getString("video_url"));
                            arrayOfVideo.add(objItem);
                        }
                    }

                } catch (JSONException e) {
                    // After a JSON error, whatever was parsed before the exception is kept, and
                    // the screen below is still filled and shown with it.
                    e.printStackTrace();
                }

                Toolbar toolbar = findViewById(R.id.toolbar);
                // The title is put on the toolbar before the toolbar is installed as the action
                // bar.
                toolbar.setTitle(catName);
                setSupportActionBar(toolbar);
                setEpisodeList();

                lyt_detail.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The episode adapter listens for downloads only while this screen exists.
        if (adapterDetail != null) {
            adapterDetail.unregisterReceiver();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public static void setDatabaseRecent(String id,String title,String url,int mod){
        // Timestamp of the device's current time in the pattern year.month.day.hour:minute:second,
        // with hours on a 24-hour clock.
        String currentDateTimeString = new SimpleDateFormat("yyyy.MM.dd.HH:mm:ss").format(Calendar.getInstance().getTime());
        ContentValues values = new ContentValues();
        values.put("id",id);
        values.put("title",title);
        // The image and description come from the static category fields, so the entry records the
        // category loaded last, not one passed in.
        values.put("image",ActivityDetail.catImage);
        values.put("url",url);
        values.put("tanggal",currentDateTimeString);
        values.put("description",ActivityDetail.catName);
        // Writes to "recentfavourite", passing the caller's mod value through;
        // recentDatabaseHelper must already be set by onCreate.
        ActivityDetail.recentDatabaseHelper.addFavouriteRecent("recentfavourite", values,null,mod);
    }

}
