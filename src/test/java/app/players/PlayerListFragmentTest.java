/*
 * Checks the squad list's sorting. Tapping a column header re-sorts the rows, and the order
 * survives leaving and reopening the team tab. A second tap reverses it, and the arrow in the
 * header shows the direction.
 */
package app.players;

import static org.junit.Assert.assertEquals;

import app.home.HomeTab;

import com.melvetia.AppRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.team.TeamScreenFragmentTest;

/** The squad list: the stand-in's players, sorted by a tapped column, the order kept for the next visit. */
@RunWith(RobolectricTestRunner.class)
public class PlayerListFragmentTest {

    private static String firstRow(AppRun run) {
        List<String> texts = run.texts();
        // The first player row is the text right after the last header, Condition. This lookup
        // depends on that header coming last.
        return texts.get(texts.indexOf("Condition") + 1);
    }

    @Test
    public void aTappedColumnSortsTheSquadAndTheOrderIsKept() {
        try (AppRun run = TeamScreenFragmentTest.team()) {
            assertEquals("Tom Archer", firstRow(run));
            run.click("Name");
            assertEquals("Ben Holt", firstRow(run));

            run.activity.onBackPressed();
            run.waitFor(() -> run.screen() instanceof app.home.HomeFragment);
            run.activity.onTabSelected(HomeTab.Team);
            // The header's arrow shows the kept sort. It is waited for while the list reloads.
            run.waitFor(() -> run.find("⬇️ Name") != null);
            assertEquals("Ben Holt", firstRow(run));

            run.click("⬇️ Name");
            assertEquals("Tom Archer", firstRow(run));
            assertEquals(true, run.texts().contains("⬆️ Name"));
        }
    }
}
