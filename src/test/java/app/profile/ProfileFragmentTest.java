/*
 * Opens the profile screen through the activity and checks its about tab, the rate dialog reached
 * from Sign in, and the feedback dialog, whose message must reach the server's log of received
 * requests. open waits until Sign in shows and returns the current screen cast to ProfileFragment.
 */
package app.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import app.resources.R;
import app.resources.ResourceIds;

import com.melvetia.AppRun;

import dialog.FeedbackDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile's about tab, the rate dialog with its Play Games link, and the feedback dialog. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    private static ProfileFragment open(AppRun run) {
        run.activity.onSeasonScreenOpened();
        run.waitFor(() -> run.find("Sign in") != null);
        return (ProfileFragment) run.screen();
    }

    @Test
    public void aboutTabShowsTheVersion() {
        try (AppRun run = AppRun.home()) {
            open(run);
            run.click("b");
            assertTrue(run.texts().toString(), run.texts().contains("Version 1.0"));
        }
    }

    @Test
    public void rateDialogLeadsToPlayGamesWhichNeverSignsIn() {
        try (AppRun run = AppRun.home()) {
            ProfileFragment profile = open(run);
            View signIn = run.activity.findViewById(ResourceIds.R3);
            run.click("Sign in");
            // Sign in stays disabled while the rate dialog is open.
            assertFalse(signIn.isEnabled());
            RateDialog rate = (RateDialog) profile.getChildFragmentManager().findFragmentByTag("DialogRate");
            // The rate button closes the dialog and enables Sign in again without signing in.
            rate.getDialog().findViewById(ResourceIds.button_rate).performClick();
            run.settle();
            assertNull(profile.getChildFragmentManager().findFragmentByTag("DialogRate"));
            assertTrue(signIn.isEnabled());
        }
    }

    @Test
    public void feedbackIsSent() {
        try (AppRun run = AppRun.home()) {
            // Here onSignOutClicked opens FeedbackDialog.
            open(run).onSignOutClicked();
            run.settle();
            FeedbackDialog feedback = run.dialog(FeedbackDialog.class);
            ((EditText) feedback.getDialog().findViewById(R.id.feedbackMessage)).setText("Great game");
            feedback.getDialog().findViewById(ResourceIds.buttonConfirm).performClick();
            run.settle();
            // Each received entry starts with the request's name and a space, so a prefix check
            // finds the FEEDBACK request.
            assertTrue(run.server.received.toString(),
                    run.server.received.stream().anyMatch(r -> r.startsWith("FEEDBACK ") && r.contains("Great game")));
        }
    }
}
