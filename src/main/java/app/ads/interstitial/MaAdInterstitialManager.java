/*
 * Coordinates one in-house interstitial at a time through static state: load asks RequestHub for
 * an interstitial, the result is parked in loadedAd, and show hands it to MaAdInterstitialDialog.
 * Before each show a fresh AdEventReceiver is registered for the dialog's local broadcasts and
 * turns shown, click and close events into analytics, stored statistics and follow-up requests.
 * The callback given to load hears the request outcome and the one given to show hears display
 * events, so a load result must arrive before show has anything to display.
 */
package app.ads.interstitial;

import app.ads.AdImpressionStore;
import app.ads2.AdNetwork;
import app.ads2.InterstitialListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.helpers.DeviceInfo;
import app.network.ConnectionHelper;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.remoteconfig.RemoteConfigValues;
import app.tracking.AnalyticsEvents;
import review.InAppReview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import app.network.ValueWriters;

public abstract class MaAdInterstitialManager {
    /**
     * Counts ads handed to the dialog in this process and is sent with each new request.
     */
    private static int showCount;
    /**
     * The static reference keeps the listener alive while the request is pending and is dropped
     * when the result arrives.
     */
    private static MediationEventForwarder requestListener;
    private static InterstitialListener loadCallback;
    private static InterstitialListener showCallback;
    private static MaAd loadedAd;
    private static AdEventReceiver receiver;

    public static boolean isAdReady() {
        return loadedAd != null;
    }

    /**
     * The previous ad is cleared first, so isAdReady stays false until a new result arrives. A
     * request needs the review flag or the consent override, plus a connection that is not mobile
     * or unknown unless ads on mobile data are allowed; otherwise the callback gets onAdShowFailed
     * at once.
     */
    public static void load(Context context, InterstitialListener callback) {
        loadCallback = callback;
        loadedAd = null;
        if ((InAppReview.shown || RemoteConfigValues.isMaAdIgnoreConsent())
                && (!ConnectionHelper.isMobileOrUnknown() || SettingsPrefs.getAdsEnabledOnMobileData(context))) {
            String[] categories = AdImpressionStats.getCategories(context);
            requestListener = new MediationEventForwarder();
            RequestHub.requestMatchSearch(MaAd.AdType.Interstitial,
                    DeviceInfo.getCountryCode(context), showCount,
                    categories, requestListener);
        } else {
            if (callback != null) {
                callback.onAdShowFailed();
            }
        }
    }

    public static void show(AppCompatActivity activity, InterstitialListener callback) {
        showCallback = callback;
        if (loadedAd != null) {
            // The old receiver is dropped so one broadcast is not handled twice, and the new one
            // exists before the dialog sends EVENT_AD_SHOWN from onStart. Clearing loadedAd means
            // each ad shows once and the next show needs a new load.
            if (receiver != null && receiver.isRegistered()) {
                receiver.unregister(activity);
            }

            receiver = new AdEventReceiver(activity);
            MaAdInterstitialDialog.show(activity, loadedAd);
            loadedAd = null;
            showCount++;
        } else {
            if (callback != null) {
                callback.onAdLoadFailed();
            }
        }
    }

    /**
     * Passes null because the receiver prefers the context it holds. A result arriving later is
     * still stored, just without a load callback; showCallback stays set.
     */
    public static void dismiss() {
        if (receiver != null) {
            receiver.unregister(null);
        }
        loadCallback = null;
    }

    // Only the ad result is handled; all other callbacks pass to the ValueWriters defaults.
    private static class MediationEventForwarder implements RequestHub.Listener {

        @Override
        public void onMatchSearch(MaAd data) {
            loadedAd = data;
            requestListener = null;
            if (loadCallback != null) {
                loadCallback.onAdDismissed();
            }
        }
    }

    private static class AdEventReceiver extends BroadcastReceiver {
        /**
         * Held weakly so the receiver does not keep the showing activity alive.
         */
        private final WeakReference contextRef;
        private boolean registered;

        AdEventReceiver(Context context) {
            contextRef = new WeakReference<>(context);
            IntentFilter filter = new IntentFilter("ACTION_SHOW_EVENT");
            LocalBroadcastManager.getInstance(context)
                    .registerReceiver(this, filter);
            registered = true;
        }

        /**
         * Needs a show callback with a live context; the per-unit click and the follow-up request
         * also need the ad from the broadcast.
         */
        private void handleClick(MaAd ad) {
            if (showCallback != null) {
                Context context = showCallback.getContext2();
                if (context != null) {
                    AdNetwork network = AdNetwork.MaAd;
                    AnalyticsEvents.logInterstitialClicked(context, network);
                    AdImpressionStore.recordClick(context, network);
                    if (ad != null) {
                        AdImpressionStats.recordClick(context, ad.getAdUnitId());
                        RequestHub.requestMatchTactics(ad, null);
                    }
                }
            }
        }

        private void handleClose() {
            if (showCallback != null) {
                if (showCallback.getContext2() != null) {
                    AnalyticsEvents.logInterstitialDismissed(showCallback.getContext2(),
                            AdNetwork.MaAd);
                }
                // After a close the receiver stays registered until the next show or dismiss
                // replaces it.
                showCallback.onAdLoaded();
            }
        }

        /**
         * Reports the impression to showCallback through onAdClicked; recording it per unit also
         * prunes that unit's stored clicks.
         */
        private void handleShown(MaAd ad) {
            if (showCallback != null) {
                Context adContext = showCallback.getContext2();
                if (adContext != null) {
                    AnalyticsEvents.logInterstitialImpression(showCallback.getContext2(),
                            AdNetwork.MaAd);
                    showCallback.onAdClicked();
                    if (ad != null) {
                        AdImpressionStats.recordImpression(adContext, ad.getAdUnitId());
                        RequestHub.requestDeckUpdates(ad, null);
                    }
                }
            }
        }

        boolean isRegistered() {
            return registered;
        }

        /**
         * With the held context gone and no context passed, nothing is unregistered, yet the flag
         * still turns false.
         */
        void unregister(Context context) {
            Context actualContext = (Context) contextRef.get();
            if (actualContext != null) {
                LocalBroadcastManager.getInstance(actualContext)
                        .unregisterReceiver(this);
            } else if (context != null) {
                LocalBroadcastManager.getInstance(context)
                        .unregisterReceiver(this);
            }
            registered = false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MaAd ad = (MaAd) intent.getParcelableExtra("EXTRA_MA_AD");
            String eventType = intent.getStringExtra("EXTRA_EVENT_TYPE");
            // Event types other than the three the dialog sends are ignored.
            switch (eventType) {
                case "EVENT_AD_CLICKED":
                    handleClick(ad);
                    break;
                case "EVENT_AD_SHOWN":
                    handleShown(ad);
                    break;
                case "EVENT_AD_CLOSED":
                    handleClose();
                    break;
            }
        }
    }
}
