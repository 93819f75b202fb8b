/*
 * Gives the team tests a shared start and shared helpers, and also tests back navigation and the
 * training info dialog. team() opens the Team tab on a running app and waits for the squad.
 * inDialog and clickInDialog search the latest dialog's view tree for an exact text. serverLineup
 * asks the server for the lineup through RequestHub and returns once AppRun's await has the reply.
 * Tests in other packages start from team() and use these helpers, so changing their waits changes
 * those tests too.
 */
package ui.team;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.home.HomeTab;
import app.prefs.SettingsPrefs;
import app.toolbar.ToolbarButton;
import app.model.Lineup;
import app.network.RequestHub;

import com.melvetia.AppRun;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The team screen from home, and what the team's tests share: its start, dialogs shown by its children, the server's lineup. */
@RunWith(RobolectricTestRunner.class)
public class TeamScreenFragmentTest {

    /** The known user's start, then the Team tab with the squad shown. */
    public static AppRun team() {
        return team(AppRun.home());
    }

    /** The team tab of a running program, waited for until the squad shows. */
    public static AppRun team(AppRun run) {
        run.activity.onTabSelected(HomeTab.Team);
        // A squad member's name is the readiness signal, so callers may click into the tab right
        // after the return.
        run.waitFor(() -> run.find("Tom Archer") != null);
        return run;
    }

    /** The view with this text in the last dialog shown (child fragments' dialogs too), or null. */
    public static View inDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a dialog that is still showing is searched, so a dismissed last dialog yields null
        // instead of a stale view.
        return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
    }

    public static void clickInDialog(AppRun run, String text) {
        View v = inDialog(text);
        // The assertion message names the missing text, instead of leaving a bare null pointer at
        // the click.
        assertTrue("no " + text + " in the dialog", v != null);
        v.performClick();
        run.settle();
    }

    private static View find(View v, String text) {
        // Only an exact match of the whole text counts, so a label that merely contains the text
        // is skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            // The search is depth-first in child order, so the first match found wins when a text
            // appears twice.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The club's lineup as the server now has it (not the cached copy). */
    public static Lineup serverLineup(AppRun run) {
        AtomicReference<Lineup> lineup = new AtomicReference<>();
        // An inner class can only capture effectively final locals, so the reply goes into the
        // AtomicReference, which the method then returns through await.
        RequestHub.Listener listener = new RequestHub.Listener() {
            @Override
            public void onBonusPoints(Lineup reply) {
                lineup.set(reply);
            }
        };
        RequestHub.requestBonusPoints(listener, 1, false);
        // await gets both the reference and the listener, and its result is the lineup the server
        // sent.
        return run.await(lineup, listener);
    }

    @Test
    public void backInTheStrategyTabStepsBackWithinTheTabThenLeaves() {
        try (AppRun run = team()) {
            run.click("Strategy");
            run.click("Tactics");
            // The first back leaves Tactics but stays on the team screen, with Formation visible;
            // only the second back returns home.
            run.activity.onBackPressed();
            run.settle();
            assertTrue(run.screen() instanceof TeamScreenFragment);
            assertTrue(run.texts().contains("Formation"));
            run.activity.onBackPressed();
            run.waitFor(() -> run.screen() instanceof app.home.HomeFragment);
        }
    }

    @Test
    public void infoOnTheTrainingTabExplainsTrainingAndIsRemembered() {
        try (AppRun run = team()) {
            run.click("Training");
            // The info button is found by its ToolbarButton.Info view tag in the decor view, not
            // by its text.
            run.click(run.activity.getWindow().getDecorView().findViewWithTag(ToolbarButton.Info));
            assertTrue(inDialog(run.activity.getString(app.R.string.training_info_message)) != null);
            // Showing the info also sets the prefs flag, which is why it is true right after one
            // click.
            assertTrue(SettingsPrefs.getInfoTeamTrainingShown(run.activity));
        }
    }
}
