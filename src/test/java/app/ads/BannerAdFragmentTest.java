/*
 * Starts the app with the banner enabled, waits until the banner container shows text, then turns
 * the banner off with the switch on the cash screen. It then checks that the setting is stored as
 * off and that no visible text is left in the container. bannerTexts gathers the non-empty texts
 * of visible views below the banner container.
 */
package app.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prefs.SettingsPrefs;
import app.resources.ResourceIds;

import com.melvetia.AppRun;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner after login: with no ad network fill, the in-house ad from the stand-in server shows; the free-cash switch hides it. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdFragmentTest {

    /**
     * Returns an empty list when the container is hidden or holds no text.
     */
    private static List<String> bannerTexts(AppRun run) {
        List<String> out = new ArrayList<>();
        collect(run.activity.findViewById(ResourceIds.banner_container), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view and everything under it add nothing, so hiding the container empties the
        // list.
        if (!v.isShown()) return;
        // Empty TextViews are skipped, so a banner that has not loaded yet does not count as
        // shown.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void theInHouseBannerShowsAfterLoginAndHidesWhenSwitchedOff() {
        // The setting is stored before the app starts, so the banner is on from the first screen.
        SettingsPrefs.setBannerEnabled(RuntimeEnvironment.getApplication(), true);
        try (AppRun run = AppRun.home()) {
            // The in-house banner loads asynchronously after login, so the test waits until it has
            // text.
            run.waitFor(() -> !bannerTexts(run).isEmpty());
            // The banner switch is on the cash screen, which has to be opened first.
            run.activity.onCashClicked();
            run.waitFor(() -> run.screen() instanceof cash.ui.CashRedesignFragment);
            run.activity.findViewById(ResourceIds.bannerSwitch).performClick();
            run.settle();
            assertFalse(SettingsPrefs.getBannerEnabled(run.activity));
            // The texts themselves go into the failure message, so a failure shows what was still
            // visible.
            assertTrue(bannerTexts(run).toString(), bannerTexts(run).isEmpty());
        }
    }
}
