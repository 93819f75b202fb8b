/*
 * Resets the interstitial screen counter, enables interstitials, then moves between home tabs one
 * screen at a time. It checks that the billboard dialog appears on the third screen and not the
 * second, and that the interstitial dialog is missing after screen 8 but present after screen 9.
 */
package app.ads5;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.ads.interstitial.MaAdInterstitialDialog;
import app.ads.rewarded.RewardedAdDialog;
import app.home.HomeTab;
import app.prefs.SettingsPrefs;

import com.melvetia.AppRun;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Full-screen ads every n-th screen (the default n is 3): with no ad network fill, the in-house
 * ads from the stand-in server show, the app-open (billboard) ad first, then an interstitial.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {

    /**
     * Even numbers open News and odd numbers open Friendly, so consecutive calls always switch to
     * a different tab.
     */
    private static void open(AppRun run, int screen) {
        run.activity.onTabSelected(screen % 2 == 0 ? HomeTab.News : HomeTab.Friendly);
        run.settle();
        run.settle();
    }

    @Test
    public void inHouseAdsShowOnEveryThirdScreen() throws Exception {
        // The screen count is kept per process; this run counts from its own start.
        Field counter = InterstitialAdManager.class.getDeclaredField("adCounter");
        // adCounter is private, so reflection is needed to reset it.
        counter.setAccessible(true);
        // The target is null because the field is static.
        counter.setInt(null, 0);
        SettingsPrefs.setInterstitialEnabled(RuntimeEnvironment.getApplication(), true);
        try (AppRun run = AppRun.home()) {
            run.settle();
            // Screen 2 is not a multiple of 3, so no billboard yet.
            open(run, 2);
            assertNull(run.dialog(RewardedAdDialog.class));
            // Screen 3 is the first multiple of the default n of 3, and the first full-screen ad
            // shown is the billboard.
            open(run, 3);
            assertNotNull(run.dialog(RewardedAdDialog.class));
            for (int screen = 4; screen <= 8; screen++) open(run, screen);
            assertNull(run.dialog(MaAdInterstitialDialog.class));
            // Screen 9 is the next screen after 8 and brings the interstitial dialog.
            open(run, 9);
            assertNotNull(run.dialog(MaAdInterstitialDialog.class));
        }
    }
}
