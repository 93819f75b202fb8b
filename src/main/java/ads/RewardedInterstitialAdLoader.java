/*
 * Loads and shows one rewarded interstitial ad through the Google Mobile Ads SDK, holding the ad,
 * a load listener, a show listener and two flags in static fields that all callers share. load()
 * applies the review and mobile-data gate and resets the flags. The load callback attaches the
 * full-screen callback and signals readiness through onImpressionAd. show() hands the ad to the
 * SDK along with a reward listener, then drops the reference. Completion is sent only once both
 * the reward and the dismissal have been seen, by whichever of the two callbacks fires second.
 */
package ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import android.app.Activity;
import android.content.Context;

import app.ads.AdImpressionStore;
import app.ads2.AdNetwork;
import app.ads2.AppOpenListener;
import app.network.ConnectionHelper;
import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;
import build.BuildInfo;
import review.InAppReview;

/**
 * Same reward pairing as RewardedAdLoader, reported through
 * AppOpenListener.onDismissedAd. Unlike the other loaders, reset() keeps loadListener.
 */
public abstract class RewardedInterstitialAdLoader {
    /**
     * Holds the ad from the last successful load; it is null before that and after show() has
     * handed it to the SDK.
     */
    private static RewardedInterstitialAd rewardedInterstitialAd;

    // Separate listener references: loadListener for the load phase, showListener for show phase.
    private static AppOpenListener loadListener;
    private static AppOpenListener showListener;

    // Set once the user has earned the reward.
    private static boolean rewardEarned;
    // Set once the full-screen ad has been dismissed.
    private static boolean adShown;

    public static boolean isLoaded() { return rewardedInterstitialAd != null; }

    public static void load(Context context, AppOpenListener listener) {
        // Stored before the gate; because reset() leaves it in place, a load result that arrives
        // after reset() still reaches this listener.
        loadListener = listener;
        rewardedInterstitialAd = null;
        // Both flags start false on each load, so state from an earlier ad cannot complete this
        // one.
        rewardEarned = false;
        adShown = false;

        if (!InAppReview.shown ||
                ConnectionHelper.isMobileOrUnknown() && !SettingsPrefs.getAdsEnabledOnMobileData(context)) {
            // The review and mobile-data preconditions apply here too. On refusal the caller gets
            // onShowFailedAd.
            if (listener != null) listener.onShowFailedAd();
            return;
        }

        // Debug builds request one ad unit, and every other deploy target requests the other.
        String adUnitId = (BuildInfo.target == BuildInfo.DeployTarget.DEBUG)
                ? "ca-app-pub-3940256099942544/5354046379"
                : "ca-app-pub-0000000000000000/3333333333";

        RewardedInterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new RewardedInterstitialLoadCallback());
    }

    public static void show(Activity activity, AppOpenListener listener) {
        showListener = listener;
        // With no ad loaded, show() only stores the listener and the caller receives no callback.
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.show(activity, new RewardListener());
            // Dropping the reference limits each loaded ad to a single show; another load() is
            // needed first.
            rewardedInterstitialAd = null;
        }
    }

    public static void reset() {
        // Pending reward and full-screen callbacks find no listener and skip notification and
        // analytics, while load results are still delivered.
        showListener = null;
    }

    // ── Load callback ────────────────────────────────────────────────────────────

    private static class RewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            rewardedInterstitialAd = null;
            if (loadListener != null) {
                // A load failure is reported through onShowFailedAd, the same method a refused
                // load uses, and is logged when a context is present.
                loadListener.onShowFailedAd();
                if (loadListener.getAdContext() != null) {
                    AnalyticsEvents.logRewardedInterstitialFailedToLoad(loadListener.getAdContext(),
                            adError.getCode(), adError.getMessage());
                }
            }
        }

        @Override
        public void onAdLoaded(RewardedInterstitialAd rewardedInterstitialAdObj) {
            rewardedInterstitialAd = rewardedInterstitialAdObj;
            // The full-screen callback is attached at load time, so it is in place before any
            // show().
            rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenCallback());
            if (loadListener != null) {
                // onImpressionAd is the signal that the ad is ready to show.
                loadListener.onImpressionAd();
            }
        }
    }

    // ── Reward listener ───────────────────────────────────────────────────────────

    private static class RewardListener implements OnUserEarnedRewardListener {
        @Override
        public void onUserEarnedReward(RewardItem rewardItem) {
            rewardItem.getType();
            rewardItem.getAmount();
            // Set before the listener check, so a later dismissal can still complete the pairing
            // even if no listener was present here.
            rewardEarned = true;
            if (showListener != null) {
                if (showListener.getAdContext() != null) {
                    AnalyticsEvents.logRewardedInterstitialEarned(showListener.getAdContext());
                }
                if (adShown && showListener != null) {
                    showListener.onDismissedAd();
                }
            }
        }
    }

    // ── Full-screen lifecycle callbacks ───────────────────────────────────────────

    private static class FullScreenCallback extends FullScreenContentCallback {
        @Override
        public void onAdImpression() {
            // The impression is only logged; no listener method is called for it.
            if (showListener != null && showListener.getAdContext() != null) {
                AnalyticsEvents.logRewardedInterstitialImpression(showListener.getAdContext());
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Set first so that a later reward sees it. Example: the dismissal arrives before the
            // reward, sets adShown and sends nothing; the reward then sets rewardEarned, sees
            // adShown and calls onDismissedAd. Completion is sent once in either order.
            adShown = true;
            if (showListener != null) {
                if (showListener.getAdContext() != null) {
                    AnalyticsEvents.logRewardedDismissed(showListener.getAdContext(), AdNetwork.Admob);
                }
                if (rewardEarned && showListener != null) {
                    showListener.onDismissedAd();
                }
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // Both flags are cleared so that a late reward from the failed attempt cannot complete
            // it.
            rewardEarned = false;
            adShown = false;
            if (showListener != null) {
                // The show failure reaches the listener as onLoadFailedAd and is logged with the
                // failed-to-load event.
                showListener.onLoadFailedAd();
                if (showListener.getAdContext() != null) {
                    AnalyticsEvents.logRewardedInterstitialFailedToLoad(showListener.getAdContext(),
                            adError.getCode(), adError.getMessage());
                }
            }
        }

        @Override
        public void onAdClicked() {
            // Clicks are only logged and recorded in AdImpressionStore; the listener is not
            // called.
            if (showListener != null) {
                Context ctx = showListener.getAdContext();
                if (ctx != null) {
                    AnalyticsEvents.logRewardedInterstitialClicked(showListener.getAdContext());
                    AdImpressionStore.recordClick(ctx, AdNetwork.Admob);
                }
            }
        }
    }
}
