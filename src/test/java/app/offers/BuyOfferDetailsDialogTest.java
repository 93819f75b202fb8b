/*
 * Opens the transfers tab's offers list and works the buy offer details dialog for a received and
 * a sent offer, checking the toasts and the row status after each answer. offers returns a run
 * already on that list once Dan Mercer shows. details taps a person's action button and fetches
 * the dialog by its tag through PlaceBidDialogTest. click presses a dialog view and then settles.
 */
package app.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import app.R;

import com.melvetia.AppRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import transfers.ui.PlaceBidDialogTest;

/** The offers tab: received and sent buy offers, each answer sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class BuyOfferDetailsDialogTest {

    static Dialog details(AppRun run, String person) {
        PlaceBidDialogTest.clickIn(run, person, R.id.action_button);
        return PlaceBidDialogTest.tabDialog(run, "DialogBuyOfferDetails");
    }

    static void click(AppRun run, Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Settling lets the request's reply and the list refresh land before the caller asserts.
        run.settle();
    }

    /**
     * The caller owns the returned run and must close it, as the tests do with try-with-resources.
     */
    static AppRun offers() {
        AppRun run = AppRun.home();
        run.activity.onTabSelected(app.home.HomeTab.Transfers);
        run.settle();
        run.click("Offers");
        run.waitFor(() -> run.find("Dan Mercer") != null);
        return run;
    }

    @Test
    public void aCounterPriceMustBeatTheOfferAndCanBeCancelledOnceSent() {
        try (AppRun run = offers()) {
            Dialog dialog = details(run, "Dan Mercer");
            assertTrue(((TextView) dialog.findViewById(R.id.sell_header_text)).getText().toString().contains("Bramley Town"));
            click(run, dialog, R.id.buy_offer_details_buy_row);
            TextView price = dialog.findViewById(R.id.buy_price_edittext);
            assertEquals("990,000", price.getText().toString());

            // A price of 900,000 is refused with a minimum of 900,001. 950,000 then clears it, and
            // the row shows it shortened to 950K with the status Answered.
            price.setText("900,000");
            click(run, dialog, R.id.button_secondary);
            assertEquals("The offer must be at least 900,001.", ShadowToast.getTextOfLatestToast());
            price.setText("950,000");
            click(run, dialog, R.id.button_secondary);
            assertTrue(run.texts().toString(), run.texts().containsAll(List.of("950K", "Answered")));

            // The row is reopened, and the primary button now cancels the counter that was sent.
            click(run, details(run, "Dan Mercer"), R.id.button_primary);
            assertTrue(run.texts().toString(), run.texts().contains("Cancelled"));
        }
    }

    @Test
    public void aReceivedOfferIsDeclinedASentOnesAnswerAcceptedAndARowOpensThePerson() {
        try (AppRun run = offers()) {
            Dialog dialog = details(run, "Dan Mercer");
            // The sell row's primary button declines the received offer.
            click(run, dialog, R.id.buy_offer_details_sell_row);
            click(run, dialog, R.id.button_primary);
            assertTrue(run.texts().toString(), run.texts().contains("Rejected"));

            // For Diego Santos, the secondary button accepts the answer to the offer that was
            // sent.
            click(run, details(run, "Diego Santos"), R.id.button_secondary);
            assertEquals("Offer accepted.", ShadowToast.getTextOfLatestToast());
            assertTrue(run.texts().toString(), run.texts().contains("Accepted"));

            // The person in a row opens his details through the activity.
            run.click("Dan Mercer");
            assertTrue(run.screen() instanceof app.player.ui.PlayerDetailsFragment);
        }
    }
}
