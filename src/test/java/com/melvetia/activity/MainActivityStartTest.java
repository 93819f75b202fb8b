package com.melvetia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.home.HomeFragment;
import app.network.DataCache;
import app.prefs.SettingsPrefs;

import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: a known user logs in with the stored uuid and reaches home with his club. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void knownUserReachesHomeWithTheClub() {
        try (AppRun run = AppRun.home()) {
            assertTrue(run.screen() instanceof HomeFragment);
            assertEquals("Ashford Rovers", DataCache.club.getLabel());
            assertEquals(1, DataCache.manager.getPace());
            assertTrue(run.texts().toString(), run.texts().contains("Alex Morgan"));
        }
    }

    @Test
    public void backFromAScreenThatTakesTheBackKeyReturnsHome() {
        try (AppRun run = AppRun.home()) {
            run.activity.onFinancesClick();
            run.waitFor(() -> run.screen() instanceof com.melvetia.screen.Finances.FinancesFragment);
            run.activity.onBackPressed();
            run.waitFor(() -> run.screen() instanceof HomeFragment);
        }
    }
}
