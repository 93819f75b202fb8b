/*
 * Manages one rewarded ad at a time through static state. load first checks the consent and
 * mobile-data gates, then asks RequestHub for an ad; RewardedAdListener stores the result and
 * tells the load listener. show puts the stored ad in a dialog and registers a ShowEventReceiver
 * for the fragment's broadcasts. It then clears the ad and increments showCount, so a new load is
 * needed before each show. The receiver logs analytics and notifies the show listener only once
 * both the closed and the earned events have arrived. release unregisters the receiver and drops
 * both listeners.
 */
package app.ads.rewarded;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdImpressionStore;
import app.ads.interstitial.AdImpressionStats;
import app.ads.interstitial.MaAd;
import app.ads2.AdNetwork;
import app.ads2.RewardedListener;
import app.helpers.DeviceInfo;
import app.network.ConnectionHelper;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.remoteconfig.RemoteConfigValues;
import app.tracking.AnalyticsEvents;
import review.InAppReview;

import java.lang.ref.WeakReference;
import app.network.ValueWriters;

public abstract class RewardedAdManager {

    /**
     * Counts ads passed to show and is sent with every match search; only show increments it.
     */
    private static int showCount;

    /**
     * Cleared when load starts and after show, so an ad is shown at most once.
     */
    private static MaAd loadedAd;

    @Nullable
    private static RewardedListener loadListener;

    @Nullable
    private static RewardedAdListener loadCallback;

    @Nullable
    private static RewardedListener showListener;

    @Nullable
    private static ShowEventReceiver currentReceiver;

    public static boolean isLoaded() {
        return loadedAd != null;
    }

    public static void load(@NonNull Context context, @Nullable RewardedListener listener) {
        // The previous listener is replaced, so a request still pending reports to this new
        // listener, because onMatchSearch reads the static field.
        loadListener = listener;
        loadedAd = null;
        // Blocked when the review has not been shown and consent is not ignored, or when the
        // connection is mobile or unknown and ads are off for mobile data. For example,
        // shown=false with ignore-consent=false blocks the load on any network. A blocked load
        // reports onAdShowFailed.
        if ((!InAppReview.shown && !RemoteConfigValues.isMaAdIgnoreConsent())
                || (ConnectionHelper.isMobileOrUnknown() && !SettingsPrefs.getAdsEnabledOnMobileData(context))) {
            if (listener != null) {
                listener.onAdShowFailed();
            }
            return;
        }
        String[] categories = AdImpressionStats.getCategories(context);
        // Held here until onMatchSearch clears it.
        loadCallback = new RewardedAdListener();
        RequestHub.requestMatchSearch(MaAd.AdType.Rewarded, DeviceInfo.getCountryCode(context), showCount, categories, loadCallback);
    }

    public static void show(@NonNull AppCompatActivity context, @Nullable RewardedListener listener) {
        showListener = listener;
        if (loadedAd != null) {
            // Unregistering the old receiver first stops two receivers from both calling the
            // shared static showListener.
            if (currentReceiver != null && currentReceiver.isRegistered()) {
                currentReceiver.unregister(context);
            }
            // Registered before the dialog opens so the fragment's shown event, sent from
            // onResume, is not missed.
            currentReceiver = new ShowEventReceiver(context);
            RewardedAdDialog.show(context, loadedAd);
            if (showListener != null) {
                showListener.onAdLoaded();
            }
            loadedAd = null;
            showCount++;
        } else if (listener != null) {
            listener.onAdLoadFailed();
        }
    }

    /**
     * loadedAd is left untouched, so an ad loaded before release can still be shown.
     */
    public static void release() {
        if (currentReceiver != null) {
            currentReceiver.unregister(null);
        }
        loadListener = null;
        showListener = null;
    }

    // Only the ad result is handled here; all other callbacks pass to the ValueWriters defaults.
    private static class RewardedAdListener implements RequestHub.Listener {
        @Override
        public void onMatchSearch(@Nullable MaAd ad) {
            // A null ad leaves isLoaded false. Success is reported through onAdRewarded and
            // failure through onAdShowFailed.
            loadedAd = ad;
            loadCallback = null;
            if (loadListener != null) {
                if (ad != null) {
                    loadListener.onAdRewarded();
                } else {
                    loadListener.onAdShowFailed();
                }
            }
        }
    }

    // Receives the events sent by the rewarded ad screen; the listener is notified once the ad was both closed and earned.
    private static class ShowEventReceiver extends BroadcastReceiver {
        /**
         * The flags belong to one receiver and are reset in the constructor, so each show starts
         * from false.
         */
        private boolean closed;
        private boolean earned;
        private boolean registered;
        @NonNull
        private final WeakReference<Context> contextRef;

        ShowEventReceiver(Context context) {
            contextRef = new WeakReference<>(context);
            IntentFilter intentFilter = new IntentFilter("ACTION_REWARDED_AD_SHOW_LISTENER");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter);
            registered = true;
            closed = false;
            earned = false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            MaAd ad = intent.getParcelableExtra("EXTRA_MA_AD");
            String eventType = intent.getStringExtra("EXTRA_REWARDED_AD_EVENT_TYPE");
            // Event types not listed here are ignored.
            switch (eventType) {
                case "EVENT_REWARDED_AD_SHOWN":
                    onShown(ad);
                    break;
                case "EVENT_REWARDED_AD_CLOSED":
                    onClosed();
                    break;
                case "EVENT_REWARDED_AD_EARNED":
                    onEarned();
                    break;
                case "EVENT_REWARDED_AD_CLICKED":
                    onRewardedClicked(ad);
                    break;
            }
        }

        boolean isRegistered() {
            return registered;
        }

        /**
         * Falls back to the given context when the stored one has been collected; registered
         * becomes false in every case.
         */
        void unregister(@Nullable Context context) {
            Context localContext = contextRef.get();
            if (localContext != null) {
                LocalBroadcastManager.getInstance(localContext).unregisterReceiver(this);
            } else if (context != null) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
            registered = false;
        }

        private void onShown(@Nullable MaAd ad) {
            // Analytics is logged only when a listener exists and supplies a context.
            Context context = showListener != null ? showListener.getContext() : null;
            if (showListener != null && context != null) {
                AnalyticsEvents.logRewardedImpression(context, AdNetwork.MaAd);
            }
            if (ad != null) {
                RequestHub.requestDeckUpdates(ad, null);
            }
        }

        private void onClosed() {
            closed = true;
            if (showListener != null) {
                Context context = showListener.getContext();
                if (context != null) {
                    AnalyticsEvents.logRewardedDismissed(context, AdNetwork.MaAd);
                }
                // Whichever of closed and earned comes second triggers onAdDismissed. For example,
                // EARNED then CLOSED: onEarned sees closed=false and stays silent, then onClosed
                // sees earned=true and notifies. A close without an earn never notifies.
                if (earned) {
                    showListener.onAdDismissed();
                }
            }
        }

        private void onEarned() {
            earned = true;
            if (showListener != null) {
                Context context = showListener.getContext();
                if (context != null) {
                    AnalyticsEvents.logRewardedEarned(context, AdNetwork.MaAd);
                }
                if (closed) {
                    showListener.onAdDismissed();
                }
            }
        }

        /**
         * Records the click in AdImpressionStore here, on top of the fragment's own
         * AdImpressionStats record, then requests match tactics for the ad.
         */
        private void onRewardedClicked(@Nullable MaAd ad) {
            if (showListener != null) {
                Context context = showListener.getContext();
                if (context != null) {
                    AnalyticsEvents.logRewardedClicked(context, AdNetwork.MaAd);
                    AdImpressionStore.recordClick(context, AdNetwork.MaAd);
                }
            }
            if (ad != null) {
                RequestHub.requestMatchTactics(ad, null);
            }
        }
    }

}
