/*
 * Runs two starts in a row against the same stored preferences. The first waits for
 * DoYouLikeDialog, taps its positive button and checks the rated flag. The second triggers
 * InAppReview through the free-cash path and expects no prompt to appear.
 */
package review;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.prefs.SettingsPrefs;

import com.melvetia.AppRun;

import dialog.DoYouLikeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stand-in's review flow fails: the start then offers the app's own rating prompt and opens the ads' consent gate. */
@RunWith(RobolectricTestRunner.class)
public class InAppReviewTest {

    @Test
    public void aFailedReviewOffersTheRatingPromptUntilTheUserRates() {
        try (AppRun run = AppRun.home()) {
            run.waitFor(() -> run.dialog(DoYouLikeDialog.class) != null);
            assertTrue(InAppReview.shown);
            // The prompt is an AlertDialog; its positive button records the rating in
            // SettingsPrefs and dismisses the prompt.
            Dialog prompt = run.dialog(DoYouLikeDialog.class).getDialog();
            ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            run.settle();
            assertTrue(SettingsPrefs.getRatedOnGooglePlay(run.activity));
            assertFalse(prompt.isShowing());
        }
        // The second run reads the same preferences, so the rated flag set above carries over.
        try (AppRun run = AppRun.home()) {
            // Free cash asks for a review too.
            run.activity.onCashClicked();
            // The test waits on the flag rather than on a dialog, since the expected outcome is
            // that no dialog appears.
            run.waitFor(() -> InAppReview.shown);
            run.settle();
            assertNull("a rated game is not offered the prompt again", run.dialog(DoYouLikeDialog.class));
        }
    }
}
