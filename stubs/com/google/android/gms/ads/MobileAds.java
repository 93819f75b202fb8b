// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms:play-services-ads-lite), which
// the registry does not serve. Initialisation completes at once (posted to the main looper); the
// stand-in's ads never fill, so the app's in-house ads are what runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public final class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private MobileAds() {
    }

    /**
     * Ignores the context and starts nothing; the listener gets an empty adapter map, unlike the
     * library's per-adapter statuses.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener != null)
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onInitializationComplete(new InitializationStatus(Collections.emptyMap())));
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }
}
