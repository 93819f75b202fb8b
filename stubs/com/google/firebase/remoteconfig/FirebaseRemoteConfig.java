// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which the registry
// does not serve. Only the getters the app calls. Nothing is fetched, so every key answers Remote
// Config's static default: "" for strings, 0 for numbers, false for booleans.
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public String getString(String key) {
        return "";
    }

    public long getLong(String key) {
        return 0L;
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
