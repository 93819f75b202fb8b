/*
 * Decides per call whether to show a rating-style dialog or an ad. tryShowOnStart and
 * tryShowOnResume both go through showAdIfDue, which shows DoYouLikeDialog if the user has neither
 * opted out nor rated and enough days have passed, then stores today's day number. maybeShowAd
 * instead counts calls and, on every n-th call with interstitials enabled and ad data cached,
 * shows a billboard dialog first if one is available, then a loaded interstitial, and otherwise
 * starts a load.
 */
package app.ads5;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.AppOpenManager;
import app.ads2.InterstitialListener;
import app.ads2.InterstitialManager;
import app.helpers.DateUtils;
import app.helpers.DeviceInfo;
import app.network.DataCache;
import app.prefs.SettingsPrefs;
import app.remoteconfig.RemoteConfigValues;
import cash.ui.BillboardAheadDialog;
import dialog.DoYouLikeDialog;

public abstract class InterstitialAdManager {

    /**
     * Shared by all callers in the process and never persisted, so the n-th-call cycle starts
     * again from zero when the process restarts.
     */
    private static int adCounter = 0;

    private static boolean shouldShowAd(AppCompatActivity context) {
        // Check if the user has already rated and don't ask to rate
        if (!SettingsPrefs.getDontAskForRate(context) && !SettingsPrefs.getRatedOnGooglePlay(context)) {

            if (!SettingsPrefs.hasDoYouLikeDayShown(context)) {
                return DeviceInfo.daysSinceInstall(context) >= RemoteConfigValues.getDoYouLikeMinDays();
            } else {
                // Example: the dialog was shown on day 100, today is day 107 and the interval is
                // 7, so 7 >= 7 and the dialog is due again.
                return DateUtils.currentDaysSinceEpoch() - SettingsPrefs.getDoYouLikeDayShown(context) >= RemoteConfigValues.getDoYouLikeInterval();
            }
        }
        return false;
    }

    private static boolean showAdIfDue(AppCompatActivity context) {
        boolean doYouLikeDialogShown = false;
        if (shouldShowAd(context)) {
            DoYouLikeDialog.show(context);
            // Remember the day the dialog was shown.
            SettingsPrefs.setDoYouLikeDayShown(context, DateUtils.currentDaysSinceEpoch());
            doYouLikeDialogShown = true;
        }
        return doYouLikeDialogShown;
    }

    /**
     * The counter rises on every call, even when the other checks fail; with a frequency of 3,
     * only calls 3, 6 and 9 can show anything.
     */
    public static boolean maybeShowAd(AppCompatActivity context, InterstitialListener listener) {
        // Increment the counter
        adCounter++;

        // Check if it's time to show the ad (every 'n' calls)
        if (SettingsPrefs.getInterstitialEnabled(context) && (DataCache.availableAds != null) && adCounter % SettingsPrefs.getInterstitialFrequency(context) == 0) {
            if (DataCache.availableAds.getBillboardCount() > 0 && AppOpenManager.hasAd4()) {
                // Show billboard dialog.
                BillboardAheadDialog.showBillboardAhead(context);
                return true;
            }
            if (DataCache.availableAds.getInterstitialCount() > 0) {
                // Without a ready ad, this call only starts a load with no listener and returns
                // false; a later due call can show the loaded ad.
                if (InterstitialManager.hasAd2()) {
                    // Show the interstitial ad.
                    InterstitialManager.show(context, listener);
                    return true;
                } else {
                    // Load the interstitial ad.
                    InterstitialManager.load(context, null);
                }
            }
        }
        return false;
    }

    public static boolean tryShowOnStart(AppCompatActivity context) {
        return showAdIfDue(context);
    }

    public static boolean tryShowOnResume(AppCompatActivity context) {
        return showAdIfDue(context);
    }

}
