/*
 * Opens the hall-of-fame tab and checks its ranking lists: the user's own row is marked by a
 * background, and the Week, Month and Year tabs each load their own figures.
 */
package screen.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvetia.AppRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.HomeTab;
import app.resources.ResourceIds;

/** The hall-of-fame tab: the stand-in's managers ranked by reputation, week, month and year. */
@RunWith(RobolectricTestRunner.class)
public class ManagersTabsFragmentTest {

    /**
     * Climbs from the view holding the text through its parents to the enclosing view with id
     * root_layout, which is the row; the text must be on screen inside such a row.
     */
    private static View row(AppRun run, String manager) {
        View v = run.find(manager);
        while (v.getId() != ResourceIds.root_layout) v = (View) v.getParent();
        return v;
    }

    @Test
    public void eachTabRanksTheManagersAndMarksTheOwnRow() {
        try (AppRun run = AppRun.home()) {
            run.activity.onTabSelected(HomeTab.HallOfFame);
            run.waitFor(() -> run.texts().contains("Robin Hale"));
            assertNotNull(row(run, "Alex Morgan").getBackground());
            assertNull(row(run, "Robin Hale").getBackground());

            run.click("Week");
            run.waitFor(() -> run.texts().contains("Sam Keller"));
            List<String> texts = run.texts();
            // In the Week list the rank is the text just before the manager's name, and the week's
            // figure is the second text after it.
            assertEquals(texts.toString(), "1", texts.get(texts.indexOf("Alex Morgan") - 1));
            assertEquals(texts.toString(), "31", texts.get(texts.indexOf("Alex Morgan") + 2));

            run.click("Month");
            // Each tab is told apart by a figure that only its own list contains.
            run.waitFor(() -> run.texts().contains("95"));
            run.click("Year");
            run.waitFor(() -> run.texts().contains("410"));
            assertTrue(run.texts().toString(), run.texts().contains("Castleford United"));
        }
    }
}
