/*
 * Opens the formation screen, drags one player onto an empty position by long click followed by a
 * touch release over that position's centre, and saves. It then checks the toast, the player's
 * position in the lineup the server received, and that after reopening the screen the player
 * stands between the AMCL and AMCR labels while the AMC label is gone. slot finds the
 * FieldPosition that holds a given text.
 */
package app.formation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import app.model.Position;

import com.melvetia.AppRun;
import com.melvetia.screen.Team.Strategy.Formation.FieldPosition;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ui.team.TeamScreenFragmentTest;

/** The formation: a player dragged to another position, saved, and seen there again. */
@RunWith(RobolectricTestRunner.class)
public class FormationFragmentTest {

    /**
     * The text must sit inside a FieldPosition, because the loop climbs parents until it reaches
     * one.
     */
    private static View slot(AppRun run, String text) {
        View v = run.find(text);
        while (!(v instanceof FieldPosition)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void aPlayerDraggedToAnEmptyPositionIsSavedThere() {
        try (AppRun run = TeamScreenFragmentTest.team()) {
            run.click("Strategy");
            run.click("Formation");
            run.waitFor(() -> run.find("D.Mercer") != null);
            View from = slot(run, "D.Mercer");
            View to = slot(run, "AMC");
            // Receives the target's screen x and y, used to aim the release at its centre.
            int[] at = new int[2];
            to.getLocationOnScreen(at);
            // The long click starts the drag on the source view.
            from.performLongClick();
            // The release goes to the source view but at the target's centre, where the drop
            // lands.
            from.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                    at[0] + to.getWidth() / 2f, at[1] + to.getHeight() / 2f, 0));
            run.settle();

            // The check-mark button saves the team.
            run.click("✓");
            assertEquals("Team saved.", ShadowToast.getTextOfLatestToast());
            // Player 110 must be at AMCC in the lineup the server received.
            assertEquals(Position.AMCC, TeamScreenFragmentTest.serverLineup(run).getPositionOf(110));

            // Leaving and opening the formation again makes the screen show what was saved.
            run.activity.onBackPressed();
            run.settle();
            run.click("Formation");
            List<String> texts = run.texts();
            // After the move the slot shows the player in place of its AMC label, with the player
            // between the AMCL and AMCR labels.
            assertTrue(texts.toString(), texts.indexOf("AMCL") < texts.indexOf("D.Mercer")
                    && texts.indexOf("D.Mercer") < texts.indexOf("AMCR") && !texts.contains("AMC"));
        }
    }
}
