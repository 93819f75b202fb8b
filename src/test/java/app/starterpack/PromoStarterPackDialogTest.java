/*
 * Opens the starter-pack window through remote-config defaults and checks that the dialog appears
 * at home with its price, button text and day count. It checks that a buy leaves the cash
 * unchanged and that, once closed, the pack can be reopened from the home card. The static
 * dialogShown flag must be cleared before AppRun starts the activity, and the defaults are emptied
 * after each test.
 */
package app.starterpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.network.DataCache;
import app.resources.ResourceIds;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melvetia.AppRun;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The starter pack offered at the start when remote config opens its window, bought through billing. */
@RunWith(RobolectricTestRunner.class)
public class PromoStarterPackDialogTest {

    /**
     * Empties the defaults this test set, so the window is not open for tests that run after it.
     */
    @After
    public void configDefaults() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of());
    }

    /**
     * Looked up under the current screen's child fragment manager by tag; null while the dialog is
     * not shown.
     */
    private static PromoStarterPackDialog dialog(AppRun run) {
        return (PromoStarterPackDialog) run.screen().getChildFragmentManager().findFragmentByTag("DialogPromoStarterPack");
    }

    @Test
    public void theWindowOpensAtTheStartWithTheCashTiersPackAndBuyingIsAnsweredUnpaid() {
        // A registration age anywhere from 0 to 365 days falls inside the window, and the window
        // lasts 3 days.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("promo_starter_enabled", true,
                "promo_starter_days_since_register_min", 0, "promo_starter_days_since_register_max", 365,
                "promo_starter_days_duration", 3));
        // AppRun's reset does not touch this class, so the flag is cleared here or an earlier
        // showing would keep the dialog away.
        PromoStarterPackDialog.dialogShown = false;
        try (AppRun run = AppRun.home()) {
            run.waitFor(() -> dialog(run) != null);
            // 2.5M cash: the 1.2M pack, for the three days of the window
            TextView price = dialog(run).requireDialog().findViewById(ResourceIds.textPrice);
            Button buy = dialog(run).requireDialog().findViewById(ResourceIds.buttonBuy);
            assertEquals("1.20M", price.getText().toString());
            assertEquals("Buy (€5.00)", buy.getText().toString());
            assertEquals("02", ((TextView) dialog(run).requireDialog().findViewById(ResourceIds.textDays)).getText().toString());
            int cash = DataCache.club.getEndIndex();
            buy.performClick();
            run.settle();
            // The purchase is answered unpaid, so the club's getEndIndex value stays where it was
            // before the click.
            assertEquals(cash, DataCache.club.getEndIndex());

            // Closed, the pack stays on the home toolbar's card while its window runs.
            dialog(run).requireDialog().findViewById(ResourceIds.buttonClose).performClick();
            // Going to finances and back reloads home, where the card, not the dialog, carries the
            // pack.
            run.activity.onFinancesClick();
            run.settle();
            run.activity.onBackPressed();
            // Both conditions are needed: home must be back and the closed dialog gone, or the
            // reopening below proves nothing.
            run.waitFor(() -> run.screen() instanceof app.home.HomeFragment && dialog(run) == null);
            View card = run.activity.findViewById(ResourceIds.starterPackCard);
            run.waitFor(card::isShown);
            card.performClick();
            // A tap on the card reopens the same dialog tag.
            run.waitFor(() -> dialog(run) != null);
        }
    }
}
