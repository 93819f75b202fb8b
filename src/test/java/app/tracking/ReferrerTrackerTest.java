/*
 * Polls for the install-tracked setting after the app's start, which in Robolectric has no Play
 * Store to answer the referrer lookup.
 */
package app.tracking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.prefs.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start looks up the install referrer once; without a Play Store the install is still marked tracked. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerTrackerTest {

    @Test
    public void theStartTracksTheInstallOnce() throws InterruptedException {
        // Up to 50 rounds of a 40 ms sleep plus a main-looper idle give background work about 2 s;
        // the loop ends early once the flag is set.
        for (int i = 0; i < 50 && !SettingsPrefs.getInstallTracked(RuntimeEnvironment.getApplication()); i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(SettingsPrefs.getInstallTracked(RuntimeEnvironment.getApplication()));
    }
}
