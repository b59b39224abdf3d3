/* Stand-in for Google Mobile Ads, which no registry here serves: an ad that never fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that never fills, so it stays gone. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Requests nothing, unlike the library's AdView, which loads a banner.
     */
    public void loadAd(AdRequest request) {
    }
}
