/*
 * Goes from the home screen to tomorrow's game in the schedule, then to its details, then taps the
 * opponent and checks the texts on that club's page.
 */
package com.melvetia.activity;

import static org.junit.Assert.assertTrue;

import com.melvetia.AppRun;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.formation.FormationFragment;
import app.gamedetails.GameDetailsFragment;
import app.home.HomeTab;

/** A club tapped on a coming game opens that club's page: its name, manager and squad. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityClubScreenTest {

    @Test
    public void theOpponentOfTheNextGameOpensOnItsPage() {
        try (AppRun run = AppRun.home()) {
            run.activity.onTabSelected(HomeTab.Schedule);
            // Day labels read as a two-digit day and then an English short month name; the fixed
            // locale keeps the label the same whatever the machine's locale is.
            String tomorrow = LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH));
            run.waitFor(() -> run.find(tomorrow) != null);
            run.click(tomorrow);
            // The wait is for the opponent's name and not only the fragment, because click finds
            // its target by text and would miss it before the details load.
            run.waitFor(() -> run.screen() instanceof GameDetailsFragment && run.texts().contains("Castleford United"));

            run.click("Castleford United");
            run.waitFor(() -> run.screen() instanceof FormationFragment && run.texts().contains("Robin Hale"));
            assertTrue(run.texts().toString(), run.texts().containsAll(List.of("Castleford United", "T.Vance", "J.Kraus")));
        }
    }
}
