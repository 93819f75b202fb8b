package review;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.profile.RateDialog;

import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in's review flow fails: the start then offers the app's own rate dialog and opens the ads' consent gate. */
@RunWith(RobolectricTestRunner.class)
public class InAppReviewTest {

    private static boolean rateDialogShown(AppRun run) {
        for (Fragment f : run.screen().getChildFragmentManager().getFragments()) {
            if (f instanceof RateDialog) return true;
        }
        return false;
    }

    @Test
    public void aFailedReviewOffersTheRateDialog() {
        try (AppRun run = AppRun.home()) {
            run.waitFor(() -> rateDialogShown(run));
            assertTrue(InAppReview.shown);
        }
    }
}
