/* Stand-in for Google Mobile Ads, which no registry here serves: an ad that never fills. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
