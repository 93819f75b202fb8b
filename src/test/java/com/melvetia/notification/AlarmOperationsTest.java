/*
 * Fires the game alarm receiver by hand with a game's clubs, start time and id, and checks the
 * notification it posts under that id. It then hands the notification's saved intent to the
 * activity and expects the schedule to open at that game.
 */
package com.melvetia.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.league.ui.ScheduleFragment;

import com.melvetia.AppRun;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game alarm going off posts the game's notification; tapping it opens the schedule at that game. */
@RunWith(RobolectricTestRunner.class)
public class AlarmOperationsTest {

    @Test
    public void theAlarmNotificationOpensTheScheduleAtItsGame() {
        try (AppRun run = AppRun.home()) {
            // The start time travels as text in UTC, so the formatter is pinned to UTC rather than
            // to the machine's zone.
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            // 190000 ms is 3 min 10 s ahead; the text counts whole minutes, so it still reads 3
            // minutes after the few ms the test spends.
            Intent alarm = new Intent(run.activity, AlarmOperations.ReceiverGameAlarm.class)
                    .putExtra("KEY_HOME_CLUB", "Ashford Rovers").putExtra("KEY_AWAY_CLUB", "Castleford United")
                    .putExtra("KEY_GAME_START_TIME", utc.format(new Date(System.currentTimeMillis() + 190000)))
                    .putExtra("KEY_GAME_ID", 5);
            new AlarmOperations.ReceiverGameAlarm().onReceive(run.activity, alarm);
            NotificationManager manager = (NotificationManager) run.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification is posted under the game id, 5.
            run.waitFor(() -> shadowOf(manager).getNotification(5) != null);
            Notification game = shadowOf(manager).getNotification(5);
            assertEquals("Ashford Rovers vs Castleford United", game.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("The game starts soon: 3 minutes left", game.extras.getString(Notification.EXTRA_TEXT));

            // newIntent delivers what a tap would deliver: the intent saved in the notification's
            // content PendingIntent.
            run.controller.newIntent(shadowOf(game.contentIntent).getSavedIntent());
            run.waitFor(() -> run.screen() instanceof ScheduleFragment);
            assertEquals(5, run.screen().getArguments().getInt("KEY_GAME_NOTIFICATION_ID"));
        }
    }
}
