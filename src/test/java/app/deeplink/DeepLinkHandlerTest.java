/*
 * Stores a deferred deep link in the preferences that the analytics library uses before the app
 * starts, then checks that once home has started the link is marked as logged and its campaign
 * country and city are stored. It also checks that an analytics log line with the link's campaign
 * segment was written.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.prefs.SettingsPrefs;

import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** A deferred deep link stored before the start is handled once the activity starts: sent, logged, its campaign stored. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    @Test
    public void aStoredLinkIsSentOnceAndItsCampaignStored() {
        // commit writes the link synchronously, so it is in place before AppRun starts the
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("google.analytics.deferred.deeplink.prefs", Context.MODE_PRIVATE)
                .edit().putString("deeplink", "https://melvetia.example/c/united.states_new.york").commit();
        try (AppRun run = AppRun.home()) {
            // The flag shows that the link was handled during start-up, so it is not sent again.
            assertTrue(SettingsPrefs.getDeferredDeepLinkLogged(run.activity));
            // The segment united.states_new.york splits at the underscore into country and city,
            // with dots turned into spaces: united states and new york.
            assertEquals("united states", SettingsPrefs.getCampaignCountry(run.activity));
            assertEquals("new york", SettingsPrefs.getCampaignCity(run.activity));
            // The analytics event goes to the analytics stand-in's log (or logcat in a debug build).
            assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("DeferredDeepLink") && l.msg.contains("united.states_new.york")));
        }
    }
}
