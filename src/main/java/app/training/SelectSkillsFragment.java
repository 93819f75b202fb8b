/*
 * Builds a skill picker on top of the inherited player attributes view. Arguments or saved state
 * supply a Training and three facility objects. The training's serialized workout seeds the
 * selectedSkills list, and onCreateView ticks the matching checkboxes before it attaches this
 * class as their listener. From then on each tick or untick edits that same list. The toolbar's
 * action hands the training and the list to the host, and its back button asks the host to close;
 * the selection itself is not written to saved state, so a recreated fragment starts again from
 * the serialized workout.
 */
package app.training;

import app.facility2.FitnessCenter;
import app.toolbar.ToolbarBackHomeListener;
import app.model.Training;
import app.player.ui.PlayerAttributesFragment;
import app.resources.DimenIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.theory.TheoryCenter;
import app.tracking.AnalyticsEvents;
import app.evredex.EvreDex;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvetia.screen.Team.Training.Training.ToolbarPlayer;

import java.util.ArrayList;

/**
 * Reuses the player attributes layout as a skill picker with checkboxes. At most six skills can be
 * picked, each gated by its facility, and the result goes to the host through
 * PanelListener.
 */
public class SelectSkillsFragment extends PlayerAttributesFragment
        implements CompoundButton.OnCheckedChangeListener, ToolbarBackHomeListener {

    /**
     * Host activity, set in onAttach and cleared in onDetach; both toolbar callbacks call it, so
     * they rely on the fragment being attached.
     */
    private PanelListener listener;

    private ToolbarPlayer playerToolbar;

    /**
     * Source of the starting selection and of the player shown in the toolbar; it is also handed
     * back to the host together with the selection.
     */
    private Training training;

    /**
     * Gate for Physical skills: they can be ticked only while this is non-null and isOpen()
     * returns true.
     */
    private FitnessCenter fitnessCenter;

    /**
     * Gate for Technical skills: they can be ticked only while this is non-null and isNotEmpty()
     * returns true.
     */
    private EvreDex evreDex;

    /**
     * Gate for Mental skills: they can be ticked only while this is non-null and hasEntries()
     * returns true.
     */
    private TheoryCenter theoryCenter;

    /**
     * Raw list of Training.Skill values in the order they were added; user ticks add to it only
     * while it holds fewer than six, and the same object is passed to the host.
     */
    private ArrayList selectedSkills;

    /**
     * Stores the four inputs as Parcelables; the keys must match those read in onCreate and
     * written in onSaveInstanceState, and the EvreDex goes under KEY_TRAINING_GROUND.
     */
    public static SelectSkillsFragment newInstance(Training training,
                                                   FitnessCenter fitnessCenter,
                                                   EvreDex evreDex,
                                                   TheoryCenter theoryCenter) {
        SelectSkillsFragment fragment = new SelectSkillsFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_TRAINING", training);
        args.putParcelable("KEY_FITNESS_CENTER", fitnessCenter);
        args.putParcelable("KEY_TRAINING_GROUND", evreDex);
        args.putParcelable("KEY_THEORY_CENTER", theoryCenter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time when the host cannot receive the result, rather than later on a
        // toolbar click.
        if (context instanceof PanelListener) {
            listener = (PanelListener) context;
        } else {
            throw new IllegalStateException("Your activity must implement PanelListener to use DialogSelectSkills.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a first creation, so the inputs come from the arguments; otherwise
        // the copies written by onSaveInstanceState are read.
        if (savedInstanceState == null) {
            training = getArguments().getParcelable("KEY_TRAINING");
            // Fills the inherited player field from the training.
            player = training.getVenue();
            fitnessCenter = getArguments().getParcelable("KEY_FITNESS_CENTER");
            evreDex = getArguments().getParcelable("KEY_TRAINING_GROUND");
            theoryCenter = getArguments().getParcelable("KEY_THEORY_CENTER");
        } else {
            training = savedInstanceState.getParcelable("KEY_TRAINING");
            fitnessCenter = savedInstanceState.getParcelable("KEY_FITNESS_CENTER");
            evreDex = savedInstanceState.getParcelable("KEY_TRAINING_GROUND");
            theoryCenter = savedInstanceState.getParcelable("KEY_THEORY_CENTER");
        }
        // Runs on both branches, so the selection is rebuilt from training each time rather than
        // restored from the bundle.
        initSelectedSkills();
    }

    /**
     * Parses the dash-separated skill names into Skill values in order. Parsing stops at the first
     * name valueOf rejects and keeps only the skills before it, so "Speed-Foo-Jump" yields
     * [Speed]. An empty serialized string splits into one empty token, which valueOf also rejects,
     * so the list stays empty.
     */
    private void initSelectedSkills() {
        selectedSkills = new ArrayList<>();
        final String serializedSkills = training.serializeWorkout();
        final String[] skillList = serializedSkills.split("-");

        for (String item : skillList) {
            try {
                Training.Skill skill = Training.Skill.valueOf(item);
                selectedSkills.add(skill);
            } catch (IllegalArgumentException exception) {
                Log.w("FragmentSelectSkills", "initSelectedSkills: " +
                        "An unknown skill in skill list: " + item);
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The checkbox, label and progress fields used below are not declared here; they come from
        // the superclass and are used only after its onCreateView has run.
        final View view = super.onCreateView(inflater, container, savedInstanceState);

        // Shown and given the training's venue player here; its click listener is attached later
        // in setCheckListeners.
        playerToolbar = (ToolbarPlayer) view.findViewById(ResourceIds.player_toolbar);
        playerToolbar.setPlayer(training.getVenue());
        playerToolbar.setVisibility(View.VISIBLE);

        applyMargins();
        // Tags must be set before the listeners, because onCheckedChanged reads the Skill from the
        // button's tag.
        tagSkillButtons();
        // Ticks are restored before setCheckListeners: if this class were already listening, each
        // setChecked(true) would run onCheckedChanged and add the skill to selectedSkills a second
        // time, or untick it when its facility is missing.
        checkSelectedSkills();
        setCheckListeners();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the host activity so the fragment holds no reference to it after detach.
        listener = null;
    }

    @Override
    public void onBackClicked() {
        // The host decides how to close.
        listener.onDismissed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so coming back to this screen from another activity counts
        // again.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenTrainingSelectSkillsShown");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the inputs are saved; selectedSkills is rebuilt from training in onCreate.
        outState.putParcelable("KEY_TRAINING", training);
        outState.putParcelable("KEY_FITNESS_CENTER", fitnessCenter);
        outState.putParcelable("KEY_TRAINING_GROUND", evreDex);
        outState.putParcelable("KEY_THEORY_CENTER", theoryCenter);
    }

    @Override
    protected boolean isCompactLayout() {
        return true;
    }

    /**
     * Passes -1 as the top resource id, which applyTopRightMargin treats as no top margin.
     */
    private void applyRightMargin(View view, int resId) {
        applyTopRightMargin(view, resId, -1);
    }

    /**
     * Replaces all four margins: left and bottom become 0, top stays 0 unless topResId differs
     * from -1, and right is the dimension truncated to int. The cast requires the view's layout
     * params to be ConstraintLayout.LayoutParams.
     */
    private void applyTopRightMargin(View view, int rightResId, int topResId) {
        int right = (int) getResources().getDimension(rightResId);
        int top = 0;
        if (topResId != -1) {
            top = (int) getResources().getDimension(topResId);
        }
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, top, right, 0);
        view.setLayoutParams(params);
    }

    /**
     * Same scheme for the left side; right and bottom margins become 0.
     */
    private void applyLeftMargin(View view, int leftResId, int topResId) {
        int left = (int) getResources().getDimension(leftResId);
        int top = 0;
        if (topResId != -1) {
            top = (int) getResources().getDimension(topResId);
        }
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(left, top, 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * Indents the first checkbox of each of the three rows from the left with a medium top margin,
     * and moves the first label and progress bar of each row in from the right; the other
     * checkboxes keep their layout margins.
     */
    private void applyMargins() {
        applyLeftMargin(checkBoxUpperFirst, DimenIds.settings_version_start_margin,
                DimenIds.fit_margin_medium);
        applyLeftMargin(checkBoxMiddleFirst, DimenIds.settings_version_start_margin,
                DimenIds.fit_margin_medium);
        applyLeftMargin(checkBoxLowerFirst, DimenIds.settings_version_start_margin,
                DimenIds.fit_margin_medium);

        applyRightMargin(labelUpperFirst, DimenIds.settings_version_start_margin);
        applyRightMargin(labelMiddleFirst, DimenIds.settings_version_start_margin);
        applyRightMargin(labelLowerFirst, DimenIds.settings_version_start_margin);

        applyRightMargin(progressUpperFirst, DimenIds.settings_version_end_margin);
        applyRightMargin(progressMiddleFirst, DimenIds.settings_version_end_margin);
        applyRightMargin(progressLowerFirst, DimenIds.settings_version_end_margin);
    }

    /**
     * Binds each of the 18 checkboxes to one Skill: seven upper, five middle and six lower.
     * onCheckedChanged casts the tag straight to Training.Skill, so every checkbox that gets this
     * listener needs its tag set here.
     */
    private void tagSkillButtons() {
        checkBoxMiddleFirst.setTag(Training.Skill.Agility);
        checkBoxMiddleSecond.setTag(Training.Skill.Endurance);
        checkBoxMiddleThird.setTag(Training.Skill.Jump);
        checkBoxMiddleFourth.setTag(Training.Skill.Speed);
        checkBoxMiddleFifth.setTag(Training.Skill.Strength);

        checkBoxUpperFirst.setTag(Training.Skill.Dribble);
        checkBoxUpperSecond.setTag(Training.Skill.Heading);
        checkBoxUpperThird.setTag(Training.Skill.Marking);
        checkBoxUpperFourth.setTag(Training.Skill.Passing);
        checkBoxUpperFifth.setTag(Training.Skill.PlayerPrecision);
        checkBoxUpperSixth.setTag(Training.Skill.Shooting);
        checkBoxUpperSeventh.setTag(Training.Skill.Tackling);

        checkBoxLowerFirst.setTag(Training.Skill.Aggression);
        checkBoxLowerSecond.setTag(Training.Skill.Composure);
        checkBoxLowerThird.setTag(Training.Skill.Creativity);
        checkBoxLowerFourth.setTag(Training.Skill.Discipline);
        checkBoxLowerFifth.setTag(Training.Skill.GameSense);
        checkBoxLowerSixth.setTag(Training.Skill.Positioning);
    }

    /**
     * Ticks the checkbox of each parsed skill; this mapping must agree with tagSkillButtons, and a
     * skill with no case throws. A repeated skill just ticks the same box again.
     */
    private void checkSelectedSkills() {
        for (Object item : selectedSkills) {
            Training.Skill skill = (Training.Skill) item;
            switch (skill) {
                case Dribble:
                    checkBoxUpperFirst.setChecked(true);
                    break;
                case Heading:
                    checkBoxUpperSecond.setChecked(true);
                    break;
                case Marking:
                    checkBoxUpperThird.setChecked(true);
                    break;
                case Passing:
                    checkBoxUpperFourth.setChecked(true);
                    break;
                case PlayerPrecision:
                    checkBoxUpperFifth.setChecked(true);
                    break;
                case Shooting:
                    checkBoxUpperSixth.setChecked(true);
                    break;
                case Tackling:
                    checkBoxUpperSeventh.setChecked(true);
                    break;

                case Agility:
                    checkBoxMiddleFirst.setChecked(true);
                    break;
                case Endurance:
                    checkBoxMiddleSecond.setChecked(true);
                    break;
                case Jump:
                    checkBoxMiddleThird.setChecked(true);
                    break;
                case Speed:
                    checkBoxMiddleFourth.setChecked(true);
                    break;
                case Strength:
                    checkBoxMiddleFifth.setChecked(true);
                    break;

                case GameSense:
                    checkBoxLowerFifth.setChecked(true);
                    break;
                case Composure:
                    checkBoxLowerSecond.setChecked(true);
                    break;
                case Creativity:
                    checkBoxLowerThird.setChecked(true);
                    break;
                case Aggression:
                    checkBoxLowerFirst.setChecked(true);
                    break;
                case Discipline:
                    checkBoxLowerFourth.setChecked(true);
                    break;
                case Positioning:
                    checkBoxLowerSixth.setChecked(true);
                    break;
                default:
                    throw new IllegalArgumentException("An unknown skill: " + skill.name());
            }
        }
    }

    /**
     * Registers this fragment on the toolbar, for onBackClicked and onActionClicked, and on every
     * tagged checkbox.
     */
    private void setCheckListeners() {
        playerToolbar.setClickListener(this);

        checkBoxMiddleFirst.setOnCheckedChangeListener(this);
        checkBoxMiddleSecond.setOnCheckedChangeListener(this);
        checkBoxMiddleThird.setOnCheckedChangeListener(this);
        checkBoxMiddleFourth.setOnCheckedChangeListener(this);
        checkBoxMiddleFifth.setOnCheckedChangeListener(this);

        checkBoxUpperFirst.setOnCheckedChangeListener(this);
        checkBoxUpperSecond.setOnCheckedChangeListener(this);
        checkBoxUpperThird.setOnCheckedChangeListener(this);
        checkBoxUpperFourth.setOnCheckedChangeListener(this);
        checkBoxUpperFifth.setOnCheckedChangeListener(this);
        checkBoxUpperSixth.setOnCheckedChangeListener(this);
        checkBoxUpperSeventh.setOnCheckedChangeListener(this);

        checkBoxLowerFirst.setOnCheckedChangeListener(this);
        checkBoxLowerSecond.setOnCheckedChangeListener(this);
        checkBoxLowerThird.setOnCheckedChangeListener(this);
        checkBoxLowerFourth.setOnCheckedChangeListener(this);
        checkBoxLowerFifth.setOnCheckedChangeListener(this);
        checkBoxLowerSixth.setOnCheckedChangeListener(this);
    }

    @Override
    public void onActionClicked() {
        // Passes the live selectedSkills list rather than a copy, so later ticks in this fragment
        // still change what the host received.
        listener.onListLoaded(training, selectedSkills);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The Skill comes from the tag set in tagSkillButtons.
        final Training.Skill skill = (Training.Skill) buttonView.getTag();
        if (isChecked) {
            // The cap applies only to new ticks: with five selected, a sixth tick is accepted,
            // while a seventh gets the too-many toast and is unticked.
            if (selectedSkills.size() < 6) {
                // Each category has its own gate; a category other than Physical, Technical or
                // Mental is added with no facility check.
                if (skill.getCategory() == Training.Workout.Physical) {
                    if (fitnessCenter != null && fitnessCenter.isOpen()) {
                        selectedSkills.add(skill);
                        return;
                    }
                    // After a refusal toast, control falls through to the untick below; accepted
                    // ticks return early so the box stays checked.
                    Toast.makeText(requireActivity(), ResourceIds2.fitness_center_required, Toast.LENGTH_LONG)
                            .show();
                } else if (skill.getCategory() == Training.Workout.Technical) {
                    if (evreDex != null && evreDex.isNotEmpty()) {
                        selectedSkills.add(skill);
                        return;
                    }
                    Toast.makeText(requireActivity(), ResourceIds2.training_ground_required, Toast.LENGTH_LONG)
                            .show();
                } else if (skill.getCategory() != Training.Workout.Mental) {
                    selectedSkills.add(skill);
                    return;
                } else {
                    if (theoryCenter != null && theoryCenter.hasEntries()) {
                        selectedSkills.add(skill);
                        return;
                    }
                    Toast.makeText(requireActivity(), ResourceIds2.theory_center_required, Toast.LENGTH_LONG)
                            .show();
                }
            } else {
                Toast.makeText(requireActivity(), ResourceIds2.too_many_skills, Toast.LENGTH_LONG)
                        .show();
            }
            // uncheck the button without calling this listener again
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(false);
            // The listener is restored right away so the user can tick the box again later.
            buttonView.setOnCheckedChangeListener(this);
        } else {
            // Removes the first equal entry; if the skill is not present, nothing changes.
            selectedSkills.remove(skill);
        }
    }
}
