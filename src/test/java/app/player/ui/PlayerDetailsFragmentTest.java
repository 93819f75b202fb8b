/*
 * Opens a player's details screen from the squad list and checks its tabs, listing for sale,
 * contract termination with its countdown and cash charge, and an offer for another club's player.
 * contractOf reaches the screen through TeamScreenFragmentTest.team and waits until the club name
 * shows. The overload that takes a run lets a test change state first, such as spending cash on
 * upgrades.
 */
package app.player.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.network.DataCache;

import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.upgrade.BaseUpgradeFragmentTest;

import store.ui.NotEnoughCashDialog;

import ui.team.TeamScreenFragmentTest;

/** A player's details from the squad: profile, attributes and contract, and the contract's actions. */
@RunWith(RobolectricTestRunner.class)
public class PlayerDetailsFragmentTest {

    private static AppRun contractOf(String name) {
        // This form starts a fresh run, which the caller must close.
        return contractOf(AppRun.home(), name);
    }

    private static AppRun contractOf(AppRun run, String name) {
        TeamScreenFragmentTest.team(run);
        run.click(name);
        run.waitFor(() -> run.screen() instanceof PlayerDetailsFragment && run.find("Ashford Rovers") != null);
        return run;
    }

    @Test
    public void aTappedPlayerShowsHisTabsAndIsListedForSale() {
        try (AppRun run = contractOf("Tom Archer")) {
            assertTrue(run.texts().contains("7.1/10"));
            run.click("Attributes");
            assertTrue(run.texts().containsAll(java.util.Arrays.asList("Dribble", "Game sense", "Charismatic")));
            run.click("Contract");
            assertTrue(run.texts().contains("9,600"));
            run.click("Sell");
            TeamScreenFragmentTest.clickInDialog(run, "Sell");
            assertEquals("Listed for sale.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void terminatingCountsDownBeforeItChargesTheSalary() {
        try (AppRun run = contractOf("Tom Archer")) {
            // The club's cash is read from its end index before terminating, so it can be compared
            // afterwards.
            int cash = DataCache.club.getEndIndex();
            run.click("Contract");
            run.click("Terminate contract");
            // The cost shows, and the confirm button counts the seconds down before it can be pressed.
            assertTrue(TeamScreenFragmentTest.inDialog("-9,600") != null);
            // While the countdown runs, no view in the dialog reads Confirm.
            assertEquals(null, TeamScreenFragmentTest.inDialog("Confirm"));
            // Five settles are given for the countdown to end before Confirm is looked for.
            for (int i = 0; i < 5; i++) run.settle();
            TeamScreenFragmentTest.clickInDialog(run, "Confirm");
            run.waitFor(() -> DataCache.club.getEndIndex() != cash);
            // The cash drops by exactly the salary shown, so cash of 20,000 becomes 10,400.
            assertEquals(cash - 9600, DataCache.club.getEndIndex());
        }
    }

    @Test
    public void aTerminationTheCashNoLongerCoversAfterUpgradesIsRefused() {
        try (AppRun run = AppRun.home()) {
            BaseUpgradeFragmentTest.open(run, "Stadium");
            // Upgrades are bought until the cash is below the 9,600 termination cost.
            BaseUpgradeFragmentTest.buy(run, 2);
            BaseUpgradeFragmentTest.open(run, "Academy");
            BaseUpgradeFragmentTest.buy(run, 2);
            BaseUpgradeFragmentTest.open(run, "EvreDex");
            BaseUpgradeFragmentTest.buy(run, 1);
            assertTrue(DataCache.club.getEndIndex() < 9600);
            contractOf(run, "Tom Archer");
            run.click("Contract");
            run.click("Terminate contract");
            // Too little cash opens NotEnoughCashDialog instead of the countdown dialog.
            assertTrue(run.dialog(NotEnoughCashDialog.class) != null);
        }
    }

    @Test
    public void anOfferForAnotherClubsPlayerIsSentAndThenPending() {
        try (AppRun run = AppRun.home()) {
            // The details open straight from a person id, without going through the squad list.
            run.activity.onPersonRequest(201);
            run.waitFor(() -> run.find("Bramley Town") != null);
            run.click("Contract");
            run.click("Make offer");
            TeamScreenFragmentTest.clickInDialog(run, "Send offer");
            assertEquals("Offer sent.", ShadowToast.getTextOfLatestToast());
            // After the offer is sent, the contract tab's action changes to View offer.
            assertTrue(run.texts().contains("View offer"));
        }
    }
}
