/*
 * Drives the standings screen in a Robolectric run: it opens from the home info action, switches
 * the country spinner away and back, reads one table cell's popup, and opens a club's formation
 * and returns. Each step waits on visible texts or on the current screen rather than asserting at
 * once, so each check runs only once the expected data is shown.
 */
package standings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.R;
import app.formation.FormationFragment;

/** The standings from the home info button: the stand-in's countries, leagues and table. */
@RunWith(RobolectricTestRunner.class)
public class StandingsFragmentTest {

    @Test
    public void tableOfTheOwnLeagueSwitchesCountryShowsAStatAndOpensAClubAndBack() {
        try (AppRun run = AppRun.home()) {
            run.activity.onInfoClick();
            // The wait needs both conditions, because the screen type alone can match before the
            // table has rows; a club name from the table must be shown too.
            run.waitFor(() -> run.screen() instanceof StandingsFragment && run.texts().contains("Castleford United"));
            assertTrue(run.texts().toString(), run.texts().containsAll(List.of("England", "Premier Division", "Ashford Rovers")));

            Spinner countries = run.activity.findViewById(R.id.countrySpinner);
            // Index 1 selects the second country. Selecting 0 afterwards restores the first, so
            // the later row lookup finds the club's own league again.
            countries.setSelection(1);
            run.waitFor(() -> run.texts().contains("FC Eichwald"));
            assertTrue(run.texts().containsAll(List.of("Germany", "Erste Liga")));
            countries.setSelection(0);
            run.waitFor(() -> run.texts().contains("Ashford Rovers"));

            // The club name's text view sits inside its table row. The loop climbs parents until a
            // view holds a wins cell, which is that row's own, so the click reaches the right
            // club's stat.
            View row = (View) run.find("Ashford Rovers").getParent();
            while (row.findViewById(R.id.wins) == null) row = (View) row.getParent();
            TextView wins = row.findViewById(R.id.wins);
            wins.performClick();
            // The application's shadow records the latest shown PopupWindow. Its content view is
            // cast to a single TextView, so the popup must hold nothing else.
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("Wins: 2", ((TextView) popup.getContentView()).getText().toString());

            run.click("Castleford United");
            run.waitFor(() -> run.screen() instanceof FormationFragment);
            assertTrue(run.texts().toString(), run.texts().contains("Castleford United"));
            // Back pops the formation screen. Waiting for another club of the table, not just the
            // screen type, checks that the rebuilt standings view has its data again.
            run.activity.onBackPressed();
            run.waitFor(() -> run.screen() instanceof StandingsFragment && run.texts().contains("Bramley Town"));
            // The toolbar's back still works on the view rebuilt from the back stack.
            run.click("<");
            run.waitFor(() -> run.screen() instanceof app.home.HomeFragment);
        }
    }
}
