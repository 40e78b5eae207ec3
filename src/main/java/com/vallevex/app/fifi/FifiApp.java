package com.vallevex.app.fifi;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

public class FifiApp extends Application {

    private static Tracker mTracker;

    // The app's one Tracker, made on first use
    public static synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
