/*
 * Opens games from the schedule tab by their date text. For a game played a week ago it checks the
 * Result view, the score with the home club just before it and the away club just after, and the
 * competition. For tomorrow's game it checks the clubs and kick-off time, then both strategy tabs
 * with each club's manager and a player from its line-up.
 */
package app.gamedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvetia.AppRun;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.home.HomeTab;

/** A game opened from the schedule: a played game's result, a coming game's clubs and line-ups. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailsFragmentTest {

    /**
     * The date fromToday days from now in the two-digit day and short English month form the
     * schedule rows use; day(-7) is a week ago.
     */
    private static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH));
    }

    @Test
    public void aPlayedGameShowsItsResultWithTheHomeClubLeft() {
        try (AppRun run = AppRun.home()) {
            run.activity.onTabSelected(HomeTab.Schedule);
            run.waitFor(() -> run.find(day(-7)) != null);
            run.click(day(-7));
            // The details screen and its Result label appear before the score, which the next wait
            // covers.
            run.waitFor(() -> run.screen() instanceof GameDetailsFragment && run.texts().contains("Result"));
            run.waitFor(() -> run.texts().contains("1 – 3"));
            List<String> texts = run.texts();
            // Visible texts are in screen order, so the home club's name must come right before
            // the score.
            assertEquals(texts.toString(), texts.indexOf("1 – 3") - 1, texts.indexOf("Dunmore Athletic"));
            assertEquals(texts.toString(), texts.indexOf("1 – 3") + 1, texts.indexOf("Ashford Rovers"));
            assertTrue(texts.toString(), texts.contains("Premier Division"));
        }
    }

    @Test
    public void aComingGameShowsBothClubsAndTheirLineUps() {
        try (AppRun run = AppRun.home()) {
            run.activity.onTabSelected(HomeTab.Schedule);
            run.waitFor(() -> run.find(day(1)) != null);
            run.click(day(1));
            run.waitFor(() -> run.screen() instanceof GameDetailsFragment && run.texts().contains("Castleford United"));
            // The opponent has already appeared, so the home club and the 18:00 kick-off must be
            // shown with it.
            assertTrue(run.texts().toString(), run.texts().containsAll(List.of("Ashford Rovers", "18:00")));

            // The home strategy tab shows the home manager and line-up; the away tab does the same
            // for the away club.
            run.click("Home strategy");
            run.waitFor(() -> run.texts().contains("Alex Morgan"));
            assertTrue(run.texts().toString(), run.texts().contains("T.Archer"));
            run.click("Away strategy");
            run.waitFor(() -> run.texts().contains("Robin Hale"));
            assertTrue(run.texts().toString(), run.texts().contains("T.Vance"));
        }
    }
}
