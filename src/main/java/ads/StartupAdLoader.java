/*
 * Starts the Mobile Ads SDK once and then makes a single attempt at a startup ad, preferring an
 * app-open ad and falling back to an interstitial. initialize() guards the start with an atomic
 * flag, runs SDK initialization on a new thread, and on completion posts showAppOpenAd() to the
 * main thread using weakly held references to the context and listener. showAppOpenAd() requires
 * the SDK to be ready, cached ad counts and the interstitial setting to be on, and it marks the
 * attempt so that later calls return at once.
 */
package ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.ads2.AppOpenListener;
import app.ads2.AppOpenManager;
import app.ads2.InterstitialManager;
import app.network.DataCache;
import app.prefs.SettingsPrefs;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class StartupAdLoader {
    /**
     * getAndSet on this flag lets only one initialize() call start the SDK, even when called from
     * several threads, until resetInitStarted() clears it.
     */
    private static final AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * Set by the SDK completion callback; showAppOpenAd() does nothing until it is true.
     */
    private static boolean adsInitialized = false;
    /**
     * Set on the first call that passes the checks, even if neither ad type then loads, so the
     * startup ad is tried only once.
     */
    private static boolean appOpenShown = false;

    // Lets a later initialize() call start the SDK initialization again.
    public static void resetInitStarted() {
        initStarted.set(false);
    }

    // Initializes the ads SDK once on a background thread, then tries the startup ad on the main thread.
    public static void initialize(final Context context, final AppOpenListener listener) {
        // The posted task reads these weak references, so a context or listener that has been
        // collected arrives as null; a null context makes showAppOpenAd() return without loading.
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        final WeakReference<AppOpenListener> listenerRef = new WeakReference<>(listener);

        if (!initStarted.getAndSet(true)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    MobileAds.initialize(context, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            adsInitialized = true;
                            // The startup attempt runs on the main thread's looper rather than
                            // inside the completion callback itself.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    showAppOpenAd(contextRef.get(), listenerRef.get());
                                }
                            });
                        }
                    });
                }
            }).start();
        }
    }

    // Loads the startup ad at most once, after the SDK is ready.
    public static void showAppOpenAd(Context context, AppOpenListener listener) {
        // Returns early when the SDK is not ready, no ad counts are cached, the startup ad was
        // already tried, the context is gone, or interstitials are off in settings.
        if (!adsInitialized || DataCache.availableAds == null || appOpenShown
                || context == null || !SettingsPrefs.getInterstitialEnabled(context)) return;
        appOpenShown = true;
        // Example: with a listener and an app-open count of 2, the app-open ad loads. With no
        // listener, or an app-open count of 0, and an interstitial count of 1, an interstitial
        // loads with no listener. With both counts at 0, nothing loads.
        if (listener != null && DataCache.availableAds.getAppOpenCount() > 0) {
            AppOpenManager.load(context, listener);
        } else if (DataCache.availableAds.getInterstitialCount() > 0) {
            InterstitialManager.load(context, null);
        }
    }
}
