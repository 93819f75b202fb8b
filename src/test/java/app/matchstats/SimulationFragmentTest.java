/*
 * Drives the app from the schedule tab into a game played out live, then checks what the screen
 * shows as the game runs. openTodaysGame walks the schedule: it waits for the header, picks a
 * country and a league in the two spinners, taps the kick-off date and then the home club. content
 * reads the fragment in the screen's content container. waitLong stretches the runner's wait over
 * several rounds. Each test holds its AppRun in try-with-resources so it is closed afterwards.
 */
package app.matchstats;

import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.melvetia.AppRun;

import java.time.LocalDateTime;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.gamedetails.GameResultFragment;
import app.home.HomeTab;
import app.resources.ResourceIds;

/**
 * A live game opened from a league's schedule. The stand-in plays a game out over the seven
 * minutes from its kick-off: Bramley Town - Dunmore Athletic (1-1) kicks off 105 s before the
 * server starts, so its replay starts about 15 s in; FC Eichwald - SV Lindenau (2-0) kicked off
 * 385 s before, so it ends about 35 s in.
 */
@RunWith(RobolectricTestRunner.class)
public class SimulationFragmentTest {

    private static void openTodaysGame(AppRun run, int country, int league, int kickOffSecondsAgo, String homeClub) {
        run.activity.onTabSelected(HomeTab.Schedule);
        run.waitFor(() -> run.texts().contains("Schedule – Ashford Rovers") && run.texts().contains("Premier Division"));
        run.settle();
        // A country of 0 keeps the first spinner's current selection, so no setSelection or settle
        // is needed.
        if (country > 0) {
            ((Spinner) run.activity.findViewById(ResourceIds.firstSpinner)).setSelection(country);
            run.settle();
        }
        ((Spinner) run.activity.findViewById(ResourceIds.secondSpinner)).setSelection(league);
        // The date is the kick-off's, not today's, so a game that kicked off just before midnight
        // is found under the previous day. LocalDate.toString gives the ISO form yyyy-MM-dd, which
        // the schedule must show as a row's text.
        String day = LocalDateTime.now().minusSeconds(kickOffSecondsAgo).toLocalDate().toString();
        run.waitFor(() -> run.texts().contains(day));
        run.click(day);
        run.waitFor(() -> run.texts().contains(homeClub));
        run.click(homeClub);
    }

    private static Fragment content(AppRun run) {
        return run.screen().getChildFragmentManager().findFragmentById(ResourceIds.contentContainer);
    }

    private static void waitLong(AppRun run, BooleanSupplier done) {
        // This makes at most six rounds of waitFor, about 60 s in all. The loop stops early once
        // done holds, and the final assert lists the screen's texts if it never did.
        for (int i = 0; i < 6 && !done.getAsBoolean(); i++) {
            try {
                run.waitFor(done);
            } catch (AssertionError stillWaiting) {
                // waitFor gives up after 10 s; a game's minutes take longer
            }
        }
        assertTrue(run.texts().toString(), done.getAsBoolean());
    }

    @Test
    public void theEventsPlayOutWithCommentaryScoreAndStats() {
        try (AppRun run = AppRun.home()) {
            openTodaysGame(run, 0, 1, 105, "Bramley Town");
            waitLong(run, () -> content(run) instanceof SimulationFragment && run.texts().contains("Goal"));
            List<String> texts = run.texts();
            assertTrue(texts.toString(), texts.containsAll(List.of("Bramley Town", "Dunmore Athletic", "Possession")));
            // Either score passes because the first Goal line may show before or after the second
            // goal.
            assertTrue(texts.toString(), texts.contains("1 – 0") || texts.contains("1 – 1"));
        }
    }

    @Test
    public void aGamePlaysToItsEndAndShowsTheResult() {
        try (AppRun run = AppRun.home()) {
            openTodaysGame(run, 1, 0, 385, "FC Eichwald");
            // The live screen is waited for first, so the result screen seen later must come from
            // the game ending rather than from opening on a finished game.
            run.waitFor(() -> content(run) instanceof SimulationFragment);
            waitLong(run, () -> content(run) instanceof GameResultFragment && run.texts().contains("2 – 0"));
            assertTrue(run.texts().toString(), run.texts().containsAll(List.of("Result", "FC Eichwald", "SV Lindenau")));
        }
    }
}
