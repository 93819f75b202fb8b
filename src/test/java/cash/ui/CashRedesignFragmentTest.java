/*
 * Sets the rewarded-ad provider order in remote config, opens the cash screen and watches one ad
 * to its close. It then checks that the server credit raises the cash by 5000, lowers the ads left
 * from 5 to 4 and shows the earned-amount dialog. The 12 s sleep and the 30 s looper advance
 * follow the waits the ads impose.
 */
package cash.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.network.DataCache;
import app.resources.ResourceIds;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melvetia.AppRun;

import java.time.Duration;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The free-cash screen: a rewarded ad, here the app's in-house one, is claimed through the server. */
@RunWith(RobolectricTestRunner.class)
public class CashRedesignFragmentTest {

    @After
    public void configDefaults() {
        // Empties the provider order set by the test, so other tests get the app's own defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of());
    }

    @Test
    public void aWatchedRewardedAdIsClaimedAndRaisesTheCash() throws InterruptedException {
        // AdMob (the stand-in: no fill) first, then the in-house ads
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("ad_providers_rewarded", "Admob-MaAd"));
        try (AppRun run = AppRun.home()) {
            // The daily bonus dialog's ad load at the start holds further loads back for 12 s.
            Thread.sleep(12000);
            int cash = DataCache.club.getEndIndex();
            run.activity.onCashClicked();
            run.waitFor(() -> run.texts().contains("Watch ad"));
            // Before any ad is watched, all five of the day's ads are available.
            assertTrue(run.texts().toString(), run.texts().contains("5 of 5 ads left to watch"));
            run.click("Watch ad");
            // The in-house ad can be closed after its 30 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            run.click("Close");
            // The credit arrives through the server, so this waits for it rather than checking at
            // once.
            run.waitFor(() -> DataCache.club.getEndIndex() == cash + 5000);
            assertTrue(run.texts().toString(), run.texts().contains("4 of 5 ads left to watch"));
            DialogFragment earned = (DialogFragment) run.screen().getChildFragmentManager().findFragmentByTag("DialogAmountEarned");
            assertNotNull(earned);
            // The dialog shows the plain amount, without grouping.
            assertEquals("5000", ((TextView) earned.requireDialog().findViewById(ResourceIds.amountText)).getText().toString());
        }
    }
}
