/*
 * Loads and shows one rewarded ad through the Google Mobile Ads SDK, keeping the ad, a load
 * listener, a show listener and two progress flags in static fields shared by all callers. load()
 * applies the same review and mobile-data gate as the interstitial loader and resets the flags. On
 * success, the load callback attaches the full-screen callback and then signals readiness. show()
 * passes a reward listener to the SDK and drops the ad reference. The reward and dismiss callbacks
 * each set their own flag, and whichever of them arrives second sends the completion signal
 * onAdDismissed.
 */
package ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import android.app.Activity;
import android.content.Context;

import app.ads.AdImpressionStore;
import app.ads2.AdNetwork;
import app.ads2.RewardedListener;
import app.network.ConnectionHelper;
import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;
import build.BuildInfo;
import review.InAppReview;

public abstract class RewardedAdLoader {
    /**
     * Holds the ad from the last successful load; it is null before that and again once show() has
     * handed it to the SDK.
     */
    private static RewardedAd rewardedAd;

    // Separate listener references: loadListener for the load phase, showListener for show phase.
    private static RewardedListener loadListener;
    private static RewardedListener showListener;

    // Set once the user has earned the reward.
    private static boolean rewardEarned;
    // Set once the full-screen ad has been dismissed.
    private static boolean adShown;

    public static boolean isLoaded() { return rewardedAd != null; }

    public static void load(Context context, RewardedListener listener) {
        loadListener = listener;
        rewardedAd = null;
        // Both flags start false on every load, so a reward or dismissal left over from an earlier
        // ad cannot complete this one.
        rewardEarned = false;
        adShown = false;

        // Refused unless the review has been shown, and also on a mobile or unknown connection
        // while ads on mobile data are turned off; the refusal arrives as onAdShowFailed.
        if (!InAppReview.shown ||
                ConnectionHelper.isMobileOrUnknown() && !SettingsPrefs.getAdsEnabledOnMobileData(context)) {
            if (listener != null) listener.onAdShowFailed();
            return;
        }

        // Debug builds request one ad unit, and every other deploy target requests the other.
        String adUnitId = (BuildInfo.target == BuildInfo.DeployTarget.DEBUG)
                ? "ca-app-pub-3940256099942544/5224354917"
                : "ca-app-pub-0000000000000000/2222222222";

        RewardedAd.load(context, adUnitId, new AdRequest.Builder().build(), new RewardedLoadCallback());
    }

    public static void show(Activity activity, RewardedListener listener) {
        showListener = listener;
        // With no ad loaded, show() only stores the listener and the caller gets no callback at
        // all.
        if (rewardedAd != null) {
            rewardedAd.show(activity, new RewardListener());
            // Dropping the reference means each loaded ad is shown at most once; a new load() is
            // needed before the next show().
            rewardedAd = null;
        }
    }

    /**
     * Clears both listeners so pending SDK callbacks skip notification and analytics; the flags
     * and any loaded ad are left unchanged.
     */
    public static void reset() {
        loadListener = null;
        showListener = null;
    }

    // ── Load callback ────────────────────────────────────────────────────────────

    private static class RewardedLoadCallback extends RewardedAdLoadCallback {
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            rewardedAd = null;
            if (loadListener != null) {
                // A load failure reaches the listener through onAdShowFailed, the same as a
                // refused load, and is logged only when a context is available.
                loadListener.onAdShowFailed();
                if (loadListener.getContext() != null) {
                    AnalyticsEvents.logRewardedFailedToLoad(loadListener.getContext(),
                            adError.getCode(), adError.getMessage());
                }
            }
        }

        @Override
        public void onAdLoaded(RewardedAd rewardedAdObj) {
            rewardedAd = rewardedAdObj;
            // The full-screen callback is attached at load time, before show() is ever called.
            rewardedAd.setFullScreenContentCallback(new FullScreenCallback());
            if (loadListener != null) {
                // onAdRewarded here is the signal that the ad is ready to show.
                loadListener.onAdRewarded();
            }
        }
    }

    // ── Reward listener ──────────────────────────────────────────────────────────

    private static class RewardListener implements OnUserEarnedRewardListener {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            rewardItem.getType();
            rewardItem.getAmount();
            // Set before the listener check, so a dismissal that comes later can still complete
            // the pairing even if this event found no listener.
            rewardEarned = true;
            if (showListener != null) {
                if (showListener.getContext() != null) {
                    AnalyticsEvents.logRewardedEarned(showListener.getContext(), AdNetwork.Admob);
                }
                // If the ad was already dismissed before the reward arrived, deliver now.
                if (adShown) {
                    showListener.onAdDismissed();
                }
            }
        }
    }

    // ── Full-screen lifecycle callbacks (show phase) ─────────────────────────────

    private static class FullScreenCallback extends FullScreenContentCallback {
        @Override
        public void onAdImpression() {
            // User has started watching the ad.
            if (showListener != null && showListener.getContext() != null) {
                AnalyticsEvents.logRewardedImpression(showListener.getContext(), AdNetwork.Admob);
                // The impression reaches the listener as onAdLoaded, and only when the listener
                // has a context.
                showListener.onAdLoaded();
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Set first so that a reward arriving afterwards sees it. Example: the reward arrives
            // first and sets rewardEarned, then this sets adShown and calls onAdDismissed. If the
            // user closes the ad without earning, rewardEarned stays false and no completion is
            // sent.
            adShown = true;
            if (showListener != null) {
                if (showListener.getContext() != null) {
                    AnalyticsEvents.logRewardedDismissed(showListener.getContext(), AdNetwork.Admob);
                }
                // If reward was already earned, deliver now.
                // If not yet earned, RewardListener.onUserEarnedReward() will deliver when it fires.
                if (rewardEarned && showListener != null) {
                    showListener.onAdDismissed();
                }
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Both flags are cleared, so a late reward from this failed attempt cannot trigger
            // completion on its own.
            rewardEarned = false;
            adShown = false;
            if (showListener != null) {
                // A show failure is reported as onAdLoadFailed and logged with the failed-to-load
                // event.
                showListener.onAdLoadFailed();
                if (showListener.getContext() != null) {
                    AnalyticsEvents.logRewardedFailedToLoad(showListener.getContext(),
                            adError.getCode(), adError.getMessage());
                }
            }
        }

        @Override
        public void onAdClicked() {
            // Clicks are only logged and recorded in AdImpressionStore; no listener method is
            // called.
            if (showListener != null) {
                Context ctx = showListener.getContext();
                if (ctx != null) {
                    AnalyticsEvents.logRewardedClicked(ctx, AdNetwork.Admob);
                    AdImpressionStore.recordClick(ctx, AdNetwork.Admob);
                }
            }
        }
    }
}
