// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry
// does not serve. Only the calls the app makes. Nothing is fetched, so every key answers the
// default the app sets (setDefaultsAsync), else Remote Config's static default: "" for strings, 0
// for numbers, false for booleans. The Task type is the real one from play-services-tasks.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, Object> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Replaces the in-app defaults, as the library does. */
    public Task<Void> setDefaultsAsync(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
        return Tasks.forResult(null);
    }

    public String getString(String key) {
        return String.valueOf(defaults.getOrDefault(key, ""));
    }

    public long getLong(String key) {
        // A default that is not a whole number throws NumberFormatException here, where the
        // library answers 0.
        return Long.parseLong(String.valueOf(defaults.getOrDefault(key, 0L)));
    }

    public boolean getBoolean(String key) {
        // Only "true" counts as true here; the library also accepts values such as 1 and yes.
        return Boolean.parseBoolean(String.valueOf(defaults.getOrDefault(key, false)));
    }
}
