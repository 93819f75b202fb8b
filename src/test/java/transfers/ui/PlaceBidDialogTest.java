/*
 * Places bids through the auctions tab's bid dialog and checks what the client refuses, what it
 * sends, and what the server rejects. Other transfer tests use the helpers too. clickIn climbs
 * from a text to the row holding an action id, tabDialog reaches a dialog fragment two fragment
 * managers deep, and bid types an amount and confirms. The first test walks one dialog through a
 * bid that is too low, a bid over the club's cash and a valid bid. The second lists the club's own
 * player for sale and bids on it to reach the server's refusal.
 */
package transfers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.R;
import app.network.DataCache;

import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import staff.ui.PersonType;
import store.ui.NotEnoughCashDialog;

/** Bids from the auctions tab: the dialog's amount rules, the bid sent, and the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class PlaceBidDialogTest {

    /** Clicks the view with this id in the row (or dialog) that shows the text. */
    public static void clickIn(AppRun run, String text, int id) {
        // The text must be on screen and some ancestor must hold the id; otherwise the call ends
        // in an exception instead of returning.
        View v = run.find(text);
        while (v.findViewById(id) == null) v = (View) v.getParent();
        v.findViewById(id).performClick();
        run.settle();
    }

    /** The open dialog of the shown transfers tab. */
    public static Dialog tabDialog(AppRun run, String tag) {
        // The screen's child manager holds the shown tab in fragmentContainer, and the tab's own
        // child manager holds the dialog under its tag. getDialog returns null until that dialog
        // fragment has created its dialog.
        Fragment tab = run.screen().getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        return ((DialogFragment) tab.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /**
     * The amount is set as typed, with thousands separators. Settle runs the queued main-thread
     * work, so the toast or next dialog exists before the caller asserts.
     */
    static void bid(AppRun run, Dialog dialog, String amount) {
        ((TextView) dialog.findViewById(R.id.price_edit)).setText(amount);
        dialog.findViewById(R.id.confirm_button).performClick();
        run.settle();
    }

    @Test
    public void aBidUnderTheMinimumOrOverTheCashStaysHereAndAValidOneIsSent() {
        try (AppRun run = AppRun.home()) {
            run.activity.onTabSelected(app.home.HomeTab.Transfers);
            run.waitFor(() -> run.find("Carl Dean") != null);
            // Only players are listed, also after the list reloads for the bid.
            ((Spinner) run.activity.findViewById(R.id.spinner_person_type)).setSelection(PersonType.Player.getValue());
            // Settle lets the player-only selection take effect before a row is clicked.
            run.settle();
            clickIn(run, "Carl Dean", R.id.transferAction);
            // The bid dialog belongs to the tab, not the activity, so it is looked up by tag among
            // the tab's child fragments.
            Dialog dialog = tabDialog(run, "PlaceBidDialog");

            // Another club holds the bid at 185,000, so it must be beaten.
            bid(run, dialog, "185,000");
            // 185,000 only equals the held bid, so it is refused. The dialog stays open and the
            // field is reset to one more, 185,001.
            assertEquals("The bid must be at least 185,001.", ShadowToast.getTextOfLatestToast());
            assertEquals("185,001", ((TextView) dialog.findViewById(R.id.price_edit)).getText().toString());

            bid(run, dialog, "3,000,000");
            // 3,000,000 is over the club's cash, so the cash dialog opens on top. Dismissing it
            // leaves the same bid dialog ready for the next amount.
            assertNotNull(run.dialog(NotEnoughCashDialog.class));
            run.dialog(NotEnoughCashDialog.class).dismiss();

            // Cash is read right before the valid bid, so the final check measures only its
            // 400,000 deduction.
            int cash = DataCache.club.getEndIndex();
            bid(run, dialog, "400,000");
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());
            assertTrue(run.texts().toString(), run.texts().contains("400K"));
            // The list reloads after the bid. The absence of the coach entry shows that the
            // player-only filter still applies after the reload.
            assertFalse(run.texts().toString(), run.texts().contains("Jonas Ek"));
            assertEquals(cash - 400_000, DataCache.club.getEndIndex());
        }
    }

    @Test
    public void aBidTheServerRefusesShowsItsText() {
        try (AppRun run = AppRun.home()) {
            run.activity.onTabSelected(app.home.HomeTab.Transfers);
            run.waitFor(() -> run.find("Carl Dean") != null);
            // Lists the club's own player for sale through the sell tab and the sell dialog, so
            // that player then appears among the auctions.
            run.click("Sell");
            run.click("Player");
            clickIn(run, "Tom Archer", R.id.playerCommon_action);
            tabDialog(run, "DialogSellPerson").findViewById(R.id.confirm_button).performClick();
            run.settle();
            run.click("Auctions");
            run.waitFor(() -> run.find("Tom Archer") != null);

            // The client lets a club bid on its own player; the server refuses.
            int cash = DataCache.club.getEndIndex();
            clickIn(run, "Tom Archer", R.id.transferAction);
            bid(run, tabDialog(run, "PlaceBidDialog"), "500,000");
            assertEquals("You cannot bid on the players you sell.", ShadowToast.getTextOfLatestToast());
            // The unchanged cash shows that the refused bid deducted nothing on the client.
            assertEquals(cash, DataCache.club.getEndIndex());
        }
    }
}
