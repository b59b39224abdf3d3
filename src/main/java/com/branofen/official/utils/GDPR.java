package com.branofen.official.utils;

import android.content.Context;
import android.os.Bundle;

/**
 * The ad request's extras: no consent is ever recorded, so ads are always asked for as
 * non-personalised ("npa" = "1").
 */
public class GDPR {

    public static Bundle getBundleAd(Context context) {
        // A fresh Bundle is built on each call, so one request's extras never change another's.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }
}
