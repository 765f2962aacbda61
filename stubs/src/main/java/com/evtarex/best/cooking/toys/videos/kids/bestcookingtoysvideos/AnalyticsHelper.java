package com.evtarex.best.cooking.toys.videos.kids.bestcookingtoysvideos;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not part of this build: it logs each screen view.
 */
public final class AnalyticsHelper {

    public static void logScreenView(String type, String title) {
        Log.i("Analytics", "Screen view: " + type + " / " + title);
    }
}
