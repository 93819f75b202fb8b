/*
 * Loads and shows a rewarded ad through the configured networks in score order, falling back to
 * the next network on failure. Shared static state holds the sorted networks, currentIndex for the
 * network in use, and lastLoadTime with loadedIndex. Together these space loads at least 12
 * seconds apart unless the index has moved. Loads get a RewardedForwardingListener that fails over
 * on show failure and forwards rewards. Shows get a RewardedNetworkListener that records an
 * impression on load, forwards dismissal and fails over on load failure.
 */
package app.ads2;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdImpressionStore;
import app.ads.rewarded.RewardedAdManager;
import app.remoteconfig.RemoteConfigValues;
import ads.RewardedAdLoader;

import java.lang.ref.WeakReference;

public abstract class RewardedManager {
    /**
     * Index of the network in use; -1 means the order is not built or is empty.
     */
    private static int currentIndex = -1;
    private static AdNetwork[] networks;
    /**
     * Start of the last load that ran, in milliseconds; -1 before the first load and after each
     * show.
     */
    private static long lastLoadTime = -1;
    /**
     * The value of currentIndex at that load, compared by shouldReload.
     */
    private static long loadedIndex = -1;

    /**
     * Rewinds to index 0 but keeps the order, so initNetworks does not run again for a non-empty
     * array.
     */
    static void reset() {
        resetIndex();
    }
    /**
     * Any ready network makes this true, even when the one at currentIndex, which show will use,
     * has no ad.
     */
    public static boolean hasAd3() {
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
        networks = AdNetwork.sortByPriority(context, RemoteConfigValues.getRewardedAdProviders());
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
     * Used for loads; the caller is held weakly, and the load, load-failure and dismissal
     * callbacks throw IllegalStateException.
     */
    private static class RewardedForwardingListener implements RewardedListener {
        private final WeakReference<RewardedListener> listener;
        private RewardedForwardingListener(final RewardedListener parent) {
            listener = new WeakReference<>(parent);
        }

        @Override
        public void onAdLoaded() {
            throw new IllegalStateException("This listener should never be used when showing the ad.");
        }

        @Override
        public void onAdLoadFailed() {
            throw new IllegalStateException("This listener should never be used when showing the ad.");
        }

        @Override
        public void onAdRewarded() {
            final var self = listener.get();
            if (self != null)
                self.onAdRewarded();
        }

        @Override
        public void onAdShowFailed() {
            final var self = listener.get();
            if (self != null) {
                // Fail-over: the index moves one step and load runs at once, since loadedIndex is
                // now below currentIndex.
                if (currentIndex < networks.length - 1) {
                    currentIndex++;
                    var context = self.getContext();
                    if (context != null)
                        load(context, self);
                }
                else {
                    // Every network has been tried: rewind, then reload if shouldReload allows it,
                    // or else report the failure.
                    reset();
                    if (shouldReload()) {
                        var context = self.getContext();
                        if (context != null)
                            load(context, self);
                    }
                    else {
                        self.onAdShowFailed();
                    }
                }
            }
        }

        @Override
        public void onAdDismissed() {
            throw new IllegalStateException("This listener should never be used when showing the ad.");
        }

        @Override
        public Context getContext() {
            var self = listener.get();
            return self != null ? self.getContext() : null;
        }
    }
    /**
     * Used for shows; it handles impression, dismissal and fail-over, while the show-failure and
     * reward callbacks throw IllegalStateException.
     */
    private static class RewardedNetworkListener implements RewardedListener {
        private final WeakReference<RewardedListener> listener;
        private final AdNetwork network;
        private RewardedNetworkListener(final AdNetwork network, final RewardedListener parent) {
            this.network = network;
            listener = new WeakReference<>(parent);
        }

        @Override
        public void onAdLoaded() {
            // Records an impression for this network when its ad loads; the caller is not notified
            // here.
            final var context = getContext();
            if (context != null)
                AdImpressionStore.recordImpression(context, network);
        }

        @Override
        public void onAdLoadFailed() {
            final var self = listener.get();
            if (self != null) {
                // With [MaAd, Admob] at index 0, a load failure moves to index 1 and shows Admob
                // at once if it holds an ad; otherwise it reports failure. A context that is not
                // an AppCompatActivity advances the index with no callback.
                if (currentIndex < networks.length - 1) {
                    currentIndex++;
                    final var context = self.getContext();
                    if (context instanceof AppCompatActivity activity) {
                        final var nextNetwork = networks[currentIndex];
                        if (isNetworkReady(nextNetwork)) {
                            showNetwork(activity, self, nextNetwork);
                        }
                        else
                            self.onAdLoadFailed();
                    }
                }
                else {
                    reset();
                    self.onAdLoadFailed();
                }
            }
        }

        @Override
        public void onAdShowFailed() {
            throw new IllegalStateException("This listener should never be used when loading the ad.");
        }

        @Override
        public void onAdDismissed() {
            final var self = listener.get();
            if (self != null)
                self.onAdDismissed();
        }

        @Override
        public void onAdRewarded() {
            throw new IllegalStateException("This listener should never be used when loading the ad.");
        }


        @Override
        public Context getContext() {
            final var self = listener.get();
            return self != null ? self.getContext() : null;
        }
    }

    /**
     * Builds the order on first use, then loads the network at currentIndex; if shouldReload
     * refuses or there are no networks, the caller gets onAdShowFailed.
     */
    public static void load(final Context context, final RewardedListener listener) {
        if (!isInitialized())
            initNetworks(context);
        if (isInitialized() && shouldReload()) {
            lastLoadTime = System.currentTimeMillis();
            loadedIndex = currentIndex;
            final var network = networks[currentIndex];
            switch (network) {
                case MaAd:
                    RewardedAdManager.load(context, new RewardedForwardingListener(listener));
                    break;
                case Admob:
                default:
                    RewardedAdLoader.load(context, new RewardedForwardingListener(listener));
                    break;
            }
        }
        else if  (listener != null) {
            listener.onAdShowFailed();
        }
    }

    private static boolean isNetworkReady(final AdNetwork network) {
        switch (network) {
            case MaAd:
                return RewardedAdManager.isLoaded();
            case Admob:
            default:
                return RewardedAdLoader.isLoaded();
        }
    }
    // Reload if nothing was loaded yet, a later network is due, or 12 seconds have passed.
    private static boolean shouldReload() {
        // Loaded at 1000 ms on index 0: this is false at 5000 ms, and true at 13000 ms or once
        // fail-over moves to index 1.
        return lastLoadTime == -1
                || loadedIndex < currentIndex
                || System.currentTimeMillis() - lastLoadTime >= 12000L;
    }
    public static void show(final AppCompatActivity activity, final RewardedListener listener) {
        if (!isInitialized() || !hasAd3()) {
            throw new IllegalStateException("Attempted to show ad with state: isInit=" + isInitialized() + ", hasAd()=" + RewardedManager.hasAd3());
        }
        showNetwork(activity, listener, networks[currentIndex]);
        // Cleared so the next load can start at once.
        lastLoadTime = -1;
    }
    private static void showNetwork(AppCompatActivity activity, final RewardedListener listener, final AdNetwork network) {
        switch (network) {
            case MaAd:
                RewardedAdManager.show(activity, new RewardedNetworkListener(network, listener));
                break;
            case Admob:
            default:
                // Unknown takes this default branch and is recorded under Unknown, since the
                // network passed in is kept.
                RewardedAdLoader.show(activity, new RewardedNetworkListener(network, listener));
                break;
        }
    }

    /**
     * Releases both loaders; the static order, index and timing fields are kept.
     */
    public static void destroy() {
        RewardedAdLoader.reset();
        RewardedAdManager.release();
    }
}
