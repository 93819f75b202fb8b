package ads;

import Y1.f_2;
import Y1.k_2;
import Y1.l_2;
import Y1.o_2;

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

/**
 * The reward is granted once, on whichever of the reward and dismissal events arrives second. Both
 * flags must be true, and each handler checks the other flag after setting its own.
 */
public abstract class RewardedAdLoader {
    private static q2.c_2 rewardedAd;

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
        // Clearing the flags here keeps a reward or dismissal from an earlier ad from completing
        // the pair for the next one.
        rewardedAd = null;
        rewardEarned = false;
        adShown = false;

        if (!InAppReview.shown ||
                ConnectionHelper.isMobileOrUnknown() && !SettingsPrefs.getAdsEnabledOnMobileData(context)) {
            // Same preconditions as the interstitial loader: the review must have been shown, and
            // mobile or unknown connections need the setting.
            if (listener != null) listener.onRewardedLoadFailed();
            return;
        }

        String adUnitId = (BuildInfo.target == BuildInfo.DeployTarget.DEBUG)
                ? "ca-app-pub-3940256099942544/5224354917"
                : "ca-app-pub-0000000000000000/2222222222";

        q2.c_2.b(context, adUnitId, new f_2.a_2().c(), new RewardedLoadCallback());
    }

    public static void show(Activity activity, RewardedListener listener) {
        showListener = listener;
        if (rewardedAd != null) {
            // With no loaded ad this method does nothing and the listener gets no callback.
            rewardedAd.d(activity, new RewardListener());
            // Cleared after showing so isLoaded() is false and the ad is never shown twice.
            rewardedAd = null;
        }
    }

    /**
     * Keeps the loaded ad and both flags. Only the listeners are dropped.
     */
    public static void reset() {
        loadListener = null;
        showListener = null;
    }

    // ── Load callback ────────────────────────────────────────────────────────────

    private static class RewardedLoadCallback extends q2.d_2 {
        @Override
        public void a(l_2 adError) {
            rewardedAd = null;
            if (loadListener != null) {
                loadListener.onRewardedLoadFailed();
                if (loadListener.getRewardedContext() != null) {
                    AnalyticsEvents.logRewardedFailedToLoad(loadListener.getRewardedContext(),
                            adError.a(), adError.c());
                }
            }
        }

        @Override
        public void b(Object rewardedAdObj) {
            rewardedAd = (q2.c_2) rewardedAdObj;
            // The lifecycle callback is attached when the ad loads, not when it is shown.
            rewardedAd.c(new FullScreenCallback());
            if (loadListener != null) {
                loadListener.onRewardedLoaded();
            }
        }
    }

    // ── Reward listener ──────────────────────────────────────────────────────────

    private static class RewardListener implements o_2 {
        @Override
        public void a(q2.b_2 rewardItem) {
            rewardItem.b();
            rewardItem.a();
            // Set before checking adShown so a later dismissal sees it.
            rewardEarned = true;
            if (showListener != null) {
                if (showListener.getRewardedContext() != null) {
                    AnalyticsEvents.logRewardedEarned(showListener.getRewardedContext(), AdNetwork.Admob);
                }
                // If the ad was already dismissed before the reward arrived, deliver now.
                if (adShown) {
                    showListener.onRewardGranted();
                }
            }
        }
    }

    // ── Full-screen lifecycle callbacks (show phase) ─────────────────────────────

    private static class FullScreenCallback extends k_2 {
        @Override
        public void d() {
            // User has started watching the ad.
            if (showListener != null && showListener.getRewardedContext() != null) {
                AnalyticsEvents.logRewardedImpression(showListener.getRewardedContext(), AdNetwork.Admob);
                showListener.onRewardedImpression();
            }
        }

        @Override
        public void b() {
            // Set before checking rewardEarned so a later reward sees it.
            adShown = true;
            if (showListener != null) {
                if (showListener.getRewardedContext() != null) {
                    AnalyticsEvents.logRewardedDismissed(showListener.getRewardedContext(), AdNetwork.Admob);
                }
                // If reward was already earned, deliver now.
                // If not yet earned, RewardListener.a() will deliver when it fires.
                if (rewardEarned && showListener != null) {
                    showListener.onRewardGranted();
                }
            }
        }

        @Override
        public void c(Y1.a_2 adError) {
            // A failed show clears both flags, so a late reward or dismissal cannot grant on its
            // own.
            rewardEarned = false;
            adShown = false;
            if (showListener != null) {
                showListener.onRewardedShowFailed();
                if (showListener.getRewardedContext() != null) {
                    AnalyticsEvents.logRewardedFailedToLoad(showListener.getRewardedContext(),
                            adError.a(), adError.c());
                }
            }
        }

        @Override
        public void a() {
            if (showListener != null) {
                Context ctx = showListener.getRewardedContext();
                if (ctx != null) {
                    AnalyticsEvents.logRewardedClicked(ctx, AdNetwork.Admob);
                    AdImpressionStore.recordClick(ctx, AdNetwork.Admob);
                }
            }
        }
    }
}
