/*
 * Robolectric tests that drive the main activity through AppRun, which opens either with a stored
 * user (home) or with none (start with null). Each test clicks buttons found by their visible text
 * and waits for screens or texts to appear. It then checks the shared static DataCache, the login
 * preferences or the latest toast. Onboarding pages are looked up among the child fragments of the
 * current screen, and every run sits in try-with-resources so it is closed even when an assertion
 * fails.
 */
package com.melvetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.club.ui.OnBoardingFragment;
import app.helpers.DeviceInfo;
import app.home.HomeFragment;
import app.network.DataCache;
import app.onboarding.name.NameFragment;
import app.prefs.SettingsPrefs;
import app.world.WorldSelectionFragment;

import com.melvetia.AppRun;

import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start: a known user logs in with the stored uuid and reaches home with his club;
 * a new user is registered and goes through the setup (intro, name, world, club) to home.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void knownUserReachesHomeWithTheClub() {
        try (AppRun run = AppRun.home()) {
            assertTrue(run.screen() instanceof HomeFragment);
            assertEquals("Ashford Rovers", DataCache.club.getLabel());
            assertEquals(1, DataCache.manager.getPace());
            // The list of visible texts is the failure message, so a failing run shows what was
            // actually on screen.
            assertTrue(run.texts().toString(), run.texts().contains("Alex Morgan"));
        }
    }

    @Test
    public void backFromAScreenThatTakesTheBackKeyReturnsHome() {
        try (AppRun run = AppRun.home()) {
            run.activity.onFinancesClick();
            // Waiting instead of asserting at once lets the screen change finish after the click
            // has returned.
            run.waitFor(() -> run.screen() instanceof com.melvetia.screen.Finances.FinancesFragment);
            run.activity.onBackPressed();
            run.waitFor(() -> run.screen() instanceof HomeFragment);
        }
    }

    @Test
    public void newUserGoesThroughTheSetupToHomeWithTheChosenClub() {
        try (AppRun run = AppRun.start(null)) {
            run.click("Next");
            NameFragment name = page(run, NameFragment.class);
            // The Next button is searched only inside the name page's view, since other pages can
            // show a button with the same text.
            run.click(AppRun.find(name.getView(), "Next"));
            app.widget.ViewPagerDisableSwipe pager = run.screen().getView().findViewById(app.resources.ResourceIds.view_pager);
            // The pager is still at index 0, the name page, so the empty name did not advance it.
            assertEquals("an empty name is refused", 0, pager.getCurrentItem());

            ((EditText) name.getView().findViewById(app.R.id.on_boarding_name_input)).setText("Sam Field");
            run.click(AppRun.find(name.getView(), "Next"));
            // With a name entered, the pager moves to index 1, the world page.
            assertEquals(1, pager.getCurrentItem());
            run.click(AppRun.find(page(run, WorldSelectionFragment.class).getView(), "Next"));
            View clubs = page(run, OnBoardingFragment.class).getView();
            // The club list fills in later than the page itself, so the test waits until the label
            // exists before clicking it.
            run.waitFor(() -> AppRun.find(clubs, "Barton Wanderers") != null);
            run.click(AppRun.find(clubs, "Barton Wanderers"));
            run.click(AppRun.find(clubs, "Finish"));

            run.waitFor(() -> run.screen() instanceof HomeFragment);
            assertEquals("Barton Wanderers", DataCache.club.getLabel());
            // A newly set up manager's pace must equal the chosen club's start index.
            assertEquals(DataCache.club.getStartIndex(), DataCache.manager.getPace());
            // The uuid stored under this key is what lets the next start take the known-user path
            // of the first test.
            assertNotNull("the next start is a known user's", SettingsPrefs.getLoginPreferences(
                    RuntimeEnvironment.getApplication()).getString("com.melvetia.PREFERENCE_UUID", null));
        }
    }

    @Test
    public void aClubTakenMeanwhileIsRefusedWithTheServersReason() {
        try (AppRun run = AppRun.start(null)) {
            run.click("Next");
            NameFragment name = page(run, NameFragment.class);
            ((EditText) name.getView().findViewById(app.R.id.on_boarding_name_input)).setText("Sam Field");
            run.click(AppRun.find(name.getView(), "Next"));
            run.click(AppRun.find(page(run, WorldSelectionFragment.class).getView(), "Next"));
            View clubs = page(run, OnBoardingFragment.class).getView();
            run.waitFor(() -> AppRun.find(clubs, "Barton Wanderers") != null);
            run.click(AppRun.find(clubs, "Barton Wanderers"));

            // Another player (manager 2) takes the club before this one finishes.
            AppRun.post("MANAGER_ASSIGN", "userId=2&managerId=2&clubId=9");
            run.click(AppRun.find(clubs, "Finish"));

            // The toast text comes from the server's refusal, and the user is kept on the
            // onboarding pager rather than sent home.
            run.waitFor(() -> "This club already has a manager.".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(run.screen() instanceof app.onboarding.OnBoardingPagerFragment);
        }
    }

    @Test
    public void theWorldHoldingThePhonesCountryIsPreselected() throws Exception {
        android.app.Application application = RuntimeEnvironment.getApplication();
        // The shadow telephony service reports a Spanish SIM, which DeviceInfo then loads
        // asynchronously.
        org.robolectric.Shadows.shadowOf(application.getSystemService(android.telephony.TelephonyManager.class)).setSimCountryIso("es");
        DeviceInfo.loadCountryCodeAsync(application);
        // The static countryCode field is opened by reflection only so the finally block can clear
        // it, keeping the cached "es" from leaking into later tests.
        java.lang.reflect.Field code = DeviceInfo.class.getDeclaredField("countryCode");
        code.setAccessible(true);
        try (AppRun run = AppRun.start(null)) {
            // Loading is asynchronous, so the test waits until the code is readable before
            // starting the setup.
            run.waitFor(() -> "es".equals(DeviceInfo.getCountryCode(application)));
            run.click("Next");
            NameFragment name = page(run, NameFragment.class);
            ((EditText) name.getView().findViewById(app.R.id.on_boarding_name_input)).setText("Sam Field");
            run.click(AppRun.find(name.getView(), "Next"));
            List<String> texts = run.texts();
            // Spain is in World 2, which is chosen over the first world.
            assertTrue(texts.toString(), texts.indexOf("Selected") > texts.indexOf("World World 2"));
        } finally {
            code.set(null, null);
        }
    }

    /**
     * Returns the first child fragment of the current screen that is of the given type; if none
     * is, it throws AssertionError so the test fails naming the missing page.
     */
    private static <T extends Fragment> T page(AppRun run, Class<T> type) {
        for (Fragment f : run.screen().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
