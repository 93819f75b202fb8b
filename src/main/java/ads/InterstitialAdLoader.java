/*
 * Loads and shows one interstitial ad through the Google Mobile Ads SDK, keeping the loaded ad and
 * two listeners in static fields that every caller shares. load() applies a review and mobile-data
 * gate, discards any held ad and starts an async request; its callback stores the ad and notifies
 * the load listener. show() attaches the full-screen callbacks, shows the ad and drops the
 * reference, so each ad is shown once. Each event goes to a fixed listener method, and analytics
 * are logged only when the listener supplies a non-null context.
 */
package ads;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import android.app.Activity;
import android.content.Context;

import app.ads.AdImpressionStore;
import app.ads2.AdNetwork;
import app.ads2.InterstitialListener;
import app.network.ConnectionHelper;
import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;
import build.BuildInfo;
import review.InAppReview;

public abstract class InterstitialAdLoader {
    /**
     * Holds the ad from the last successful load until show() hands it to the SDK; null means
     * nothing is ready, which is what isLoaded() reports.
     */
    private static InterstitialAd interstitialAd;

    // Separate listener references: loadListener for the load phase, showListener for show phase.
    private static InterstitialListener loadListener;
    private static InterstitialListener showListener;

    public static boolean isLoaded() { return interstitialAd != null; }

    public static void load(Context context, InterstitialListener listener) {
        // Stored before the gate so the later SDK callback reports to this caller; a newer load()
        // replaces it, so only the most recent caller hears the result.
        loadListener = listener;
        // Any previously loaded ad is dropped before the new request, so isLoaded() stays false
        // until the load callback delivers.
        interstitialAd = null;

        // Loads only once InAppReview.shown is true, and not on a mobile or unknown connection
        // while ads on mobile data are turned off; && binds tighter than ||, so the mobile-data
        // test is one unit. A refusal is reported through onAdShowFailed, the same method a load
        // failure uses.
        if (!InAppReview.shown ||
                ConnectionHelper.isMobileOrUnknown() && !SettingsPrefs.getAdsEnabledOnMobileData(context)) {
            if (listener != null) listener.onAdShowFailed();
            return;
        }

        // Debug builds request one ad unit, and every other deploy target requests the other.
        String adUnitId = (BuildInfo.target == BuildInfo.DeployTarget.DEBUG)
                ? "ca-app-pub-3940256099942544/1033173712"
                : "ca-app-pub-0000000000000000/1111111111";

        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialLoadCallback());
    }

    public static void show(Activity activity, InterstitialListener listener) {
        showListener = listener;

        if (interstitialAd != null) {
            // The callback is attached just before showing, so impression, dismiss, failure and
            // click events reach whichever listener show() stored.
            interstitialAd.setFullScreenContentCallback(new FullScreenCallback());
            interstitialAd.show(activity);
            // Clearing the reference means a second show() without a new load() takes the else
            // branch and reports onAdLoadFailed.
            interstitialAd = null;
        } else if (listener != null) {
            // Ad wasn't loaded when show() was called.
            listener.onAdLoadFailed();
        }
    }

    /**
     * Both listeners are dropped, so later SDK callbacks skip notification and analytics; any
     * loaded ad is kept and can still be shown.
     */
    public static void reset() {
        loadListener = null;
        showListener = null;
    }

    // ── Load callback ────────────────────────────────────────────────────────────

    private static class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        @Override
        public void onAdFailedToLoad(LoadAdError adError) {
            interstitialAd = null;
            // The listener is notified first, and the error code and message are logged only if it
            // also has a context.
            if (loadListener != null) {
                loadListener.onAdShowFailed();
                if (loadListener.getContext2() != null) {
                    AnalyticsEvents.logInterstitialFailedToLoad(loadListener.getContext2(),
                            adError.getCode(), adError.getMessage());
                }
            }
        }

        @Override
        public void onAdLoaded(InterstitialAd interstitialAdObj) {
            // Stored even when no listener is registered, so a later show() can still use the ad.
            interstitialAd = interstitialAdObj;
            if (loadListener != null) {
                loadListener.onAdDismissed(); // signals "ad loaded"
            }
        }
    }

    // ── Full-screen lifecycle callbacks (show phase) ─────────────────────────────

    private static class FullScreenCallback extends FullScreenContentCallback {
        @Override
        public void onAdImpression() {
            // With no context, both the impression log and the listener signal are skipped.
            if (showListener != null && showListener.getContext2() != null) {
                AnalyticsEvents.logInterstitialImpression(showListener.getContext2(), AdNetwork.Admob);
                showListener.onAdClicked(); // signals "ad shown"
            }
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            if (showListener != null) {
                if (showListener.getContext2() != null) {
                    AnalyticsEvents.logInterstitialDismissed(showListener.getContext2(), AdNetwork.Admob);
                }
                showListener.onAdLoaded(); // signals "ad dismissed"
            }
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            // A show failure reaches the listener as onAdLoadFailed, the same as calling show()
            // with no ad, and is logged with the failed-to-load event.
            if (showListener == null) return;
            showListener.onAdLoadFailed();
            if (showListener.getContext2() != null) {
                AnalyticsEvents.logInterstitialFailedToLoad(showListener.getContext2(),
                        adError.getCode(), adError.getMessage());
            }
        }

        @Override
        public void onAdClicked() {
            // Clicks are only logged and recorded in AdImpressionStore; no listener method is
            // called.
            if (showListener != null) {
                Context ctx = showListener.getContext2();
                if (ctx != null) {
                    AnalyticsEvents.logInterstitialClicked(ctx, AdNetwork.Admob);
                    AdImpressionStore.recordClick(ctx, AdNetwork.Admob);
                }
            }
        }
    }
}
