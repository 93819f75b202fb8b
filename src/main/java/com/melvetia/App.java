/*
 * Runs the app's one-time start-up in onCreate, tracks which activity is in front through
 * lifecycle callbacks, and keeps a set of listeners that requestConfigUpdate notifies. Other code
 * reaches the single instance through get or from with any context, then calls getCurrentActivity
 * or the listener methods on it.
 */
package com.melvetia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.helpers.DeviceInfo;
import app.prefs.SettingsPrefs;
import app.remoteconfig.ConfigUpdateListener;
import app.text.ResourceStrings;
import app.tracking.ReferrerTracker;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import theme.ThemeMode;

/** The Application the manifest names: starts what nothing else in the app starts. */
public class App extends Application {
    /**
     * The colour theme in use; MaToolbar picks its button layouts by it.
     */
    public static ThemeMode themeMode = ThemeMode.Light;

    /**
     * The activity in front, held weakly so a finished activity can be collected.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * A copy-on-write set ignores a listener added twice, and its iteration walks a snapshot, so a
     * listener may add or remove listeners while being notified.
     */
    private final Set<ConfigUpdateListener> configListeners = new CopyOnWriteArraySet<>();

    public static App get(Context context) {
        // Any context works; the cast fails with ClassCastException if the application is not this
        // class.
        return (App) context.getApplicationContext();
    }

    public static App from(Context context) {
        return get(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ResourceStrings.ensureLoaded(this);
        // The defaults are set without waiting; setDefaultsAsync returns a task that completes
        // later.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteConfigDefaults());
        // The device's country and the device info that the login sends (hashPseudoDeviceId).
        DeviceInfo.loadCountryCodeAsync(this);
        // The install's referrer (campaign) is looked up once, before the first login sends it.
        if (!SettingsPrefs.getInstallTracked(this)) {
            ReferrerTracker.fetchInstallReferrer(this);
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Every resume replaces the reference, so the most recently resumed activity wins
                // even while an older one is still alive.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only the held activity clears it: if A resumed, then B, and A is then destroyed,
                // B stays current.
                if (currentActivity.get() == activity) {
                    currentActivity = new WeakReference<>(null);
                }
            }
        });
    }

    /**
     * What remote config answers until fetched values are activated: each ad kind's networks, in
     * the order tried when their recent click rates are equal (the in-house MaAd ads first).
     */
    private static Map<String, Object> remoteConfigDefaults() {
        // All four ad kinds get the same default string.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("ad_providers_banner", "MaAd-Admob");
        defaults.put("ad_providers_interstitial", "MaAd-Admob");
        defaults.put("ad_providers_rewarded", "MaAd-Admob");
        defaults.put("ad_providers_rewarded_interstitial", "MaAd-Admob");
        return defaults;
    }

    /**
     * The last resumed activity that is not yet destroyed, or null.
     */
    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /**
     * A registered listener hears every config update until it is removed.
     */
    public void addListener(ConfigUpdateListener listener) {
        configListeners.add(listener);
    }

    public void removeListener(ConfigUpdateListener listener) {
        configListeners.remove(listener);
    }

    /**
     * Asks for the current remote config; the caller and the registered listeners hear when its
     * values are ready. Here the config is not fetched (it answers the app's defaults), so they are
     * ready at once.
     */
    public void requestConfigUpdate(ConfigUpdateListener listener) {
        // A listener that is also registered is skipped here and reached by the loop below, so it
        // hears the update once, not twice; null is allowed, and then only the registered ones are
        // told.
        if (listener != null && !configListeners.contains(listener)) {
            listener.onConfigUpdated();
        }
        for (ConfigUpdateListener registered : configListeners) {
            registered.onConfigUpdated();
        }
    }
}
