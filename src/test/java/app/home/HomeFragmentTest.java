/*
 * The first test checks that the four home cards show, that the position card opens standings, and
 * that the cards are back after returning. The second turns on duplicate-device detection through
 * a Remote Config default and checks that the login sent this device's hash. It then logs in a
 * second user with the same hash, returns to home and expects the duplicate dialog naming the
 * other club. The dialog's yes button is disabled at first and must be pressed after an 11 second
 * wait, which leads to the admitted dialog. dialog looks for a dialog among the current screen's
 * child fragments.
 */
package app.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.helpers.DeviceInfo;
import app.resources.ResourceIds;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.melvetia.AppRun;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home's cards: the next game, the season and the previous game from the stand-in server; a second
 * account on the same device is asked about.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * One text from each card: the next game's opponent, the cup round, the league position and
     * the last score.
     */
    private static final List<String> CARDS = List.of("Castleford United", "Semi-finals", "Position 1st", "1 – 3");

    @Test
    public void cardsShowTheGamesAndPositionBeforeAndAfterAnotherScreen() {
        try (AppRun run = AppRun.home()) {
            run.settle();
            assertTrue(run.texts().toString(), run.texts().containsAll(CARDS));

            // The position card leads to standings; returning must rebuild all four cards.
            run.click("Position 1st");
            run.waitFor(() -> run.screen() instanceof standings.StandingsFragment);
            run.activity.onBackPressed();
            run.waitFor(() -> run.screen() instanceof HomeFragment);
            run.settle();
            assertTrue(run.texts().toString(), run.texts().containsAll(CARDS));
        }
    }

    @Test
    public void aSecondAccountOnThisDeviceIsAskedAboutAndAnAdmittedOneIsTold() {
        // Detection is off unless this default turns it on; the finally block clears it again.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("duplicate_device_detection_enabled", true));
        try (AppRun run = AppRun.home()) {
            // The login sent this device's info.
            assertTrue(run.server.received.toString(), DeviceInfo.deviceInfo != null && run.server.received.stream()
                    .anyMatch(r -> r.startsWith("loginUrl ") && r.contains("hashPseudoDeviceId=" + DeviceInfo.deviceInfo)));
            // Another user (Bramley Town's manager) logs in from this device, sent as the app sends it.
            AppRun.post("loginUrl", "uuid=00000000-0000-4000-8000-000000000002&hashPseudoDeviceId=" + DeviceInfo.deviceInfo);

            // Leaving home and coming back makes home check again, which is when the duplicate
            // dialog appears.
            run.activity.onTabSelected(HomeTab.News);
            run.waitFor(() -> run.screen() instanceof app.news.NewsFragment);
            run.activity.onBackPressed();
            run.waitFor(() -> dialog(run, DuplicateDeviceDialog.class) != null);
            Dialog asked = dialog(run, DuplicateDeviceDialog.class).requireDialog();
            String message = ((TextView) asked.findViewById(ResourceIds.message_text)).getText().toString();
            // The message must name the club of the other account.
            assertTrue(message, message.contains("Bramley Town"));
            Button yes = asked.findViewById(ResourceIds.yes_button);
            // The yes button starts disabled and cannot be pressed straight away.
            assertFalse(yes.isEnabled());
            // Advancing the main looper's clock by 11 seconds lets the delayed work run, so yes
            // can then be pressed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            run.click(yes);
            run.waitFor(() -> dialog(run, DialogDuplicateAdmitted.class) != null);
        } finally {
            // In a finally block, so detection is switched off for later tests even when an
            // assertion fails.
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of());
        }
    }

    /**
     * Returns the first child fragment of the current screen with the given type, or null when
     * there is none.
     */
    private static <T extends DialogFragment> T dialog(AppRun run, Class<T> type) {
        for (Fragment f : run.screen().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
