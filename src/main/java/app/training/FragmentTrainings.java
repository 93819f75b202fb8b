/*
 * Shows a list of trainings in a RecyclerView, lets the user change each training's type,
 * intensity, workout, coach and physio, and sorts the list by a column picked in a header bar.
 * onResume builds the coach and physio lists from DataCache and asks RequestHub for the trainings;
 * onHeadToHead hands them to showTrainings, which creates the adapter and, when staff is missing,
 * fetches it through onClubMedals. Each change callback from the adapter copies the training and
 * checks it against the limit of three other trainings per coach or physio and against the
 * facilities cached in DataCache. It then either shows a Snackbar and rebinds the row, or sends
 * the copy through observeTraining, whose listener swaps the returned training into the list and
 * the adapter. The chosen sort is kept in SettingsPrefs, tapping the same header twice reverses
 * it, and the host activity must implement SquadListener and PanelListener.
 */
package app.training;

import app.model.Player2;
import app.model.Training;
import app.network.DataCache;
import app.network.RequestHub;
import staff.ui.PersonType;
import app.player.Player;
import app.player.PlayerRules;
import app.prefs.SettingsPrefs;
import app.resources.Res;
import app.resources.ResourceIds2;
import app.facility2.FitnessCenter;
import app.theory.TheoryCenter;
import app.tracking.AnalyticsEvents;
import app.evredex.EvreDex;
import ui.team.SquadListener;
import ui.team.TeamDetailsListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

public class FragmentTrainings extends Fragment implements  SettingsViewHolder.SettingsListener, PanelListener, TeamDetailsListener, View.OnClickListener, RequestHub.Listener{

    private RecyclerView recyclerView;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Trainings as last loaded or returned; null until onHeadToHead delivers them or onCreate
     * restores them, and entries are matched to returned trainings by getDuration().
     */
    private ArrayList<Training> trainings;
    /**
     * Staff with role Coach; together with physios it is filled either from DataCache in onResume
     * or from the response in onClubMedals.
     */
    private ArrayList<Player> coaches;
    private ArrayList<Player> physios;
    /**
     * Row position of the most recent edit; every change callback sets it, and it survives
     * recreation through the saved instance state.
     */
    private int lastUpdatedTraining;
    /**
     * Host activity as PanelListener, set in onAttach and cleared in onDetach.
     */
    private PanelListener skillsListener;
    /**
     * Listeners waiting for RequestHub answers started by observeTraining; each removes itself
     * once its training has been swapped in.
     */
    private ArrayList trainingListeners;
    private LinearLayout sortBar;
    private ConstraintLayout sortLayout;
    private TextView positionLabel;
    private TextView nameLabel;
    private TextView intensityLabel;
    private TextView coachLabel;
    private TextView typeLabel;
    private TextView workoutLabel;
    private TextView physioLabel;
    /**
     * Rebuilt by every showTrainings call and null before the first one, which is why
     * updateSortLabels checks it.
     */
    private TrainingListAdapter adapter;
    /**
     * Host activity as SquadListener; null before onAttach and after onDetach.
     */
    private SquadListener personClickListener;

    /**
     * Creates the fragment with an empty arguments bundle; nothing is passed in, and all data is
     * loaded once the fragment resumes.
     */
    public static FragmentTrainings newInstance() {
        FragmentTrainings fragment = new FragmentTrainings();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hands both staff lists to the adapter as its second and third lists and redraws every row.
     * When any of the three facilities is still null in DataCache it also asks RequestHub for the
     * season league with this fragment as listener; until a facility is cached, the change
     * callbacks treat it as unavailable.
     */
    private void updateAdapterData(ArrayList<Player> coaches, ArrayList<Player> physios) {
        adapter.setSecondList(coaches);
        adapter.setThirdList(physios);
        adapter.notifyDataSetChanged();

        if(DataCache.facilityFitness == null || DataCache.facilityTheoryCenter == null || DataCache.facilityEvreDex == null) {
            RequestHub.requestSeasonLeague(DataCache.manager.getPace(), this);
        }
    }

    /**
     * Builds a new layout manager and adapter on every call, so each resume or reload replaces the
     * previous adapter. The adapter starts with the coaches list and no third list; physios reach
     * it only through updateAdapterData, which runs at once when both staff lists exist and
     * otherwise after onClubMedals answers. The stored sort is applied last so the fresh adapter
     * and the header labels agree.
     */
    private void showTrainings(ArrayList<Training> trainings) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        adapter = new TrainingListAdapter(trainings, coaches, null, this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        if(coaches != null && physios != null) {
            updateAdapterData(coaches, physios);
        }
        else {
            RequestHub.requestClubMedals(DataCache.manager.getPace(), this);
        }

        Training.TrainingSort sort = SettingsPrefs.getSortTrainingsBy(requireContext());
        updateSortLabels(sort);
    }

    // A coach may be assigned to at most three trainings besides the excluded one
    private boolean isCoachSlotFree(int coachId, int excludeTraining) {

        // Counts the trainings, other than the one whose getDuration() equals excludeTraining,
        // that already have this coach. Example: the coach is on the trainings with durations 1, 2
        // and 3 and the edited one is 4, so the count is 3 and the result is false; editing
        // training 3 instead excludes it, the count is 2 and the result is true.
        int coachSlotUsed = 0;

        for(Training tr : trainings) {
            Player currentCoach = tr.getCoach();
            // Skipping the excluded training keeps the edited training from counting against its
            // own coach.
            if(tr.getDuration() != excludeTraining) {
                if(currentCoach != null) {
                    if(currentCoach.getId() == coachId) {
                        coachSlotUsed++;
                    }
                }
            }
        }

        if(coachSlotUsed >= 3) {
            return false;
        }

        return true;
    }

    // A physio may be assigned to at most three trainings besides the excluded one
    private boolean isPhysioSlotFree(int physioId, int excludeTraining) {

        // Same counting as isCoachSlotFree, applied to each training's physio; three assignments
        // on other trainings make the physio unavailable.
        int physioSlotUsed = 0;

        for(Training tr : trainings) {
            Player currentPhysio = tr.getPhysio();
            if(tr.getDuration() != excludeTraining) {
                if(currentPhysio != null) {
                    if(currentPhysio.getId() == physioId) {
                        physioSlotUsed++;
                    }
                }
            }
        }

        if(physioSlotUsed >= 3) {
            return false;
        }

        return true;
    }

    /**
     * Sends the changed copy to RequestHub and keeps its one-shot listener in trainingListeners
     * until the answer arrives. The stored training and the adapter row stay as they were until
     * then, because the change callbacks only ever pass copies here.
     */
    private void observeTraining(Training trainingToUpdate) {
        if(trainingListeners == null) {
            trainingListeners = new ArrayList();
        }
        // Replaces the stored training once the updated one comes back
        RequestHub.Listener listener = new RequestHub.Listener() {
            @Override
            public void onTransferDeadline(Training training) {
                // The returned training replaces the stored one with the same getDuration(), at
                // the same index in both the list and the adapter, and the listener then drops
                // itself. If no stored training matches, nothing changes and the listener stays in
                // trainingListeners.
                for (int i = 0; i < trainings.size(); i++) {
                                Training saved = trainings.get(i);
                                if (saved.getDuration() == training.getDuration()) {
                                    trainings.set(i, training);
                                    adapter.setItem(i, training);
                                    adapter.notifyItemChanged(i);
                                    trainingListeners.remove(this);
                                    break;
                                }
                            }
            }
        };
        trainingListeners.add(listener);
        RequestHub.requestTransferDeadline(trainingToUpdate, listener);
    }

    /**
     * Does nothing until showTrainings has created the adapter. Otherwise it sorts the adapter's
     * items, resets all seven headers to their plain labels so that only one column carries a
     * marker, then prefixes the active column with one marker for the forward order and another
     * for the reverse order.
     */
    private void updateSortLabels(Training.TrainingSort sort) {
        if (adapter != null) {
            adapter.sortItems(sort);

            positionLabel.setText(ResourceIds2.labelPosition);
            nameLabel.setText(ResourceIds2.labelName);
            intensityLabel.setText(ResourceIds2.labelIntensity);
            coachLabel.setText(ResourceIds2.labelCoach);
            typeLabel.setText(ResourceIds2.labelType);
            workoutLabel.setText(ResourceIds2.labelWorkout);
            physioLabel.setText(ResourceIds2.labelPhysio);

            // Each forward key and its reverse mark the same header; for example NameReverse puts
            // the second marker on nameLabel.
            switch (sort) {
                case Position: {
                    positionLabel.setText("\u2B07\uFE0F " +getText(ResourceIds2.labelPosition));
                }
                break;

                case PositionReverse: {
                    positionLabel.setText("\u2B06\uFE0F "  + getText(ResourceIds2.labelPosition));
                }
                break;

                case Name: {
                    nameLabel.setText("\u2B07\uFE0F " +getText(ResourceIds2.labelName));
                }
                break;

                case NameReverse: {
                    nameLabel.setText("\u2B06\uFE0F " +getString(ResourceIds2.labelName));
                }
                break;

                case Intensity: {
                    intensityLabel.setText("\u2B07\uFE0F " +getText(ResourceIds2.labelIntensity));
                }
                break;

                case IntensityReverse: {
                    intensityLabel.setText("\u2B06\uFE0F " +getString(ResourceIds2.labelIntensity));
                }
                break;

                case Coach: {
                    coachLabel.setText("\u2B07\uFE0F " +getText(ResourceIds2.labelCoach));
                }
                break;

                case CoachReverse: {
                    coachLabel.setText("\u2B06\uFE0F " +getString(ResourceIds2.labelCoach));
                }
                break;

                case Type: {
                    typeLabel.setText("\u2B07\uFE0F " +getText(ResourceIds2.labelType));
                }
                break;

                case TypeReverse: {
                    typeLabel.setText("\u2B06\uFE0F " +getString(ResourceIds2.labelType));
                }
                break;

                case Workout: {
                    workoutLabel.setText("\u2B07\uFE0F " +getText(ResourceIds2.labelWorkout));
                }
                break;

                case WorkoutReverse: {
                    workoutLabel.setText("\u2B06\uFE0F " +getString(ResourceIds2.labelWorkout));
                }
                break;

                case Physio: {
                    physioLabel.setText("\u2B07\uFE0F " +getText(ResourceIds2.labelPhysio));
                }
                break;

                case PhysioReverse: {
                    physioLabel.setText("\u2B06\uFE0F " +getString(ResourceIds2.labelPhysio));
                }
                break;
            }
        }
    }

    /**
     * Picking the stored key again flips it with reverse(); picking any other key stores it
     * unchanged. onClick always passes forward keys, so with Name stored a tap on the name header
     * stores NameReverse, and the next tap finds NameReverse, which differs from Name, and stores
     * Name again.
     */
    private void applySort(Training.TrainingSort sort) {
        Context context = requireContext();

        Training.TrainingSort prevSort = SettingsPrefs.getSortTrainingsBy(context);
        if (sort == prevSort) {
            sort = sort.reverse();
        }

        SettingsPrefs.setSortTrainingsBy(context, sort);
        updateSortLabels(sort);
    }

    /**
     * Removes only the first stored training whose venue has the same marking as the given player
     * and reports that single removed position to the adapter; with no trainings loaded it does
     * nothing.
     */
    @Override
    public void onPlayerDetailsRequested(Player2 player) {
        if(trainings != null) {
            for (int i = 0; i < trainings.size(); i++) {
                Training training = trainings.get(i);
                if (training.getVenue().getMarking() == player.getMarking()) {
                    trainings.remove(i);
                    adapter.notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    /**
     * Works on a copy so the row keeps its old type until the server answer arrives. If
     * PlayerRules refuses the type for the current coach, a Snackbar names the type and its load
     * and the row is rebound from its unchanged item, which puts the previous choice back on
     * screen.
     */
    @Override
    public void onTypeChanged(int position, Training training, Training.TrainingType type) {

        lastUpdatedTraining = position;

        training = new Training(training);

        if(PlayerRules.isAvailableFor(training.getCoach(), type)) {
            // Each type picks a starting workout from the facilities in DataCache; a facility
            // counts only when it is non-null and is open, has entries or is not empty. A refusal
            // shows a Snackbar, rebinds the row and returns before anything is sent, while Free
            // needs no facility at all.
            switch (type) {
                case Free: {
                   training.setWorkout(Training.Workout.Free);
                }
                break;

                // Category takes the first usable facility in the order fitness, theory, EvreDex;
                // for example, with the fitness centre closed and the theory centre holding
                // entries, the workout becomes Mental.
                case Category: {
                    FitnessCenter fitness = DataCache.facilityFitness;
                    if (fitness != null && fitness.isOpen()) {
                        training.setWorkout(Training.Workout.Physical);
                    } else {
                        TheoryCenter theory = DataCache.facilityTheoryCenter;
                        if (theory != null && theory.hasEntries()) {
                            training.setWorkout(Training.Workout.Mental);
                        } else {
                            EvreDex ground = DataCache.facilityEvreDex;
                            if (ground != null && ground.isNotEmpty()) {
                                training.setWorkout(Training.Workout.Technical);
                            } else {
                                Snackbar.make(coordinatorLayout, ResourceIds2.categoryNeedsFacility, 5000).show();
                                adapter.notifyItemChanged(position);
                                return;
                            }
                        }
                    }
                }
                break;

                // Specialized needs all three facilities at once and always starts on the Mid
                // workout; whichever one is missing, the same message is shown.
                case Specialized: {
                    FitnessCenter fitness = DataCache.facilityFitness;
                    if (fitness != null && fitness.isOpen()) {
                        TheoryCenter theory = DataCache.facilityTheoryCenter;
                        if (theory != null && theory.hasEntries()) {
                            EvreDex ground = DataCache.facilityEvreDex;
                            if (ground != null && ground.isNotEmpty()) {
                                training.setWorkout(Training.Workout.Mid);
                            } else {
                                Snackbar.make(coordinatorLayout, ResourceIds2.specializedNeedsAllFacilities, 5000).show();
                                adapter.notifyItemChanged(position);
                                return;
                            }
                        } else {
                            Snackbar.make(coordinatorLayout, ResourceIds2.specializedNeedsAllFacilities, 5000).show();
                            adapter.notifyItemChanged(position);
                            return;
                        }
                    } else {
                        Snackbar.make(coordinatorLayout, ResourceIds2.specializedNeedsAllFacilities, 5000).show();
                        adapter.notifyItemChanged(position);
                        return;
                    }
                }
                break;

                // Targeted follows the same facility order as Category but sets the workout from a
                // combined name string.
                case Targeted: {
                    FitnessCenter fitness = DataCache.facilityFitness;
                    if (fitness != null && fitness.isOpen()) {
                        training.setWorkoutFromName("Speed-Endurance-Strength-Jump");
                    } else {
                        TheoryCenter theory = DataCache.facilityTheoryCenter;
                        if (theory != null && theory.hasEntries()) {
                            training.setWorkoutFromName("Composure-Creativity-GameSense-Positioning");
                        } else {
                            EvreDex ground = DataCache.facilityEvreDex;
                            if (ground != null && ground.isNotEmpty()) {
                                training.setWorkoutFromName("Dribble-Heading-Marking-Passing-Tackling");
                            } else {
                                Snackbar.make(coordinatorLayout, ResourceIds2.targetedNeedsFacility, 5000).show();
                                adapter.notifyItemChanged(position);
                                return;
                            }
                        }
                    }
                }
                break;
            }

            training.setType(type);
            observeTraining(training);
        }
        else  {
            String info = getString(ResourceIds2.typeNotAvailable, type.toString(), type.getLoad());
            Snackbar.make(coordinatorLayout, info, 5000).show();
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * The coach rule looks at the old intensity before the new one is set. Leaving Rest with a
     * coach who already has three other trainings keeps the new intensity but drops the coach and
     * shows a Snackbar. Moving to Rest always clears the coach, so a resting training holds no
     * coach slot. Unlike the other callbacks, this one never refuses the change itself.
     */
    @Override
    public void onModeChanged(int position, Training training, Training.Intensity intensity) {

        lastUpdatedTraining = position;

        training = new Training(training);

        Player coach = training.getCoach();
        if(training.getIntensity() == Training.Intensity.Rest && coach != null) {
            if(!isCoachSlotFree(coach.getId(), training.getDuration())) {
                String info = getString(ResourceIds2.coachLimitReached, coach.getName(), 3);
                Snackbar.make(coordinatorLayout, info, 5000).show();
                training.setCoach(null);
            }
        }

        training.setIntensity(intensity);

        if(intensity == Training.Intensity.Rest && coach != null) {
            training.setCoach(null);
        }

        observeTraining(training);
    }

    /**
     * Assigning a physio who already serves three other trainings is refused with a Snackbar and a
     * rebind; passing null clears the physio without any check.
     */
    @Override
    public void onSecondaryItemChanged(int position, Training training, Player physio) {

        lastUpdatedTraining = position;

        training = new Training(training);
        if(physio != null && !isPhysioSlotFree(physio.getId(), training.getDuration())) {
            String info = getString(ResourceIds2.physioLimitReached, physio.getName(), 3);
            Snackbar.make(coordinatorLayout, info, 5000).show();
            adapter.notifyItemChanged(position);
            return;
        }
        training.setPhysio(physio);
        observeTraining(training);
    }

    /**
     * Uses the same limit of three as for physios, checked with isCoachSlotFree. Once the coach is
     * set, a type that PlayerRules does not allow for that coach falls back to Free together with
     * its workout, in the same request, instead of the coach being refused.
     */
    @Override
    public void onPrimaryItemChanged(int position, Training training, Player coach) {

        lastUpdatedTraining = position;

        training = new Training(training);
        if(coach != null && !isCoachSlotFree(coach.getId(), training.getDuration())) {
            String info = getString(ResourceIds2.coachLimitReached, coach.getName(), 3);
            Snackbar.make(coordinatorLayout, info, 5000).show();
            adapter.notifyItemChanged(position);
            return;
        }
        training.setCoach(coach);
        if(!PlayerRules.isAvailableFor(coach, training.getType())) {
            training.setType(Training.TrainingType.Free);
            training.setWorkout(Training.Workout.Free);
        }
        observeTraining(training);
    }

    /**
     * Checks the chosen workout against the cached facilities before storing it: Def, Mid, Att, Gk
     * and Wing need all three facilities, Physical an open fitness centre, Technical a non-empty
     * EvreDex, Mental a theory centre with entries, and Free nothing. A workout value not named in
     * the switch passes unchecked. Any failure shows a Snackbar, rebinds the row and returns.
     */
    @Override
    public void onLevelChanged(int position, Training training, Training.Workout workout) {
        lastUpdatedTraining = position;

        training = new Training(training);

        switch (workout) {
            case Def:
            case Mid:
            case Att:
            case Gk:
            case Wing: {
                FitnessCenter fitness = DataCache.facilityFitness;
                if (fitness != null && fitness.isOpen()) {
                    TheoryCenter theory = DataCache.facilityTheoryCenter;
                    if (theory != null && theory.hasEntries()) {
                        EvreDex ground = DataCache.facilityEvreDex;
                        if (ground != null && ground.isNotEmpty()) {
                        } else {
                            Snackbar.make(coordinatorLayout, ResourceIds2.specializedNeedsAllFacilities, 5000).show();
                            adapter.notifyItemChanged(position);
                            return;
                        }
                    } else {
                        Snackbar.make(coordinatorLayout, ResourceIds2.specializedNeedsAllFacilities, 5000).show();
                        adapter.notifyItemChanged(position);
                        return;
                    }
                } else {
                    Snackbar.make(coordinatorLayout, ResourceIds2.specializedNeedsAllFacilities, 5000).show();
                    adapter.notifyItemChanged(position);
                    return;
                }
            }
            break;

            case Physical: {
                FitnessCenter fitness = DataCache.facilityFitness;
                if (fitness != null && fitness.isOpen()) {
                } else {
                    Snackbar.make(coordinatorLayout, ResourceIds2.physicalNeedsFitnessCenter, 5000).show();
                    adapter.notifyItemChanged(position);
                    return;
                }
            }
            break;

            case Technical: {
                EvreDex ground = DataCache.facilityEvreDex;
                if (ground != null && ground.isNotEmpty()) {
                } else {
                    Snackbar.make(coordinatorLayout, ResourceIds2.technicalNeedsEvreDex, 5000).show();
                    adapter.notifyItemChanged(position);
                    return;
                }
            }
            break;

            case Mental: {
                TheoryCenter theory = DataCache.facilityTheoryCenter;
                if (theory != null && theory.hasEntries()) {
                } else {
                    Snackbar.make(coordinatorLayout, ResourceIds2.mentalNeedsTheoryCenter, 5000).show();
                    adapter.notifyItemChanged(position);
                    return;
                }
            }
            break;

            case Free: {
                //Nothing
            }
            break;
        }

        training.setWorkout(workout);
        observeTraining(training);
    }

    /**
     * Sends an update only when a stored training has the same getDuration(). The skills are
     * written into the passed training itself, not into a copy, before it goes to observeTraining.
     */
    @Override
    public void onListLoaded(Training training, ArrayList skills) {
        for(int i = 0; i < trainings.size(); i++) {
            Training saved = trainings.get(i);
            if(saved.getDuration() == training.getDuration()) {
                lastUpdatedTraining = i;
                training.setSkills(skills);
                observeTraining(training);
                break;
            }
        }
    }

    /**
     * Delegates to PanelHelper with this fragment and the facilities the row was bound with.
     */
    @Override
    public void onItemBound(Training training, FitnessCenter fitnessCenter, EvreDex evreDex, TheoryCenter theoryCenter) {
        PanelHelper.onDetailsBound(this, training, fitnessCenter, evreDex, theoryCenter);
    }

    /**
     * Passes the dismissal on to PanelHelper.onOpened with this fragment.
     */
    @Override
    public void onDismissed() {
        PanelHelper.onOpened(this);
    }

    /**
     * Forwards the training to the host's PanelListener with the facilities currently cached in
     * DataCache, not with any that a row was bound with.
     */
    @Override
    public void onTargetedReleased(Training training) {
        skillsListener.onItemBound(training, DataCache.facilityFitness, DataCache.facilityEvreDex, DataCache.facilityTheoryCenter);
    }

    /**
     * Passes the training's venue to the host's SquadListener; after onDetach the listener is null
     * and the request is dropped.
     */
    @Override
    public void onDetailsRequested(int position, Training training) {
        if(personClickListener != null) {
            personClickListener.onPlayerSelected(training.getVenue());
        }
    }

    // Staff details and player additions don't change the trainings list.
    @Override
    public void onStaffDetailsRequested(Player zenrotro) {
    }

    @Override
    public void onPlayerUpdated(Player2 player) {
    }

    /**
     * Picks the coaches or physios list by the person's role and removes the first entry with the
     * same id; other roles are ignored. Only when something was removed are the trainings
     * requested again, and onHeadToHead then rebuilds the adapter with the shortened lists.
     */
    @Override
    public void onStaffUpdated(Player coach) {
        ArrayList list = null;
        if(coach.getRole() == PersonType.Coach) {
            list = coaches;
        }
        else if(coach.getRole() == PersonType.Physio) {
            list = physios;
        }
        if(list != null) {
            for (int i = 0; i < list.size(); i++) {
                Player saved = (Player) list.get(i);
                if (saved.getId() == coach.getId()) {
                    list.remove(i);
                    RequestHub.requestHeadToHead(DataCache.manager.getPace(), this);
                    break;
                }
            }
        }
    }

    /**
     * Stores the result even when it is null, so a failed load leaves trainings null and the next
     * onResume requests them again. A non-null list goes to showTrainings; null gives a Snackbar.
     */
    @Override
    public void onHeadToHead(ArrayList trainings) {
        this.trainings = trainings;
        if(trainings != null) {
            showTrainings(trainings);
        }
        else {
            Snackbar.make(coordinatorLayout, ResourceIds2.trainingsLoadFailed, 5000).show();
        }
    }

    /**
     * Replaces both staff lists with fresh ones built from the response, dropping anyone whose
     * role is neither Coach nor Physio. Its request is made in showTrainings after the adapter is
     * set, so updateAdapterData has an adapter to fill.
     */
    @Override
    public void onClubMedals(ArrayList staff) {
        coaches = new ArrayList<>();
        physios = new ArrayList<>();
        // Split the staff into coaches and physios
        for (Player p : (ArrayList<Player>) staff) {
            if (p.getRole() == PersonType.Coach) {
                coaches.add(p);
            } else if (p.getRole() == PersonType.Physio) {
                physios.add(p);
            }
        }
        updateAdapterData(coaches, physios);
    }

    /**
     * The host activity must implement both SquadListener and PanelListener; otherwise attaching
     * throws IllegalArgumentException before any data is loaded.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SquadListener) {
            personClickListener = (SquadListener) context;
        } else {
            throw new IllegalArgumentException("To use FragmentTrainings your activity must implement PersonClickListener.");
        }
        if (context instanceof PanelListener) {
            skillsListener = (PanelListener) context;
        } else {
            throw new IllegalArgumentException("To use FragmentTrainings your activity must implement SelectSkillsListener.");
        }
    }

    /**
     * Restores the lists and the last edited position written by onSaveInstanceState. Each key is
     * read only if present, so a field without a saved key keeps its default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null) {
            if(savedInstanceState.containsKey("KEY_TRAININGS")) {
                trainings = savedInstanceState.getParcelableArrayList("KEY_TRAININGS");
            }
            if(savedInstanceState.containsKey("KEY_COACHES")) {
                coaches = savedInstanceState.getParcelableArrayList("KEY_COACHES");
            }
            if(savedInstanceState.containsKey("KEY_PHYSIOS")) {
                physios = savedInstanceState.getParcelableArrayList("KEY_PHYSIOS");
            }
            if(savedInstanceState.containsKey("KEY_LAST_UPDATED_TRAINING")) {
                lastUpdatedTraining = savedInstanceState.getInt("KEY_LAST_UPDATED_TRAINING");
            }
        }
    }

    /**
     * Only finds views and wires the seven sort headers to onClick; the adapter is created later
     * by showTrainings. The headers are looked up inside sortLayout, which in turn is looked up
     * inside sortBar.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(Res.LayoutIds.fragmentTrainings, container, false);
        sortBar = view.findViewById(Res.ResourceIds.sortBar);
        sortLayout = sortBar.findViewById(Res.ResourceIds.sortLayout);
        positionLabel = sortLayout.findViewById(Res.ResourceIds.positionLabel);
        nameLabel = sortLayout.findViewById(Res.ResourceIds.nameLabel);
        intensityLabel = sortLayout.findViewById(Res.ResourceIds.intensityLabel);
        coachLabel = sortLayout.findViewById(Res.ResourceIds.coachLabel);
        typeLabel = sortLayout.findViewById(Res.ResourceIds.typeLabel);
        workoutLabel = sortLayout.findViewById(Res.ResourceIds.workoutLabel);
        physioLabel = sortLayout.findViewById(Res.ResourceIds.physioLabel);
        recyclerView = view.findViewById(Res.ResourceIds.recyclerView);
        coordinatorLayout = view.findViewById(Res.ResourceIds.coordinatorLayout);
        positionLabel.setOnClickListener(this);
        nameLabel.setOnClickListener(this);
        intensityLabel.setOnClickListener(this);
        coachLabel.setOnClickListener(this);
        typeLabel.setOnClickListener(this);
        workoutLabel.setOnClickListener(this);
        physioLabel.setOnClickListener(this);
        return view;
    }

    /**
     * Drops both host references so the fragment no longer holds the activity after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        personClickListener = null;
        skillsListener = null;
    }

    /**
     * Runs on every resume. Staff is rebuilt from DataCache only when both lists are null, and
     * each list is created at the first person of its role, so a club without physios leaves
     * physios null and showTrainings then requests club medals. Trainings already held are shown
     * again with a new adapter; otherwise they are requested and shown from onHeadToHead.
     */
    @Override
    public void onResume() {

        super.onResume();

        AnalyticsEvents.logEvent(requireContext(), "ScreenTrainingTrainingShown");

        if(coaches == null && physios == null) {
            ArrayList<Player> staff = DataCache.getStaffByClub(DataCache.manager.getPace());
            if(staff != null) {
                for (Player p : staff) {//Add coaches and physios to list
                    if (p.getRole() == PersonType.Coach) {
                        if (coaches == null) {
                            coaches = new ArrayList();
                        }
                        coaches.add(p);
                    } else if (p.getRole() == PersonType.Physio) {
                        if (physios == null) {
                            physios = new ArrayList();
                        }
                        physios.add(p);
                    }
                }
            }
        }

        if(trainings == null) {

            RequestHub.requestHeadToHead(DataCache.manager.getPace(), this);
        }
        else {
            showTrainings(trainings);
        }
    }

    /**
     * Writes the same four keys that onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("KEY_TRAININGS", trainings);
        outState.putParcelableArrayList("KEY_COACHES", coaches);
        outState.putParcelableArrayList("KEY_PHYSIOS", physios);
        outState.putInt("KEY_LAST_UPDATED_TRAINING", lastUpdatedTraining);
    }

    @Override
    public void onSeasonLeague(ArrayList list) {

    }

    /**
     * Maps each header to the forward key of its column; applySort turns a repeated tap on the
     * same header into the reverse order.
     */
    @Override
    public void onClick(View view) {
        if (view == positionLabel) {
            applySort(Training.TrainingSort.Position);
        }
        else if (view == nameLabel) {
            applySort(Training.TrainingSort.Name);
        }
        else if (view == intensityLabel) {
            applySort(Training.TrainingSort.Intensity);
        }
        else if (view == coachLabel) {
            applySort(Training.TrainingSort.Coach);
        }
        else if (view == typeLabel) {
            applySort(Training.TrainingSort.Type);
        }
        else if (view == workoutLabel) {
            applySort(Training.TrainingSort.Workout);
        }
        else if (view == physioLabel) {
            applySort(Training.TrainingSort.Physio);
        }
    }
}
