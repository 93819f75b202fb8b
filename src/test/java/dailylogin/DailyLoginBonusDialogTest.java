/*
 * Starts into home on a day whose login bonus the server has already paid, and checks the bonus
 * dialog and the club's end index. It then doubles the bonus once through the ad callback and
 * claims it. Finally it builds a second activity the same day and expects no dialog and no further
 * change.
 */
package dailylogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import app.home.HomeFragment;
import app.network.DataCache;
import app.resources.ResourceIds;

import com.melvetia.AppRun;
import com.melvetia.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyLoginBonusDialogTest {

    @Test
    public void theDayFirstStartOffersTheBonusAndADoublingPaysItAgainOnce() {
        try (AppRun run = AppRun.home()) {
            run.settle();
            // The server paid the day's bonus at login; no rewarded ad fills, so the dialog offers the claim.
            DailyLoginBonusDialog dialog = DailyLoginBonusDialog.find(run.activity);
            // The dialog shows the 5000 bonus as 5.00K, with two decimals after the thousands.
            assertEquals("5.00K", text(dialog, ResourceIds.claimed_text));
            // 2505000 already includes the 5000 bonus paid at login.
            assertEquals(2505000, DataCache.club.getEndIndex());

            dialog.onAdDismissed(); // a rewarded ad watched to its end
            run.settle();
            assertEquals("Bonus claimed: 5.00K (5.00K)", text(dialog, ResourceIds.claimed_text));
            dialog.getView().findViewById(ResourceIds.claim_button).performClick();
            run.settle();
            assertNull(DailyLoginBonusDialog.find(run.activity));
            // The doubling adds another 5000: 2505000 + 5000 = 2510000.
            assertEquals(2510000, DataCache.club.getEndIndex());

            // Started again the same day: no dialog, and the server kept both payments.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits until the second activity's content container holds home before looking for
            // the dialog.
            run.waitFor(() -> again.getSupportFragmentManager().findFragmentById(ResourceIds.content_container) instanceof HomeFragment);
            run.settle();
            assertNull(DailyLoginBonusDialog.find(again));
            assertEquals(2510000, DataCache.club.getEndIndex());
        }
    }

    private static String text(DailyLoginBonusDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }
}
