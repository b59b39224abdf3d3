/*
 * Stores the Application object and its FirebaseAnalytics instance in static fields when the
 * process starts, so any code can reach both through the static getters.
 */
package com.branofen.official;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MyApplication extends Application {

    private static MyApplication instance;
    private static FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate() {
        super.onCreate();

        // Until onCreate has run, both getters return null.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        instance = this;

    }

    public static MyApplication getInstance(){
        return instance;
    }

    public static FirebaseAnalytics getFirebaseAnalytics(){
        return firebaseAnalytics;
    }

}
