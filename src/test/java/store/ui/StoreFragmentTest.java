/*
 * Exercises the store screen against the billing client: the product list with prices, a purchase
 * answered unpaid that leaves club cash unchanged, and a purchase the client already holds being
 * verified, credited and consumed. The @Before hook resets the billing manager singleton so each
 * test connects anew. The @After hook empties the shared owned-purchases list, so one test's
 * purchase never reaches the next.
 */
package store.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.network.DataCache;

import billing.BillingManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.melvetia.AppRun;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store from the toolbar's money button, with the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreFragmentTest {

    /** Billing connects afresh, as at a process start: the manager outlives one test in the sandbox. */
    @Before
    public void freshBilling() throws ReflectiveOperationException {
        // Reflection reaches the private connected flag by name. If that field is renamed, every
        // test here fails with NoSuchFieldException.
        Field connected = BillingManager.class.getDeclaredField("connected");
        connected.setAccessible(true);
        connected.set(BillingManager.getInstance(), false);
    }

    @After
    public void noPurchases() {
        BillingClient.ownedPurchases.clear();
    }

    private static void openStore(AppRun run) {
        run.activity.onMoneyClicked();
        // Waiting for a price text, not just the screen type, ensures the product list has loaded
        // before anything is clicked.
        run.waitFor(() -> run.screen() instanceof StoreFragment && run.texts().contains("€2.00"));
    }

    @Test
    public void listsTheProductsAndAPurchaseAnsweredUnpaidGrantsNothing() {
        try (AppRun run = AppRun.home()) {
            openStore(run);
            assertTrue(run.texts().toString(), run.texts().containsAll(List.of("100K", "€2.00", "700K", "€10.00", "10.0M", "€100.00")));
            int cash = DataCache.club.getEndIndex();
            run.click("€10.00");
            // The click runs the purchase flow, but no payment is made, so the value read before
            // the click must be unchanged.
            assertEquals(cash, DataCache.club.getEndIndex());
        }
    }

    @Test
    public void aPurchaseTheStoreHoldsIsVerifiedAndItsCoinsAdded() throws Exception {
        // The purchase is queued before the app starts, so opening the store finds it among the
        // owned purchases. Its product id is the 700K pack's.
        BillingClient.ownedPurchases.add(new Purchase(
                "{\"productId\":\"consumable.10eur.coins700k\",\"purchaseToken\":\"token-1\",\"orderId\":\"GPA.1\",\"purchaseTime\":1}", "signature"));
        try (AppRun run = AppRun.home()) {
            openStore(run);
            // 700K on the 2.5M the club had, and the day's login bonus
            run.waitFor(() -> DataCache.club.getEndIndex() == 3205000);
            // The list empties once the purchase is consumed, which happens after the credit.
            run.waitFor(BillingClient.ownedPurchases::isEmpty);
        }
    }
}
