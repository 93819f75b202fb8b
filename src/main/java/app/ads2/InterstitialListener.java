/*
 * Callbacks an interstitial flow reports, plus the context used to reload.
 */
package app.ads2;

import android.content.Context;

public interface InterstitialListener {

    void onAdLoaded();

    void onAdLoadFailed();

    void onAdShowFailed();

    void onAdDismissed();

    Context getContext2();

    void onAdClicked();
}
