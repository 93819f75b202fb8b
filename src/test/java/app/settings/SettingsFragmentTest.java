/*
 * Opens the settings screen through the activity and checks its switches. A server notification
 * switch is saved with an UPDATE_NOTIFICATIONS request and read back on reopening, the local
 * mobile-data switches are stored in SettingsPrefs, and the ads switch lets the banner load. open
 * waits for SettingsFragment, settles, and returns the named switch.
 */
package app.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;

import app.prefs.SettingsPrefs;
import app.resources.ResourceIds;


import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import review.InAppReview;

/** Settings: server notification switches saved and loaded, local switches kept, the ads switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private static CompoundButton open(AppRun run, int switchId) {
        run.activity.onActionClicked();
        run.waitFor(() -> run.screen() instanceof SettingsFragment);
        // Settling after the fragment appears lets the loaded values reach the switches before the
        // caller reads them.
        run.settle();
        return run.activity.findViewById(switchId);
    }

    @Test
    public void notificationSwitchIsSavedOnTheServerAndSeenOnReopening() {
        try (AppRun run = AppRun.home()) {
            CompoundButton buyOffers = open(run, ResourceIds.switch_notif_buy_offers);
            assertTrue(buyOffers.isChecked());
            buyOffers.performClick();
            run.settle();
            assertTrue(run.server.received.stream()
                    .anyMatch(r -> r.startsWith("UPDATE_NOTIFICATIONS ") && r.contains("buyOffers=false")));
            // The switch stays off once the request has gone out.
            assertFalse(buyOffers.isChecked());

            run.activity.onBackPressed();
            run.settle();
            assertFalse(open(run, ResourceIds.switch_notif_buy_offers).isChecked());
            // A switch that was not touched keeps its on state.
            assertTrue(((CompoundButton) run.activity.findViewById(ResourceIds.switch_notif_friendly_offers)).isChecked());
        }
    }

    @Test
    public void localSwitchesAreKeptAndTheAdsSwitchTurnsTheBannerOn() {
        // The review flow has run and the cash screen's banner switch is on: the banner may load.
        try (AppRun run = AppRun.home()) {
            // This flag is static, so finally resets it for later tests.
            InAppReview.shown = true;
            SettingsPrefs.setBannerEnabled(run.activity, true);
            open(run, ResourceIds.switch_avatars_mobile_data).performClick();
            CompoundButton ads = run.activity.findViewById(ResourceIds.switch_ads_mobile_data);
            // Two clicks return the switch to where it began, which the assert shows to be on,
            // writing off and then on.
            ads.performClick();
            ads.performClick();
            run.settle();
            assertTrue(SettingsPrefs.getAdsEnabledOnMobileData(run.activity));
            // With no network fill, the in-house banner from the stand-in shows.
            run.waitFor(() -> AppRun.find(run.activity.findViewById(ResourceIds.banner_container), "Boot Room") != null);

            // Back from a screen opened over the settings, the switch still answers.
            run.activity.onInfoClick();
            // Leaving and coming back checks that the switch still answers a click.
            run.waitFor(() -> run.screen() instanceof standings.StandingsFragment);
            run.activity.onBackPressed();
            run.waitFor(() -> run.screen() instanceof SettingsFragment);
            run.activity.findViewById(ResourceIds.switch_ads_mobile_data).performClick();
            run.settle();
            assertFalse(SettingsPrefs.getAdsEnabledOnMobileData(run.activity));

            run.activity.onBackPressed();
            run.settle();
            // The avatars switch, clicked once at the start, is still off on a freshly opened
            // screen.
            assertFalse(open(run, ResourceIds.switch_avatars_mobile_data).isChecked());
        } finally {
            InAppReview.shown = false;
        }
    }
}
