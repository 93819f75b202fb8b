/*
 * Works the sell section of the transfers tab. It lists person types and players, opens one
 * player's sell dialog from his action button, and checks the price validation toasts and the
 * resulting listing in Auctions. A second test sorts the players by a header and checks that the
 * order is saved in SettingsPrefs.
 */
package app.roster.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import app.R;
import app.model.Player2;
import app.prefs.SettingsPrefs;

import com.melvetia.AppRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import transfers.ui.PlaceBidDialogTest;

/** The sell tab: the roster by person type, its players sorted by a tapped header, a player listed at a typed price. */
@RunWith(RobolectricTestRunner.class)
public class DialogSellPersonTest {

    @Test
    public void aPlayerIsListedAtTheTypedPriceAndAnEmptyOrZeroPriceIsRefused() {
        try (AppRun run = AppRun.home()) {
            run.activity.onTabSelected(app.home.HomeTab.Transfers);
            run.settle();
            run.click("Sell");
            assertTrue(run.texts().containsAll(List.of("Player", "Coach", "Physio", "Scout")));
            run.click("Player");
            PlaceBidDialogTest.clickIn(run, "Tom Archer", R.id.playerCommon_action);
            Dialog dialog = PlaceBidDialogTest.tabDialog(run, "DialogSellPerson");
            TextView price = dialog.findViewById(R.id.price_edit);

            // Validation runs as the text changes, before confirm is pressed. An empty field gives
            // the upper-bound message, and 0 gives the lower bound of 1.
            price.setText("");
            assertEquals("The price can be at most 2147M.", ShadowToast.getTextOfLatestToast());
            price.setText("0");
            assertEquals("The price must be at least 1.", ShadowToast.getTextOfLatestToast());
            // Grouped digits are accepted, and Auctions later shows this price as 650K.
            price.setText("650,000");
            dialog.findViewById(R.id.confirm_button).performClick();
            run.settle();
            assertEquals("Listed for sale.", ShadowToast.getTextOfLatestToast());

            run.click("Auctions");
            run.waitFor(() -> run.find("Tom Archer") != null);
            assertTrue(run.texts().contains("650K"));
        }
    }

    @Test
    public void aTappedHeaderSortsThePlayers() {
        try (AppRun run = AppRun.home()) {
            run.activity.onTabSelected(app.home.HomeTab.Transfers);
            run.settle();
            run.click("Sell");
            run.click("Player");
            // Salary is the last header, so the next text is the first player.
            assertEquals("Tom Archer", run.texts().get(run.texts().indexOf("Salary") + 1));
            run.click("Age");
            List<String> texts = run.texts();
            assertEquals(Player2.SortOrder.Age, SettingsPrefs.getSortPlayersBy(run.activity));
            // The expected name sits four texts past the arrowed header, an offset that depends on
            // the row layout.
            assertEquals("the youngest first", "Sean Walsh", texts.get(texts.indexOf("⬇️ Age") + 4));
        }
    }
}
