/*
 * Callbacks a rewarded ad reports, plus the context used to load or reload it.
 */
package app.ads2;

import android.content.Context;

public interface RewardedListener {

    void onAdLoaded();

    void onAdRewarded();

    void onAdLoadFailed();

    Context getContext();

    void onAdShowFailed();

    void onAdDismissed();
}
