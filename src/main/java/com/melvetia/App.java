package com.melvetia;

import android.app.Application;

/** The Application the manifest names: starts what nothing else in the app starts. */
public class App extends Application {
}
