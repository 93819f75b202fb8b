/*
 * Opens the season screen from home and taps the club "c2", then checks that the profile's club
 * tab shows the club name, a figure and both buttons. It follows Squad to the team screen and
 * back, then follows Fixtures to the schedule.
 */
package app.wellavel;

import static org.junit.Assert.assertTrue;

import app.league.ui.ScheduleFragment;
import app.profile.ProfileFragment;

import com.melvetia.AppRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.team.TeamScreenFragment;

/** The club tab of the profile: the club's figures, and its buttons to the squad and the fixtures. */
@RunWith(RobolectricTestRunner.class)
public class WellaVelFragmentTest {

    @Test
    public void clubTabShowsTheClubAndOpensSquadAndFixtures() {
        try (AppRun run = AppRun.home()) {
            run.activity.onSeasonScreenOpened();
            run.waitFor(() -> run.find("c2") != null);
            run.click("c2");
            run.waitFor(() -> run.texts().contains("Ashford Rovers"));
            assertTrue(run.texts().toString(), run.texts().containsAll(List.of("1800", "Squad", "Fixtures")));

            run.click("Squad");
            run.waitFor(() -> run.screen() instanceof TeamScreenFragment);
            run.activity.onBackPressed();
            // Back must return to the profile with its buttons shown again before Fixtures can be
            // found and clicked.
            run.waitFor(() -> run.screen() instanceof ProfileFragment && run.find("Fixtures") != null);
            run.click("Fixtures");
            run.waitFor(() -> run.screen() instanceof ScheduleFragment);
        }
    }
}
