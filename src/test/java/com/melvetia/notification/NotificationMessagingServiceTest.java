/*
 * Builds the messaging service and feeds it push messages while home is showing. A sale updates
 * the cash on screen, a buy posts a notification whose intent opens the team screen, and a staff
 * bid posts a notification that names the staff member.
 */
package com.melvetia.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Push messages, handed to the service as the platform would: they reach the screen showing and post a notification that opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationMessagingServiceTest {
    /**
     * A transfer with the shape of a server reply, carrying a price, the buying club and a player;
     * it is used for both the sale and the buy message.
     */
    private static final String TRANSFER = "{\"error\":null,\"response\":{\"priceCurrent\":300000,"
            + "\"clubBuyer\":{\"id\":2,\"name\":\"Bramley Town\"},\"player\":{\"id\":7,\"name\":\"Tom Archer\",\"avatar\":\"p7.png\"}}}";
    /**
     * Same shape, but the person sits under zenrotro instead of player, and the notification text
     * must still take the name from there.
     */
    private static final String STAFF_TRANSFER = "{\"error\":null,\"response\":{\"priceCurrent\":140000,"
            + "\"clubBuyer\":{\"id\":2,\"name\":\"Bramley Town\"},\"zenrotro\":{\"id\":31,\"name\":\"Jonas Ek\",\"countryCode\":\"se\",\"type\":1}}}";

    @Test
    public void aSaleRaisesTheCashOnHomeAndABuyNotificationOpensTheTeam() {
        try (AppRun run = AppRun.home()) {
            run.settle();
            NotificationMessagingService service = Robolectric.buildService(NotificationMessagingService.class).create().get();
            service.onMessageReceived(message("14", TRANSFER));
            run.settle();
            // The sale's 300000 is added to the cash the home screen shows, which reads back as
            // 2.81M.
            assertTrue(run.texts().toString(), run.texts().contains("2.81M"));

            service.onMessageReceived(message("13", TRANSFER));
            NotificationManager manager = (NotificationManager) run.activity.getSystemService(Context.NOTIFICATION_SERVICE);
            // The sale (14) and the buy (13) each posted a notification, and the buy's is found
            // under its request code.
            assertEquals(2, shadowOf(manager).size());
            Notification bought = shadowOf(manager).getNotification(13);
            assertEquals("the player by the name the screens show", "You bought Tom Archer.", bought.extras.getString(Notification.EXTRA_TEXT));
            run.controller.newIntent(shadowOf(bought.contentIntent).getSavedIntent());
            run.waitFor(() -> run.screen() instanceof ui.team.TeamScreenFragment);
            // Opening the buy notification leaves one notification posted.
            assertEquals(1, shadowOf(manager).size());

            service.onMessageReceived(message("12", STAFF_TRANSFER));
            // 140000 is written as 140K, with the buying club's name first.
            assertEquals("a staff member by the name the transfers list shows", "Bramley Town bid 140K for Jonas Ek.",
                    shadowOf(manager).getNotification(12).extras.getString(Notification.EXTRA_TEXT));
        }
    }

    private static RemoteMessage message(String requestCode, String transfer) {
        return new RemoteMessage.Builder("app").addData("requestCode", requestCode).addData("transfer", transfer).build();
    }
}
