// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which the registry
// does not serve. Only the members the app calls; events are logged to logcat, nothing is sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Writes to logcat only; the library queues the event for upload.
        Log.d("FirebaseAnalytics", name + " " + params);
    }
}
