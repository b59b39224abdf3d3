package com.branofen.official.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.branofen.official.R;
import com.branofen.official.StandIn;
import com.branofen.official.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityDetailTest {

    private String base;

    @Before
    public void startStandIn() throws Exception {
        base = StandIn.start();
    }

    private static ActivityDetail open(String catId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetail.class).putExtra("CAT_ID", catId);
        ActivityDetail activity = Robolectric.buildActivity(ActivityDetail.class, intent).setup().get();
        StandIn.idle();
        return activity;
    }

    private static String text(ActivityDetail activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCategoryAndOneTilePerEpisode() throws Exception {
        ActivityDetail activity = open("3");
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
        Constant.SERVER_URL = base + "missing/";
        open("3");
        assertEquals(app.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open("3");
        assertEquals(app.getString(R.string.network_msg), ShadowToast.getTextOfLatestToast());
    }
}
