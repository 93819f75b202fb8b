/*
 * Loads and shows an interstitial ad through the configured networks in score order, moving to the
 * next network when one fails. The networks array, currentIndex, lastLoadTime and loadedIndex are
 * static and shared by every caller. Loads get an InterstitialForwardingListener, which fails over
 * on show failure and forwards dismissal. Shows get an InterstitialNetworkListener, which fails
 * over on load failure and records an impression on click. show throws until load has built the
 * order and some network holds an ad.
 */
package app.ads2;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdImpressionStore;
import app.ads.interstitial.MaAdInterstitialManager;
import app.remoteconfig.RemoteConfigValues;
import ads.InterstitialAdLoader;

import java.lang.ref.WeakReference;

public abstract class InterstitialManager {
    /**
     * Index of the network in use; -1 means no order is built or it is empty.
     */
    private static int currentIndex = -1;
    private static AdNetwork[] networks;
    /**
     * Start of the last load that ran, in milliseconds, or -1 before the first.
     */
    private static long lastLoadTime = -1;
    /**
     * The value of currentIndex at that load; shouldReload lets a load through at once when
     * currentIndex has moved past it.
     */
    private static long loadedIndex = -1;

    /**
     * Rewinds to the first network and keeps the existing order, which is not re-sorted
     * afterwards.
     */
    static void reset() {
        resetIndex();
    }
    /**
     * Checks every network, not only the one at currentIndex, so this may be true while the
     * current network has no ad.
     */
    public static boolean hasAd2() {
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
        networks = AdNetwork.sortByPriority(context, RemoteConfigValues.getInterstitialAdProviders());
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
     * Used for loads, and holds the caller weakly; the load, load-failure and click callbacks
     * throw IllegalStateException.
     */
    private static class InterstitialForwardingListener implements InterstitialListener {
        private final WeakReference<InterstitialListener> listener;
        private InterstitialForwardingListener(final InterstitialListener parent) {
            listener = new WeakReference<>(parent);
        }

        @Override
        public void onAdLoaded() {
            throw new IllegalStateException("This listener should never be used when showing the interstitial.");
        }

        @Override
        public void onAdLoadFailed() {
            throw new IllegalStateException("This listener should never be used when showing the interstitial.");
        }

        @Override
        public void onAdShowFailed() {
            final var self = listener.get();
            if (self != null) {
                // Fail-over: advance one network and load it; loadedIndex is now below
                // currentIndex, so the time gap does not block the load.
                if (currentIndex < networks.length - 1) {
                    currentIndex++;
                    if (self.getContext2() != null)
                        load(self.getContext2(), self);
                }
                else {
                    // Every network has been tried: rewind, then reload only if shouldReload
                    // allows it, or else pass the failure on.
                    reset();
                    if (shouldReload()) {
                        if (self.getContext2() != null)
                            load(self.getContext2(), self);
                    }
                    else {
                        self.onAdShowFailed();
                    }
                }
            }
        }

        @Override
        public void onAdDismissed() {
            final var self = listener.get();
            if (self != null)
                self.onAdDismissed();
        }

        @Override
        public Context getContext2() {
            var self = listener.get();
            return self != null ? self.getContext2() : null;
        }

        @Override
        public void onAdClicked() {
            throw new IllegalStateException("This listener should never be used when showing the interstitial.");
        }
    }
    /**
     * Used for shows; network is the one chosen in showNetwork and is used when recording clicks.
     */
    private static class InterstitialNetworkListener implements InterstitialListener {
        private final WeakReference<InterstitialListener> listener;
        private final AdNetwork network;
        private InterstitialNetworkListener(final AdNetwork network, final InterstitialListener parent) {
            this.network = network;
            listener = new WeakReference<>(parent);
        }

        @Override
        public void onAdLoaded() {
            final var self = listener.get();
            if (self != null)
                self.onAdLoaded();
        }

        @Override
        public void onAdLoadFailed() {
            final var self = listener.get();
            if (self != null) {
                // Shows the next network straight away only if it already holds an ad; otherwise
                // it reports load failure. With a context that is not an AppCompatActivity, the
                // index advances and nothing is reported.
                if (currentIndex < networks.length - 1) {
                    currentIndex++;
                    final var context = self.getContext2();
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
            throw new IllegalStateException("This listener should never be used when loading the interstitial.");
        }

        @Override
        public void onAdDismissed() {
            throw new IllegalStateException("This listener should never be used when loading the interstitial.");
        }

        @Override
        public Context getContext2() {
            final var self = listener.get();
            return self != null ? self.getContext2() : null;
        }

        @Override
        public void onAdClicked() {
            // The caller is told first; the impression is stored only while a context can still be
            // reached.
            final var self = listener.get();
            if (self != null)
                self.onAdClicked();
            final var context = getContext2();
            if (context != null)
                AdImpressionStore.recordImpression(context, network);
        }
    }
    /**
     * Builds the order on first use, then starts a load for the network at currentIndex. A load
     * refused by shouldReload, or one with no networks, does nothing and makes no callback.
     */
    public static void load(final Context context, final InterstitialListener listener) {
        if (!isInitialized())
            initNetworks(context);
        if (isInitialized() && shouldReload()) {
            lastLoadTime = System.currentTimeMillis();
            loadedIndex = currentIndex;
            final var network = networks[currentIndex];
            switch (network) {
                case MaAd:
                    MaAdInterstitialManager.load(context, new InterstitialForwardingListener(listener));
                    break;
                case Admob:
                default:
                    InterstitialAdLoader.load(context, new InterstitialForwardingListener(listener));
                    break;
            }
        }
    }
    private static boolean isNetworkReady(final AdNetwork network) {
        switch (network) {
            case MaAd:
                return MaAdInterstitialManager.isAdReady();
            case Admob:
            default:
                return InterstitialAdLoader.isLoaded();
        }
    }
    // Reload if nothing was loaded yet, a later network is due, or 12 seconds have passed.
    private static boolean shouldReload() {
        // Loaded at 1000 ms on index 0: at 12999 ms this is false, at 13000 ms it is true, and it
        // is true at once after fail-over to index 1.
        return lastLoadTime == -1
                || loadedIndex < currentIndex
                || System.currentTimeMillis() - lastLoadTime >= 12000L;
    }
    public static void show(final AppCompatActivity activity, final InterstitialListener listener) {
        if (!isInitialized() || !hasAd2()) {
            throw new IllegalStateException("Attempted to show ad with state: isInit=" + isInitialized() + ", hasAd()=" + InterstitialManager.hasAd2());
        }
        // lastLoadTime is not cleared, so a load right after the show still waits out the 12
        // seconds unless the index has moved.
        InterstitialManager.showNetwork(activity, listener, networks[currentIndex]);
    }
    private static void showNetwork(AppCompatActivity activity, final InterstitialListener listener, final AdNetwork network) {
        switch (network) {
            case MaAd:
                // The recorded network is fixed per branch, so Unknown, which takes the default
                // branch, is recorded as Admob.
                MaAdInterstitialManager.show(activity, new InterstitialNetworkListener(AdNetwork.MaAd, listener));
                break;
            case Admob:
            default:
                InterstitialAdLoader.show(activity, new InterstitialNetworkListener(AdNetwork.Admob, listener));
                break;
        }
    }

    /**
     * Resets the Admob-branch loader and dismisses the MaAd one; the static order, index and
     * timing fields stay as they are.
     */
    public static void destroy() {
        InterstitialAdLoader.reset();
        MaAdInterstitialManager.dismiss();
    }
}
