/*
 * Drives the per-player training table from the team screen and checks the results against the
 * server's own copy. It fetches that copy through RequestHub with a listener kept alive by
 * AppRun.await. The tests cover a saved intensity that is shown again after reopening, a training
 * type refused for the coach's level, and skills picked through SelectSkillsFragment for a
 * Targeted training that was set on the server first.
 */
package app.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.Spinner;

import app.model.Training;
import app.network.RequestHub;
import app.resources.ResourceIds;

import com.melvetia.AppRun;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ui.team.TeamScreenFragmentTest;

/** The per-player training table: each edit saved, the rules refusing what the club can't train, the skills picker. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTrainingsTest {

    /**
     * The name "George Ellis" showing is the sign that the table's rows have loaded.
     */
    private static AppRun trainings() {
        AppRun run = TeamScreenFragmentTest.team();
        run.click("Training");
        run.click("Trainings");
        run.waitFor(() -> run.find("George Ellis") != null);
        return run;
    }

    /** The first row's spinner with this id (the rows are sorted by position: Tom Archer, GK, first). */
    private static Spinner spinner(AppRun run, int id) {
        return run.activity.findViewById(id);
    }

    /** Tom Archer's training as the server now has it. */
    private static Training serverTraining(AppRun run) {
        // The reference starts null, so await waits until onHeadToHead has set the list.
        AtomicReference<ArrayList> list = new AtomicReference<>();
        RequestHub.Listener listener = new RequestHub.Listener() {
            @Override
            public void onHeadToHead(ArrayList trainings) {
                list.set(trainings);
            }
        };
        // Only onHeadToHead is overridden; the reply's first entry is read as the first row's
        // training.
        RequestHub.requestHeadToHead(1, listener);
        // The listener is passed along so it stays reachable until the reply arrives.
        return (Training) run.await(list, listener).get(0);
    }

    @Test
    public void anIntensityChangeIsSavedAndSeenAgain() {
        try (AppRun run = trainings()) {
            // Spinner positions follow the enum's getValue, so this selects Mid.
            spinner(run, ResourceIds.mode_spinner).setSelection(Training.Intensity.Mid.getValue());
            run.settle();
            assertEquals(Training.Intensity.Mid, serverTraining(run).getIntensity());
            // Leaving and reopening rebuilds the table from the server, so "Medium" proves the
            // saved value is read back.
            run.activity.onBackPressed();
            run.settle();
            run.click("Trainings");
            run.waitFor(() -> run.find("George Ellis") != null);
            assertTrue(run.texts().contains("Medium"));
        }
    }

    @Test
    public void aTypeAboveTheCoachsLevelIsRefused() {
        try (AppRun run = trainings()) {
            spinner(run, ResourceIds.type_spinner).setSelection(Training.TrainingType.Targeted.getValue());
            run.settle();
            assertTrue(run.texts().contains("Targeted is not available until level 5."));
            // After the refusal the spinner is put back on Free, and the server's copy also stays
            // Free.
            assertEquals(Training.TrainingType.Free.getValue(), spinner(run, ResourceIds.type_spinner).getSelectedItemPosition());
            assertEquals(Training.TrainingType.Free, serverTraining(run).getType());
        }
    }

    @Test
    public void aTargetedTrainingsSkillsArePickedThroughTheSkillsScreen() {
        try (AppRun run = TeamScreenFragmentTest.team()) {
            // Club 1 has no coach of level 5 to choose Targeted here, so the training is set so first.
            Training targeted = new Training(serverTraining(run));
            targeted.setType(Training.TrainingType.Targeted);
            targeted.setWorkoutFromName("Speed-Endurance-Strength-Jump");
            // The listener ignores the reply; settle gives the request time to reach the server.
            RequestHub.requestTransferDeadline(targeted, new RequestHub.Listener() { });
            run.settle();
            run.click("Training");
            run.click("Trainings");
            run.waitFor(() -> run.find("George Ellis") != null);

            // An ACTION_UP touch on the level spinner of a Targeted row opens
            // SelectSkillsFragment.
            spinner(run, ResourceIds.level_spinner).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
            run.waitFor(() -> run.screen() instanceof SelectSkillsFragment);
            // Speed is one of the skills set above, so it starts checked.
            assertTrue(((CheckBox) run.find("Speed")).isChecked());
            run.click("Agility");
            // The skills screen's OK, under the start's rating prompt.
            run.click(AppRun.find(run.screen().getView(), "OK"));
            // Each check asks the server again, until the saved workout includes Agility.
            run.waitFor(() -> serverTraining(run).serializeWorkout().contains("Agility"));
            assertTrue(run.screen() instanceof ui.team.TeamScreenFragment);
        }
    }
}
