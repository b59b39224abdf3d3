/*
 * Each callBanner call builds a new banner AdView, so calling it twice for one container adds two
 * banners. The view joins the container before loadAd runs. The request carries GDPR.getBundleAd's
 * bundle as AdMob network extras.
 */
package com.branofen.official.utils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Admob {

    /**
     * Puts a banner into the container and loads it.
     */
    public static void callBanner(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(Constant.banner_id);
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, GDPR.getBundleAd(activity)).build());
    }
}
