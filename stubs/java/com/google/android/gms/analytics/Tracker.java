/*
 * Stand-in for Google Analytics' Tracker, which no registry serves: a send writes the hit's
 * fields to the log (tag "Tracker") instead of sending them to the analytics service.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void send(Map<String, String> params) {
        Log.i("Tracker", "send " + params);
    }
}
