package ads;

import Y1.f_2;
import Y1.k_2;
import Y1.l_2;
import Y1.o_2;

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
 * AppOpenListener.onRewardEarnedAndClosed. Unlike the other loaders, reset() keeps loadListener.
 */
public abstract class RewardedInterstitialAdLoader {
    private static r2.a_2 rewardedInterstitialAd;

    // Separate listener references: loadListener for the load phase, showListener for show phase.
    private static AppOpenListener loadListener;
    private static AppOpenListener showListener;

    // Set once the user has earned the reward.
    private static boolean rewardEarned;
    // Set once the full-screen ad has been dismissed.
    private static boolean adShown;

    public static boolean isLoaded() { return rewardedInterstitialAd != null; }

    public static void load(Context context, AppOpenListener listener) {
        loadListener = listener;
        rewardedInterstitialAd = null;
        rewardEarned = false;
        // Clearing the flags keeps events from an earlier ad from completing the pair for the next
        // one.
        adShown = false;

        if (!InAppReview.shown ||
                ConnectionHelper.isMobileOrUnknown() && !SettingsPrefs.getAdsEnabledOnMobileData(context)) {
            // The review and mobile-data preconditions apply here too. On refusal the caller gets
            // onLoadFailed.
            if (listener != null) listener.onLoadFailed();
            return;
        }

        String adUnitId = (BuildInfo.target == BuildInfo.DeployTarget.DEBUG)
                ? "ca-app-pub-3940256099942544/5354046379"
                : "ca-app-pub-0000000000000000/3333333333";

        r2.a_2.b(context, adUnitId, new f_2.a_2().c(), new RewardedInterstitialLoadCallback());
    }

    public static void show(Activity activity, AppOpenListener listener) {
        showListener = listener;
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.d(activity, new RewardListener());
            // Cleared after showing so isLoaded() is false. Without a loaded ad, show() makes no
            // listener callback.
            rewardedInterstitialAd = null;
        }
    }

    public static void reset() {
        // loadListener survives reset, so a load still in progress reports to the last loader.
        showListener = null;
    }

    // ── Load callback ────────────────────────────────────────────────────────────

    private static class RewardedInterstitialLoadCallback extends r2.b_2 {
        @Override
        public void a(l_2 adError) {
            rewardedInterstitialAd = null;
            if (loadListener != null) {
                loadListener.onLoadFailed();
                if (loadListener.getListenerContext() != null) {
                    AnalyticsEvents.logRewardedInterstitialFailedToLoad(loadListener.getListenerContext(),
                            adError.a(), adError.c());
                }
            }
        }

        @Override
        public void b(Object rewardedInterstitialAdObj) {
            rewardedInterstitialAd = (r2.a_2) rewardedInterstitialAdObj;
            // The lifecycle callback is attached at load time, so show events reach whichever
            // showListener is set by then.
            rewardedInterstitialAd.c(new FullScreenCallback());
            if (loadListener != null) {
                loadListener.onLoaded();
            }
        }
    }

    // ── Reward listener ───────────────────────────────────────────────────────────

    private static class RewardListener implements o_2 {
        @Override
        public void a(q2.b_2 rewardItem) {
            rewardItem.b();
            rewardItem.a();
            // Set before checking adShown so a later dismissal grants the reward.
            rewardEarned = true;
            if (showListener != null) {
                if (showListener.getListenerContext() != null) {
                    AnalyticsEvents.logRewardedInterstitialEarned(showListener.getListenerContext());
                }
                if (adShown && showListener != null) {
                    showListener.onRewardEarnedAndClosed();
                }
            }
        }
    }

    // ── Full-screen lifecycle callbacks ───────────────────────────────────────────

    private static class FullScreenCallback extends k_2 {
        @Override
        public void d() {
            if (showListener != null && showListener.getListenerContext() != null) {
                // Impressions are only logged here. The listener gets no callback.
                AnalyticsEvents.logRewardedInterstitialImpression(showListener.getListenerContext());
            }
        }

        @Override
        public void b() {
            // Set before checking rewardEarned so a later reward grants it.
            adShown = true;
            if (showListener != null) {
                if (showListener.getListenerContext() != null) {
                    AnalyticsEvents.logRewardedDismissed(showListener.getListenerContext(), AdNetwork.Admob);
                }
                if (rewardEarned && showListener != null) {
                    showListener.onRewardEarnedAndClosed();
                }
            }
        }

        @Override
        public void c(Y1.a_2 adError) {
            // A failed show clears both flags, so no later event can grant the reward.
            rewardEarned = false;
            adShown = false;
            if (showListener != null) {
                showListener.onShowFailed();
                if (showListener.getListenerContext() != null) {
                    AnalyticsEvents.logRewardedInterstitialFailedToLoad(showListener.getListenerContext(),
                            adError.a(), adError.c());
                }
            }
        }

        @Override
        public void a() {
            if (showListener != null) {
                Context ctx = showListener.getListenerContext();
                if (ctx != null) {
                    AnalyticsEvents.logRewardedInterstitialClicked(showListener.getListenerContext());
                    AdImpressionStore.recordClick(ctx, AdNetwork.Admob);
                }
            }
        }
    }
}
