/*
 * Loads and shows a rewarded-interstitial ad through the configured networks in score order,
 * falling back to the next network when one fails. All state is static and shared by every caller:
 * the sorted networks array, currentIndex for the network in use, and lastLoadTime with
 * loadedIndex to throttle loads. Loads get an AppOpenForwardingListener, whose show-failure
 * callback advances the index and loads again. Shows get an AppOpenNetworkListener, whose
 * load-failure callback advances the index and shows the next ready network. show throws until
 * load has built the order and some network holds an ad.
 */
package app.ads2;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdImpressionStore;
import app.ads.rewarded.RewardedAdManager;
import app.remoteconfig.RemoteConfigValues;
import ads.RewardedInterstitialAdLoader;

import java.lang.ref.WeakReference;

public abstract class AppOpenManager {
    /**
     * Index of the network in use; -1 means the order is not built or is empty, which makes load
     * rebuild it.
     */
    private static int currentIndex = -1;
    private static AdNetwork[] networks;
    /**
     * Start of the last load that ran, in milliseconds; -1 if none ran or a show cleared it.
     */
    private static long lastLoadTime = -1;
    /**
     * The value of currentIndex at that load; a higher currentIndex lets shouldReload skip the
     * time gap.
     */
    private static long loadedIndex = -1;

    /**
     * Rewinds to the first network but keeps the order; since currentIndex becomes 0 for a
     * non-empty array, initNetworks does not run again.
     */
    static void reset() {
        resetIndex();
    }
    /**
     * True when any network holds an ad, even one other than the one at currentIndex, yet show
     * always uses the one at currentIndex.
     */
    public static boolean hasAd4() {
        if (networks != null && networks.length > 0) {
            for (var n : networks) {
                if (isNetworkReady(n)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    private static void initNetworks(Context context) {
        networks = AdNetwork.sortByPriority(context, RemoteConfigValues.getRewardedInterstitialAdProviders());
        resetIndex();
    }
    private static void resetIndex() {
        if (networks != null && networks.length > 0)
            currentIndex = 0;
        else
            currentIndex = -1;
    }
    private static boolean isInitialized() {
        return currentIndex >= 0;
    }
    /**
     * Used for loads. It handles show-failure, impression and context; the other AppOpenListener
     * callbacks throw IllegalStateException. The caller is held by a WeakReference, so once it is
     * collected, callbacks are dropped.
     */
    private static class AppOpenForwardingListener implements AppOpenListener, RewardedListener {
        private final WeakReference<AppOpenListener> listener;
        private AppOpenForwardingListener(final AppOpenListener parent) {
            listener = new WeakReference<>(parent);
        }

        @Override
        public void onLoadedAd() {
            throw new IllegalStateException("This listener should never be used when showing the ad.");
        }

        @Override
        public void onLoadFailedAd() {
            throw new IllegalStateException("This listener should never be used when showing the ad.");
        }

        @Override
        public void onImpressionAd() {
            final var self = listener.get();
            if (self != null)
                self.onImpressionAd();
        }

        @Override
        public void onShowFailedAd() {
            final var self = listener.get();
            if (self != null) {
                // With [Admob, MaAd] at index 0, the index becomes 1 and load runs at once because
                // loadedIndex 0 is below 1.
                if (currentIndex < networks.length - 1) {
                    currentIndex++;
                    var context = self.getAdContext();
                    if (context != null)
                        load(context, self);
                }
                else {
                    // Every network has been tried: rewind, then reload only if shouldReload
                    // allows it, or else report the failure.
                    reset();
                    if (shouldReload()) {
                        var context = self.getAdContext();
                        if (context != null)
                            load(context, self);
                    }
                    else {
                        self.onShowFailedAd();
                    }
                }
            }
        }

        @Override
        public void onDismissedAd() {
            throw new IllegalStateException("This listener should never be used when showing the ad.");
        }

        @Override
        public Context getAdContext() {
            var self = listener.get();
            return self != null ? self.getAdContext() : null;
        }

        @Override
        public Context getContext() {
            return getAdContext();
        }

        /**
         * These RewardedListener methods map loader callbacks onto the AppOpenListener ones, with
         * onAdRewarded becoming onImpressionAd.
         */
        @Override
        public void onAdLoaded() {
            onLoadedAd();
        }

        @Override
        public void onAdLoadFailed() {
            onLoadFailedAd();
        }

        @Override
        public void onAdShowFailed() {
            onShowFailedAd();
        }

        @Override
        public void onAdDismissed() {
            onDismissedAd();
        }

        @Override
        public void onAdRewarded() {
            onImpressionAd();
        }
    }
    /**
     * Used for shows and bound to the network shown. It records an impression on load, forwards
     * dismissal and fails over on load failure; impression and show-failure callbacks throw
     * IllegalStateException.
     */
    private static class AppOpenNetworkListener implements AppOpenListener, RewardedListener {
        private final WeakReference<AppOpenListener> listener;
        private final AdNetwork network;
        private AppOpenNetworkListener(final AdNetwork network, final AppOpenListener parent) {
            this.network = network;
            listener = new WeakReference<>(parent);
        }

        @Override
        public void onLoadedAd() {
            // The context comes from the caller, so once the caller is collected nothing is
            // recorded or forwarded.
            final var context = getAdContext();
            if (context != null)
                AdImpressionStore.recordImpression(context, network);
            final var self = listener.get();
            if (self != null)
                self.onLoadedAd();
        }

        @Override
        public void onLoadFailedAd() {
            final var self = listener.get();
            if (self != null) {
                // Advances the index and shows the next network if it already holds an ad;
                // otherwise it reports load failure. If the context is not an AppCompatActivity,
                // the index still advances and no callback follows.
                if (currentIndex < networks.length - 1) {
                    currentIndex++;
                    final var context = self.getAdContext();
                    if (context instanceof AppCompatActivity activity) {
                        final var nextNetwork = networks[currentIndex];
                        if (isNetworkReady(nextNetwork)) {
                            showNetwork(activity, self, nextNetwork);
                        }
                        else
                            self.onLoadFailedAd();
                    }
                }
                else {
                    reset();
                    self.onLoadFailedAd();
                }
            }
        }

        @Override
        public void onImpressionAd() {
            throw new IllegalStateException("This listener should never be used when loading the ad.");
        }

        @Override
        public void onShowFailedAd() {
            throw new IllegalStateException("This listener should never be used when loading the ad.");
        }

        @Override
        public void onDismissedAd() {
            final var self = listener.get();
            if (self != null)
                self.onDismissedAd();
        }

        @Override
        public Context getContext() {
            return getAdContext();
        }

        @Override
        public Context getAdContext() {
            final var self = listener.get();
            return self != null ? self.getAdContext() : null;
        }

        @Override
        public void onAdLoaded() {
            onLoadedAd();
        }

        @Override
        public void onAdLoadFailed() {
            onLoadFailedAd();
        }

        @Override
        public void onAdShowFailed() {
            onShowFailedAd();
        }

        @Override
        public void onAdDismissed() {
            onDismissedAd();
        }

        @Override
        public void onAdRewarded() {
            onImpressionAd();
        }
    }

    /**
     * Builds the order on first use, then loads the network at currentIndex. A load refused by
     * shouldReload, or an empty order, goes to the caller's onShowFailedAd. Unknown takes the
     * Admob branch through default.
     */
    public static void load(final Context context, final AppOpenListener listener) {
        if (!isInitialized())
            initNetworks(context);
        if (isInitialized() && shouldReload()) {
            // shouldReload measures later calls against this time and index.
            lastLoadTime = System.currentTimeMillis();
            loadedIndex = currentIndex;
            final var network = networks[currentIndex];
            switch (network) {
                case MaAd:
                    RewardedAdManager.load(context, new AppOpenForwardingListener(listener));
                    break;
                case Admob:
                default:
                    RewardedInterstitialAdLoader.load(context, new AppOpenForwardingListener(listener));
                    break;
            }
        }
        else if  (listener != null) {
            listener.onShowFailedAd();
        }
    }

    private static boolean isNetworkReady(final AdNetwork network) {
        switch (network) {
            case MaAd:
                return RewardedAdManager.isLoaded();
            case Admob:
            default:
                return RewardedInterstitialAdLoader.isLoaded();
        }
    }
    // Reload if nothing was loaded yet, a later network is due, or 12 seconds have passed.
    private static boolean shouldReload() {
        // Loaded at 1000 ms on index 0: at 8000 ms this is false; after fail-over to index 1 it is
        // true; at 13000 ms it is true.
        return lastLoadTime == -1
                || loadedIndex < currentIndex
                || System.currentTimeMillis() - lastLoadTime >= 12000L;
    }
    public static void show(final AppCompatActivity activity, final AppOpenListener listener) {
        if (!isInitialized() || !hasAd4()) {
            throw new IllegalStateException("Attempted to show ad with state: isInit=" + isInitialized() + ", hasAd()=" + AppOpenManager.hasAd4());
        }
        showNetwork(activity, listener, networks[currentIndex]);
        // Cleared so the next load runs at once rather than waiting out the 12 seconds.
        lastLoadTime = -1;
    }
    private static void showNetwork(AppCompatActivity activity, final AppOpenListener listener, final AdNetwork network) {
        switch (network) {
            case MaAd:
                RewardedAdManager.show(activity, new AppOpenNetworkListener(network, listener));
                break;
            case Admob:
            default:
                RewardedInterstitialAdLoader.show(activity, new AppOpenNetworkListener(network, listener));
                break;
        }
    }

    /**
     * Releases both loaders; the static order, index and timing fields stay as they are.
     */
    public static void destroy() {
        RewardedInterstitialAdLoader.reset();
        RewardedAdManager.release();
    }
}
