/*
 * Sets a key player and a tempo on the tactics screen, saves them, and then asks the server for
 * the lineup. This checks that both values reached the server and not only the client's cache. It
 * starts from the team tab set up by TeamScreenFragmentTest.team().
 */
package team.tactics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import app.model.Lineup;

import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ui.team.TeamScreenFragmentTest;

/** Tactics: a key player picked from the squad (the list's picker mode) and a style, saved through the server. */
@RunWith(RobolectricTestRunner.class)
public class TeamTacticsFragmentTest {

    @Test
    public void aPickedKeyPlayerAndAStyleAreSaved() {
        try (AppRun run = TeamScreenFragmentTest.team()) {
            run.click("Strategy");
            run.click("Tactics");
            run.click("Tom Archer");
            // Clicking the current key player opens the squad in picker mode. The Select text
            // shows that mode is up before another player is picked.
            run.waitFor(() -> run.find("Select") != null);
            run.click("Jack Dawson");
            assertTrue(run.texts().contains("Jack Dawson"));
            ((Spinner) run.activity.findViewById(resources.R.id.mentality_spinner)).setSelection(Lineup.Tempo.High.ordinal());
            // The spinner's listener runs from the main looper, so settle comes before saving;
            // otherwise the old tempo could be the one saved.
            run.settle();

            run.click("✓");
            assertEquals("Tactics saved.", ShadowToast.getTextOfLatestToast());
            // serverLineup reads the server's copy, so the values checked next are the ones the
            // save actually sent.
            Lineup saved = TeamScreenFragmentTest.serverLineup(run);
            assertEquals(105, saved.getAttack());
            assertEquals(Lineup.Tempo.High, saved.getTempo());
        }
    }
}
