package com.melvetia;

import android.app.Application;

import app.text.ResourceStrings;

/** The Application the manifest names: starts what nothing else in the app starts. */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ResourceStrings.ensureLoaded(this);
    }
}
