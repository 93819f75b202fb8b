/*
 * Checks that each button of the not-enough-cash dialog closes the dialog and routes to its own
 * screen: the store button to the store, and the free button to the cash screen.
 */
package store.ui;

import app.network.DataCache;
import app.resources.ResourceIds;

import cash.ui.CashRedesignFragment;

import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The not-enough-cash dialog's buttons lead to the store and to free cash. */
@RunWith(RobolectricTestRunner.class)
public class NotEnoughCashDialogTest {

    private static void press(AppRun run, int button) {
        // A fresh dialog is shown for each press, since the previous press dismisses it. Settle
        // comes before requireDialog, which throws if the fragment has not created its dialog yet.
        NotEnoughCashDialog.show(run.activity, DataCache.club, 3000000);
        run.settle();
        run.dialog(NotEnoughCashDialog.class).requireDialog().findViewById(button).performClick();
    }

    @Test
    public void itsButtonsOpenTheStoreAndFreeCash() {
        try (AppRun run = AppRun.home()) {
            press(run, ResourceIds.storeButton);
            run.waitFor(() -> run.screen() instanceof StoreFragment && run.dialog(NotEnoughCashDialog.class) == null);
            press(run, ResourceIds.freeButton);
            run.waitFor(() -> run.screen() instanceof CashRedesignFragment && run.dialog(NotEnoughCashDialog.class) == null);
        }
    }
}
