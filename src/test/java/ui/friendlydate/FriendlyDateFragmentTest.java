/*
 * Covers the friendly tab against the server: listing the club's friendlies, arranging a two-game
 * friendly with dates from a DatePickerDialog, and rejecting and accepting offers. Each test
 * starts through friendlies(), which opens the tab and waits for a known pairing. The h2000dp
 * qualifier makes the test screen 2000dp tall, so more list rows fit on it.
 */
package ui.friendlydate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;

import app.home.HomeTab;

import com.melvetia.AppRun;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The friendly tab: the club's friendlies, arranging one, and answering offers, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class FriendlyDateFragmentTest {

    private static AppRun friendlies() {
        AppRun run = AppRun.home();
        run.activity.onTabSelected(HomeTab.Friendly);
        run.waitFor(() -> run.texts().contains("FC Eichwald - Ashford Rovers"));
        return run;
    }

    /**
     * Counts exact matches among all visible texts, so repeated labels such as statuses can be
     * compared by number.
     */
    private static int count(AppRun run, String text) {
        return Collections.frequency(run.texts(), text);
    }

    @Test
    public void listsTheClubsFriendlies() {
        try (AppRun run = friendlies()) {
            assertTrue(run.texts().contains("Bramley Town - Ashford Rovers"));
            assertTrue(run.texts().contains("Ashford Rovers - Castleford United"));
            // Two of the listed friendlies start out pending.
            assertEquals(2, count(run, "Pending"));
        }
    }

    @Test
    public void anArrangedFriendlyIsSentAndListed() {
        try (AppRun run = friendlies()) {
            run.click("Arrange a friendly");
            run.click("Choose a club");
            run.waitFor(() -> run.texts().contains("Castleford United"));
            run.click("Select");
            // Each pass shifts the picker's preset day by the game number, one day for the first
            // game and two for the second, so the two dates differ.
            for (int game = 1; game <= 2; game++) {
                run.click("Choose a date");
                DatePickerDialog picker = (DatePickerDialog) run.dialog(FriendlyDateFragment.GameDateDialog.class).getDialog();
                picker.updateDate(picker.getDatePicker().getYear(), picker.getDatePicker().getMonth(),
                        picker.getDatePicker().getDayOfMonth() + game);
                // Each game takes two OK presses, and the first one closes the date picker.
                run.click("OK");
                run.click("OK");
            }
            run.click("Send offer");
            // One pairing of these two clubs was already listed, so a count of two means the new
            // offer is shown. Pending rises from two to three.
            run.waitFor(() -> count(run, "Ashford Rovers - Castleford United") == 2);
            assertEquals(3, count(run, "Pending"));
        }
    }

    @Test
    public void anOfferIsRejectedAndAnotherAccepted() {
        try (AppRun run = friendlies()) {
            run.click("Bramley Town - Ashford Rovers");
            run.click("Reject");
            run.waitFor(() -> run.texts().contains("Rejected"));
            run.click("FC Eichwald - Ashford Rovers");
            run.click("Accept");
            // Rejecting one offer and accepting the other clears both pending ones. An accepted
            // count of two means one accepted friendly was already listed.
            run.waitFor(() -> count(run, "Accepted") == 2);
            assertEquals(0, count(run, "Pending"));
        }
    }
}
