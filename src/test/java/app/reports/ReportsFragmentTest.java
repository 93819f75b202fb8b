/*
 * Opens the training reports from the team screen and checks that a group's players and drills
 * stay hidden until its label is tapped.
 */
package app.reports;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.network.DataCache;

import com.melvetia.AppRun;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.team.TeamScreenFragmentTest;

/** Training reports: grouped under their label, a group opened shows its players' drills. */
@RunWith(RobolectricTestRunner.class)
public class ReportsFragmentTest {

    @Test
    public void aReportGroupOpensToItsPlayers() {
        // AppRun clears the caches but not their primitive times: an earlier test's fetch would still count.
        DataCache.tagsCacheTime = 0;
        try (AppRun run = TeamScreenFragmentTest.team()) {
            run.click("Training");
            run.click("Training reports");
            // The group label is waited for because the reports come from the server.
            run.waitFor(() -> run.find("Ce") != null);
            // A closed group lists none of its players.
            assertFalse(run.texts().contains("Luca Ferri"));
            run.click("Ce");
            assertTrue(run.texts().containsAll(Arrays.asList("Luca Ferri", "Passing", "Dan Mercer", "Shooting", "Lewis Grant", "Speed")));
        }
    }
}
