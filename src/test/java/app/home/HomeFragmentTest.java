package app.home;

import static org.junit.Assert.assertTrue;

import com.melvetia.AppRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's cards: the next game, the season and the previous game from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private static final List<String> CARDS = List.of("Castleford United", "Semi-finals", "Position 1st", "1 – 3");

    @Test
    public void cardsShowTheGamesAndPositionBeforeAndAfterAnotherScreen() {
        try (AppRun run = AppRun.home()) {
            run.settle();
            assertTrue(run.texts().toString(), run.texts().containsAll(CARDS));

            run.click("Position 1st");
            run.waitFor(() -> run.screen() instanceof standings.StandingsFragment);
            run.activity.onBackPressed();
            run.waitFor(() -> run.screen() instanceof HomeFragment);
            run.settle();
            assertTrue(run.texts().toString(), run.texts().containsAll(CARDS));
        }
    }
}
