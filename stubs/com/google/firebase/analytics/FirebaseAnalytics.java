// Stand-in for Firebase Analytics (it needs Google Play services and a Firebase project): keeps the
// logged events in memory, in order, so that a run or a test can see them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    public static final class Event {
        public static final String SCREEN_VIEW = "screen_view";
    }

    public static final class Param {
        public static final String SCREEN_NAME = "screen_name";
    }

    private static FirebaseAnalytics instance;

    /** Name and parameters of each logged event. */
    public final List<android.util.Pair<String, Bundle>> events = new ArrayList<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Recorded as given, while Firebase Analytics checks names and sends events later.
     */
    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(new android.util.Pair<>(name, params));
        }
    }
}
