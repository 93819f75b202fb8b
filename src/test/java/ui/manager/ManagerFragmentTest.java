/*
 * Opens the manager profile from home and checks the shown manager. It then resigns through the
 * two-step ResignDialog, whose confirm button stays disabled during a countdown at each step. Time
 * is advanced with the main looper's idleFor instead of real waiting. The end state is checked
 * through the onboarding screen and a MANAGER_UUID request in the server's received log.
 */
package ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import app.profile.ProfileFragment;
import app.resources.ResourceIds;

import com.melvetia.AppRun;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.onboarding2.OnBoardingIntroPagerFragment;

/** The manager's profile from the home toolbar, and resigning through both steps of the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ManagerFragmentTest {

    @Test
    public void profileShowsTheManagerAndResigningLeadsBackToTheStart() {
        try (AppRun run = AppRun.home()) {
            run.activity.onSeasonScreenOpened();
            run.waitFor(() -> run.texts().contains("Manager of the week"));
            assertTrue(run.texts().toString(), run.texts().contains("Alex Morgan"));

            run.click("Resign");
            ProfileFragment profile = (ProfileFragment) run.screen();
            // The resign dialog sits two managers down: in the profile's child manager under the
            // manager fragment's tag, then in that fragment's child manager.
            ResignDialog dialog = (ResignDialog) profile.getChildFragmentManager()
                    .findFragmentByTag("FragmentProfileManager").getChildFragmentManager().findFragmentByTag("DialogResign");
            Button confirm = dialog.getDialog().findViewById(ResourceIds.confirm_button);
            // Each step waits out its countdown before the button can be pressed.
            assertFalse(confirm.isEnabled());
            // Six seconds of main-looper time run out the countdown, and the button text then
            // names the next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals("Continue", confirm.getText().toString());
            confirm.performClick();
            // The second step starts its own countdown, so the button is disabled again right
            // after the first click.
            assertFalse(confirm.isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals("Resign", confirm.getText().toString());
            confirm.performClick();

            // Back to the start, where the user's manager has no club any more: the setup follows
            // (the start may hand on before a wait sees it, so only the setup is waited for).
            run.waitFor(() -> run.screen() instanceof OnBoardingIntroPagerFragment);
            // The trailing space means only a request whose first word is exactly MANAGER_UUID
            // counts.
            assertTrue(run.server.received.stream().anyMatch(r -> r.startsWith("MANAGER_UUID ")));
        }
    }
}
