/*
 * Reaches the upgrade screens through the Facilities tab and checks the levels, prices and
 * remaining count shown. Buying goes through open, then pick, then the confirmation dialog in buy.
 * A confirmed purchase lowers DataCache.club's getEndIndex by the price and shows the upgrade as
 * running. Once two costly upgrades have emptied the cash, picking an option brings up
 * NotEnoughCashDialog.
 */
package app.ui.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import app.network.DataCache;
import app.resources.ResourceIds;

import com.melvetia.AppRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import store.ui.NotEnoughCashDialog;

/** The upgrade screens from the facilities route: levels and prices from the server, buying an upgrade. */
@RunWith(RobolectricTestRunner.class)
public class BaseUpgradeFragmentTest {

    /** Opens a facility from the facilities screen and waits for its prices. */
    public static void open(AppRun run, String facility) {
        run.activity.onTabSelected(app.home.HomeTab.Facilities);
        run.waitFor(() -> run.screen() instanceof FacilitiesFragment);
        run.click(facility);
        // "Select" and "Current level" show only once the prices have arrived.
        run.waitFor(() -> run.texts().contains("Select") && run.texts().contains("Current level"));
    }

    /** Picks an option (0 Normal, 1 2× faster, 2 4× faster) on the open screen. */
    public static void pick(AppRun run, int option) {
        // An option outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        int[] rows = {ResourceIds.option_one_layout, ResourceIds.option_two_layout, ResourceIds.option_three_layout};
        run.screen().requireView().findViewById(rows[option]).findViewById(ResourceIds.option_button).performClick();
        run.settle();
    }

    /** Picks an option and confirms it in the upgrade screen's confirmation dialog. */
    public static void buy(AppRun run, int option) {
        pick(run, option);
        // The confirmation is looked up by the tag "ConfirmAcademyUpgrade" for every facility that
        // buy is used on.
        DialogFragment confirm = (DialogFragment) run.screen().getChildFragmentManager().findFragmentByTag("ConfirmAcademyUpgrade");
        confirm.requireDialog().findViewById(ResourceIds.confirm_button).performClick();
        // "Upgrading to level" text shows only after the server has accepted the purchase.
        run.waitFor(() -> run.texts().stream().anyMatch(t -> t.startsWith("Upgrading to level")));
    }

    @Test
    public void aConfirmedUpgradeIsSentLowersTheCashAndShowsAsRunning() {
        try (AppRun run = AppRun.home()) {
            open(run, "Academy");
            List<String> texts = run.texts();
            assertTrue(texts.toString(), texts.containsAll(List.of("2", "3", "Upgrade to Academy level 3", "16 left", "300K", "800K")));
            int cash = DataCache.club.getEndIndex();
            buy(run, 0);
            texts = run.texts();
            assertTrue(texts.toString(), texts.containsAll(List.of(
                    app.helpers.NumberUtils.formatCompactNumber(cash - 300000), "Upgrading to level 3", "2")));
            assertEquals(cash - 300000, DataCache.club.getEndIndex());
        }
    }

    @Test
    public void anUpgradeTheClubCannotPayShowsNotEnoughCash() {
        try (AppRun run = AppRun.home()) {
            // The fastest option on Stadium and then on Fitness center spends enough that
            // Academy's 300,000 normal option can no longer be paid.
            open(run, "Stadium");
            buy(run, 2);
            open(run, "Fitness center");
            buy(run, 2);
            open(run, "Academy");
            pick(run, 0);
            assertNotNull(run.dialog(NotEnoughCashDialog.class));
            // "%,d" groups digits in the default locale, matching the dialog's display of the
            // current cash next to the price.
            assertTrue(run.texts().toString(), run.texts().containsAll(List.of(String.format("%,d", DataCache.club.getEndIndex()), "300,000")));
        }
    }
}
