// Stand-in for Google Mobile Ads' AdView (com.google.android.gms:play-services-ads-lite), which the
// registry does not serve. Only the members the app calls. An empty view: every loadAd ends in
// onAdFailedToLoad with "no fill" (posted to the main looper), so the app's in-house banner runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        final AdListener listener = adListener;
        // There is no check of size or unit id here; the library throws IllegalStateException when
        // either is unset before loadAd.
        if (listener != null)
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(
                    new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", MobileAds.ERROR_DOMAIN)));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
