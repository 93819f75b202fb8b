// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging),
// which the registry does not serve. Only the token fetch the app calls. There is no messaging
// backend here, so no token can be had: getToken() answers a task that has failed, as the real
// library does when the messaging service is not available. The Task types are the real ones from
// com.google.android.gms:play-services-tasks, which the registry serves.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    /**
     * Needs no initialised FirebaseApp, unlike the library, whose getInstance throws without one.
     */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
