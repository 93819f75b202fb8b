/*
 * Opens the transfers tab, delivers a push carrying a new bid for a player already listed, and
 * checks that the row now shows the new price and not the old one.
 */
package com.melvetia.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.RemoteMessage;
import com.melvetia.AppRun;
import com.melvetia.notification.NotificationMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A transfer bid that arrives by push reaches the open auctions list. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTransferChangedTest {

    @Test
    public void aBidByPushReplacesTheRowOfTheOpenAuctions() {
        try (AppRun run = AppRun.home()) {
            run.activity.onTabSelected(app.home.HomeTab.Transfers);
            run.waitFor(() -> run.find("Carl Dean") != null);

            // The JSON has the shape of a server reply, with error and response. playerPosition is
            // itself a JSON string, hence the doubled escapes, and priceCurrent 520000 is expected
            // to show as 520K.
            String transfer = "{\"error\":null,\"response\":{\"id\":2,\"personId\":307,\"personType\":1,"
                    + "\"playerPosition\":\"{\\\"string\\\":\\\"MCL\\\"}\",\"clubIdSeller\":3,\"clubIdBuyer\":4,"
                    + "\"priceCurrent\":520000,\"clubBuyer\":{\"id\":4,\"name\":\"Dunmore Athletic\",\"logo\":\"cb:3,cf:1,ic:2,sh:0,st:3\"},"
                    + "\"player\":{\"id\":307,\"name\":\"Carl Dean\",\"avatar\":\"p307.png\",\"countryCode\":\"gb\"}}}";
            // The service is built with Robolectric and handed the message directly; requestCode
            // 12 is the code for a bid.
            Robolectric.setupService(NotificationMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app")
                    .addData("requestCode", "12").addData("transfer", transfer).build());
            run.settle();

            assertTrue(run.texts().toString(), run.texts().contains("520K"));
            // 185K was the row's price before the push, so its absence shows the row was replaced
            // rather than a second row being added.
            assertFalse(run.texts().contains("185K"));
        }
    }
}
