package com.melvetia;

import android.app.Application;

import app.text.ResourceStrings;

import theme.ThemeMode;

/** The Application the manifest names: starts what nothing else in the app starts. */
public class App extends Application {
    /**
     * The colour theme in use; MaToolbar picks its button layouts by it.
     */
    public static ThemeMode themeMode = ThemeMode.Light;

    @Override
    public void onCreate() {
        super.onCreate();
        ResourceStrings.ensureLoaded(this);
    }
}
