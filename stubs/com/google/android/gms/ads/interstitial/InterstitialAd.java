// Stand-in for Google Mobile Ads' InterstitialAd (com.google.android.gms:play-services-ads-lite), which the
// registry does not serve. Only the members the app calls. Every load fails with "no fill" (posted
// to the main looper), so no ad of this kind is ever shown and the app's in-house ads run instead.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;


public abstract class InterstitialAd {
    /**
     * Every argument but the callback is ignored and no request is made, so onAdLoaded never runs
     * as it can in the library.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdFailedToLoad(
                new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN)));
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
