/*
 * The first test opens the schedule tab and waits for the club's five games. It checks the first
 * and last rows, which show league and cup games, then picks the second league in the spinner and
 * opens a week-old game day to see its results. The second test grants notification and
 * exact-alarm permission before opening the tab and reads back the scheduled alarms. It checks
 * their game ids in scheduling order and that the first alarm's title puts the home club first.
 */
package app.league.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.AppRun;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import app.home.HomeTab;
import app.resources.ResourceIds;

/** The schedule tab: the club's games in every competition, a league's game days, the game alarms. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleFragmentTest {

    @Test
    public void listsTheClubsGamesAndALeaguesGamesByDay() {
        try (AppRun run = AppRun.home()) {
            run.activity.onTabSelected(HomeTab.Schedule);
            run.waitFor(() -> run.texts().contains("Schedule – Ashford Rovers"));
            RecyclerView games = run.activity.findViewById(ResourceIds.recyclerView);
            // Five rows means all of the club's games, in every competition, have loaded.
            run.waitFor(() -> games.getAdapter() != null && games.getAdapter().getItemCount() == 5);
            // Only bound rows give texts, so each end of the list is scrolled into view and
            // settled before its texts are read.
            games.scrollToPosition(0);
            run.settle();
            assertTrue(run.texts().toString(), run.texts().containsAll(List.of("Ashford Rovers", "2 – 1", "Bramley Town", "Premier Division")));
            // The last row is the cup game.
            games.scrollToPosition(4);
            run.settle();
            assertTrue(run.texts().toString(), run.texts().contains("England Cup"));

            // Index 1 of the second spinner switches to a league's game days.
            Spinner leagues = run.activity.findViewById(ResourceIds.secondSpinner);
            leagues.setSelection(1);
            // LocalDate.toString gives year-month-day digits, the form the day rows show.
            String day = LocalDate.now().minusDays(7).toString();
            run.waitFor(() -> run.texts().contains(day));
            run.click(day);
            run.waitFor(() -> run.texts().contains("Dunmore Athletic"));
            assertTrue(run.texts().toString(), run.texts().containsAll(List.of("1 – 3", "2 – 2", "Castleford United")));
        }
    }

    @Test
    public void setsAnAlarmBeforeEachComingGameOfTheClub() {
        try (AppRun run = AppRun.home()) {
            // Both permissions are granted before the tab opens, so the schedule can set exact
            // alarms when it loads.
            Shadows.shadowOf(run.activity).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
            ShadowAlarmManager.setCanScheduleExactAlarms(true);
            run.activity.onTabSelected(HomeTab.Schedule);
            run.waitFor(() -> run.texts().contains("Schedule – Ashford Rovers"));
            run.settle();

            AlarmManager alarms = (AlarmManager) run.activity.getSystemService(Context.ALARM_SERVICE);
            List<Object> games = new ArrayList<>();
            List<String> titles = new ArrayList<>();
            // Each alarm's saved intent carries the game id and both club names as extras.
            for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(alarms).getScheduledAlarms()) {
                android.os.Bundle extras = Shadows.shadowOf(alarm.operation).getSavedIntent().getExtras();
                games.add(extras.get("KEY_GAME_ID"));
                titles.add(extras.getString("KEY_HOME_CLUB") + " – " + extras.getString("KEY_AWAY_CLUB"));
            }
            // The ids are in the order the alarms were scheduled, not sorted: 5, 9, then 7.
            assertEquals(List.of(5, 9, 7), games);
            assertEquals("the home club first, as the schedule shows it", "Ashford Rovers – Castleford United", titles.get(0));
        }
    }
}
