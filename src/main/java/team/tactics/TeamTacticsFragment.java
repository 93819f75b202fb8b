/*
 * Edits one club's lineup: seven spinners set Lineup enum fields by ordinal, and four slots show
 * players found by a stored id. onCreate reads the club id and asks RequestHub for the lineup, and
 * onBonusPoints keeps a clone unless there are unsaved edits; updateUi copies team into the views.
 * Spinner picks and onPlayerSorted, which is reached after a slot tap opens the parent's
 * PersonSelector picker, change team in place and set unsavedChanges, which is reported to an
 * optional StrategyCallbacks parent. The save button sends team through RequestHub, and
 * onTacticsSave handles the result. team and the flag survive recreation through the saved state
 * bundle.
 */
package team.tactics;

import resources.R;

import app.model.Lineup;
import app.model.Player2;

import app.network.RequestHub;

import app.players.PlayerSortListener;

import app.strategy.StrategyCallbacks;

import app.toolbar.ToolbarButton;

import app.adapter.ToggleAdapter;

import app.tracking.AnalyticsEvents;

import app.helpers.ScreenUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.melvetia.screen.Toolbar.MaToolbar;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

/**
 * Team tactics fragment.
 *
 * <p>Shows the tactical settings of a club's team and the players assigned to the four
 * tactical slots, and saves the changes when the toolbar save button is pressed.</p>
 */
public class TeamTacticsFragment extends Fragment implements MaToolbar.Listener, RequestHub.Listener, AdapterView.OnItemSelectedListener, View.OnClickListener, PlayerSortListener {
    /**
     * Containers looked up in onCreateView; the spinners and slot views are found inside them.
     */
    private ConstraintLayout mentalityPanel;
    private ConstraintLayout tacticsPanel;
    private ConstraintLayout shapePanel;

    /**
     * One adapter per spinner, created in onCreateView; each lists the values of one Lineup enum
     * so that a spinner position equals that enum's ordinal.
     */
    private MentalityAdapter mentalityAdapter;
    private PressingAdapter pressingAdapter;
    private TempoAdapter tempoAdapter;
    private DefenseLineAdapter defenseLineAdapter;
    private AttackAdapter attackAdapter;
    private WidthAdapter widthAdapter;
    private LineAdapter lineAdapter;

    /**
     * The pairing is mentalitySpinner to Tempo, pressingSpinner to Tackling, tempoSpinner to
     * Marking, defenseLineSpinner to TimeWaste, attackSpinner to Passing, widthSpinner to
     * Direction and lineSpinner to Finishing; updateUi and onItemSelected both use this pairing.
     */
    private Spinner mentalitySpinner;
    private Spinner pressingSpinner;
    private Spinner tempoSpinner;
    private Spinner defenseLineSpinner;
    private Spinner attackSpinner;
    private Spinner widthSpinner;
    private Spinner lineSpinner;

    /**
     * Image and name views of the four slots; tapping either view of a slot opens the picker for
     * that slot number in onClick.
     */
    private ImageView slot1Image;
    private TextView slot1Name;
    private ImageView slot2Image;
    private TextView slot2Name;
    private ImageView slot3Image;
    private TextView slot3Name;
    private ImageView slot4Image;
    private TextView slot4Name;

    /**
     * Working copy of the lineup, cloned in onBonusPoints or restored from saved state; edits
     * change it in place, and it is the object sent for saving.
     */
    private Lineup team;

    /**
     * True once an edit has been made and not yet sent; cleared when a save is sent and set again
     * when the save fails. While it is true, loads and resumes do not replace team.
     */
    private boolean unsavedChanges;
    /**
     * The parent fragment, set in onAttach and cleared in onDetach.
     */
    private PersonSelector personSelector;
    /**
     * Read from the arguments in onCreate and used for every load request and picker call.
     */
    private int clubId;
    /**
     * Optional parent listener that stays null when the parent does not implement
     * StrategyCallbacks; every use checks for null.
     */
    private StrategyCallbacks callbacks;

    /**
     * Factory method constructor for {@link TeamTacticsFragment}.
     *
     * @param clubId club identifier whose tactics are displayed and edited
     * @return new fragment instance with club id stored in arguments
     */
    public static TeamTacticsFragment newInstance(int clubId) {
        TeamTacticsFragment fragment = new TeamTacticsFragment();

        Bundle args = new Bundle();
        // onCreate reads the id back under this same key through requireArguments, which throws if
        // the fragment was built without these arguments.
        args.putInt("KEY_CLUB_ID", clubId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Refreshes tactics spinners and slot players from {@link #team}.
     */
    private void updateUi() {
        // team stays null until a load arrives or state is restored. The view is null before
        // onCreateView (a cached load answers in onCreate) and while the fragment is detached.
        if (team == null || getView() == null) {
            return;
        }

        // The listener is detached so that setting the selection does not count as a change.
        mentalitySpinner.setOnItemSelectedListener(null);
        // The adapter row at position p shows Tempo.fromOrdinal(p), so selecting the ordinal shows
        // the current value; for example, a tempo with ordinal 2 selects row 2.
        mentalitySpinner.setSelection(team.getTempo().ordinal());
        mentalitySpinner.setOnItemSelectedListener(this);

        Player2 player;

        // Slot 1 shows the player whose id is stored through setAttack, the field onPlayerSorted
        // writes for slot 1. When no player with that id is found, only the name falls back to the
        // placeholder and the image keeps what it showed before.
        player = team.findPlayerById(team.getAttack());
        if (player != null) {
            player.loadAvatar(slot1Image);
            slot1Name.setText(player.getNickname());
        } else {
            slot1Name.setText(getString(R.string.no_player_selected));
        }

        player = team.findPlayerById(team.getMidfield());
        if (player != null) {
            player.loadAvatar(slot2Image);
            slot2Name.setText(player.getNickname());
        } else {
            slot2Name.setText(getString(R.string.no_player_selected));
        }

        player = team.findPlayerById(team.getDefense());
        if (player != null) {
            player.loadAvatar(slot3Image);
            slot3Name.setText(player.getNickname());
        } else {
            slot3Name.setText(getString(R.string.no_player_selected));
        }

        player = team.findPlayerById(team.getGoalkeeping());
        if (player != null) {
            player.loadAvatar(slot4Image);
            slot4Name.setText(player.getNickname());
        } else {
            slot4Name.setText(getString(R.string.no_player_selected));
        }

        // The remaining spinners are set the same way, each with its listener detached around
        // setSelection.
        pressingSpinner.setOnItemSelectedListener(null);
        pressingSpinner.setSelection(team.getTackling().ordinal());
        pressingSpinner.setOnItemSelectedListener(this);

        tempoSpinner.setOnItemSelectedListener(null);
        tempoSpinner.setSelection(team.getMarking().ordinal());
        tempoSpinner.setOnItemSelectedListener(this);

        defenseLineSpinner.setOnItemSelectedListener(null);
        defenseLineSpinner.setSelection(team.getTimeWaste().ordinal());
        defenseLineSpinner.setOnItemSelectedListener(this);

        attackSpinner.setOnItemSelectedListener(null);
        attackSpinner.setSelection(team.getPassing().ordinal());
        attackSpinner.setOnItemSelectedListener(this);

        widthSpinner.setOnItemSelectedListener(null);
        widthSpinner.setSelection(team.getDirection().ordinal());
        widthSpinner.setOnItemSelectedListener(this);

        lineSpinner.setOnItemSelectedListener(null);
        lineSpinner.setSelection(team.getFinishing().ordinal());
        lineSpinner.setOnItemSelectedListener(this);
    }

    /**
     * Records a tactics change and forwards the updated {@link Lineup}.
     *
     * @param team edited tactics object
     */
    private void notifyTeamChanged(Lineup team) {
        // While set, the flag stops onBonusPoints and onResume from replacing the edited team with
        // a loaded copy, and it lets the save button send a request.
        unsavedChanges = true;
        if (this.callbacks != null) {
            this.callbacks.notifyLineupChanged(team);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked before the cast so that a host without PersonSelector fails at attach time with
        // a clear message instead of on a later slot tap.
        if (!(getParentFragment() instanceof PersonSelector)) {
            throw new IllegalStateException("FragmentTeamTactics requires that the parent fragment implements PersonSelector");
        }
        personSelector = (PersonSelector) getParentFragment();
        // StrategyCallbacks is optional, unlike PersonSelector.
        if (getParentFragment() instanceof StrategyCallbacks) {
            callbacks = (StrategyCallbacks) getParentFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The club id is assigned inside the call argument, so it is set before the request runs.
        // If the answer comes at once, team is set to the loaded clone first and then replaced
        // below by the saved team when the bundle holds one.
        RequestHub.requestBonusPointsCached(this, clubId = requireArguments().getInt("KEY_CLUB_ID"));
        if (savedInstanceState == null) {
            // A fresh start has no local edits.
            unsavedChanges = false;
        } else {
            if (savedInstanceState.containsKey("KEY_TEAM")) {
                // The key is present even when team was null at save time, and in that case null
                // is restored.
                team = (Lineup) savedInstanceState.getParcelable("KEY_TEAM");
            }
            if (savedInstanceState.containsKey("KEY_HAS_UNSAVED_CHANGES")) {
                unsavedChanges = savedInstanceState.getBoolean("KEY_HAS_UNSAVED_CHANGES");
            }
        }
    }

    /**
     * Called with the save result; a failed save keeps the changes marked as unsaved.
     */
    @Override
    public void onTacticsSave(boolean success) {
        // On success the flag keeps the false value set when the request was sent, unless an edit
        // has been made since.
        if (success) {
            Toast.makeText(requireContext(), R.string.tactics_saved, Toast.LENGTH_SHORT).show();
        } else {
            // Setting the flag again lets the next save press resend the team and keeps loads from
            // replacing it.
            unsavedChanges = true;
        }
        if (callbacks != null) {
            // The parent gets the current team and flag in both cases.
            callbacks.notifyUnsavedChanges(team, unsavedChanges);
        }
    }

    /**
     * Stores a copy of the loaded team and shows it.
     */
    @Override
    public void onBonusPoints(Lineup defaultTeam) {
        // Local edits that have not been saved are kept rather than replaced by the loaded copy.
        if (team != null && unsavedChanges) {
            updateUi();
            return;
        }
        try {
            // A clone is kept so that the setters used here act on this copy rather than on the
            // delivered defaultTeam object.
            this.team = (Lineup) defaultTeam.clone();
            updateUi();
        } catch (CloneNotSupportedException e) {
            // The checked exception is rethrown unchecked, so a Lineup that cannot be cloned ends
            // the call here.
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates the club tactics screen including spinners and slots.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_team_tactics, container, false);

        mentalityPanel = root.findViewById(R.id.mentality_panel);
        // The mentality spinner and all slot views sit under the mentality panel, so they are
        // looked up inside it.
        mentalitySpinner = mentalityPanel.findViewById(R.id.mentality_spinner);

        slot1Image = mentalityPanel.findViewById(R.id.slot1_image);
        slot1Name = mentalityPanel.findViewById(R.id.slot1_name);
        slot2Image = mentalityPanel.findViewById(R.id.slot2_image);
        slot2Name = mentalityPanel.findViewById(R.id.slot2_name);
        slot3Image = mentalityPanel.findViewById(R.id.slot3_image);
        slot3Name = mentalityPanel.findViewById(R.id.slot3_name);
        slot4Image = mentalityPanel.findViewById(R.id.slot4_image);
        slot4Name = mentalityPanel.findViewById(R.id.slot4_name);

        tacticsPanel = root.findViewById(R.id.tactics_panel);
        pressingSpinner = tacticsPanel.findViewById(R.id.pressing_spinner);
        tempoSpinner = tacticsPanel.findViewById(R.id.tempo_spinner);
        defenseLineSpinner = tacticsPanel.findViewById(R.id.defense_line_spinner);

        shapePanel = root.findViewById(R.id.shape_panel);
        attackSpinner = shapePanel.findViewById(R.id.attack_spinner);
        widthSpinner = shapePanel.findViewById(R.id.width_spinner);
        lineSpinner = shapePanel.findViewById(R.id.line_spinner);

        // No spinner listener is set here. updateUi attaches the listeners only after a team is
        // present, so onItemSelected, which reads team, is not called by spinners while no team
        // exists.
        mentalityAdapter = new MentalityAdapter();
        mentalitySpinner.setAdapter(mentalityAdapter);
        pressingAdapter = new PressingAdapter();
        pressingSpinner.setAdapter(pressingAdapter);
        tempoAdapter = new TempoAdapter();
        tempoSpinner.setAdapter(tempoAdapter);
        defenseLineAdapter = new DefenseLineAdapter();
        defenseLineSpinner.setAdapter(defenseLineAdapter);
        attackAdapter = new AttackAdapter();
        attackSpinner.setAdapter(attackAdapter);
        widthAdapter = new WidthAdapter();
        widthSpinner.setAdapter(widthAdapter);
        lineAdapter = new LineAdapter();
        lineSpinner.setAdapter(lineAdapter);

        // The image and the name of each slot both route to onClick.
        slot1Image.setOnClickListener(this);
        slot1Name.setOnClickListener(this);
        slot2Image.setOnClickListener(this);
        slot2Name.setOnClickListener(this);
        slot3Image.setOnClickListener(this);
        slot3Name.setOnClickListener(this);
        slot4Image.setOnClickListener(this);
        slot4Name.setOnClickListener(this);

        return root;
    }

    /**
     * Applies the newly selected player to the slot.
     *
     * @param slot   slot index (1-4)
     * @param player newly selected player
     */
    @Override
    public void onPlayerSorted(int slot, Player2 player) {
        // With no team yet, the chosen player is not applied, and a load is requested instead.
        if (team != null) {
            switch (slot) {
                case 1:
                    // The slot stores the player's getMarking value, and updateUi passes that
                    // value to findPlayerById for the same slot. Slot numbers other than 1 to 4
                    // change no field but still mark the team as changed.
                    team.setAttack(player.getMarking());
                    break;
                case 2:
                    team.setMidfield(player.getMarking());
                    break;
                case 3:
                    team.setDefense(player.getMarking());
                    break;
                case 4:
                    team.setGoalkeeping(player.getMarking());
                    break;
            }

            notifyTeamChanged(team);
            // Redraws the slots so that the new player appears.
            updateUi();
        } else {
            RequestHub.requestBonusPointsCached(this, clubId);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.personSelector = null;
    }

    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem tab) {
        // Tab clicks are handled by the host, so a call here throws.
        throw new IllegalStateException("FragmentTeamTactics is not responsible for tab clicks.");
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireContext(), "ScreenStrategyTacticsShown");
        // Unsaved edits are redrawn instead of reloaded; otherwise each resume requests the
        // lineup, and onBonusPoints stores a fresh clone of it.
        if (team != null && unsavedChanges) {
            updateUi();
        } else {
            RequestHub.requestBonusPointsCached(this, clubId);
        }
    }

    /**
     * Cancelling the picker leaves the team and the flag unchanged.
     */
    public void onSelectionCancelled() {}

    // The toolbar belongs to the hosting screen; nothing here is closed with it.
    @Override
    public void onClosed() {
    }

    /**
     * Saves tactics state so that unsaved values can be restored after rotation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both keys match the keys read in onCreate; team is written even when it is null.
        outState.putBoolean("KEY_HAS_UNSAVED_CHANGES", unsavedChanges);
        outState.putParcelable("KEY_TEAM", team);
        super.onSaveInstanceState(outState);
    }

    /**
     * Lets the host ask whether there are edits not yet sent for saving.
     */
    public boolean getUnsavedChanges() {
        return unsavedChanges;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers a team that was loaded or restored before the view existed, since updateUi
        // returns early while getView is null.
        updateUi();
    }

    /**
     * Opens the player picker for the tapped slot.
     */
    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but each view belongs to one slot, so one tap opens at most
        // one picker.
        if (v == slot1Image || v == slot1Name) {
            personSelector.openPlayerPicker(1, clubId);
        }
        if (v == slot2Image || v == slot2Name) {
            personSelector.openPlayerPicker(2, clubId);
        }
        if (v == slot3Image || v == slot3Name) {
            personSelector.openPlayerPicker(3, clubId);
        }
        if (v == slot4Image || v == slot4Name) {
            personSelector.openPlayerPicker(4, clubId);
        }
    }

    /**
     * Handles spinner selections and updates tactics configuration.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each branch turns the position back into an enum value and writes it only when it
        // differs, so picking the current value does not mark the team as changed. For example,
        // choosing row 1 on pressingSpinner when tackling already has ordinal 1 does nothing.
        if (parent == mentalitySpinner) {
            Lineup.Tempo tempo = Lineup.Tempo.fromOrdinal(position);
            if (team.getTempo() != tempo) {
                team.setTempo(tempo);
                notifyTeamChanged(team);
            }
        } else if (parent == pressingSpinner) {
            Lineup.Tackling tackling = Lineup.Tackling.fromOrdinal(position);
            if (team.getTackling() != tackling) {
                team.setTackling(tackling);
                notifyTeamChanged(team);
            }
        } else if (parent == tempoSpinner) {
            Lineup.Marking marking = Lineup.Marking.fromOrdinal(position);
            if (team.getMarking() != marking) {
                team.setMarking(marking);
                notifyTeamChanged(team);
            }
        } else if (parent == defenseLineSpinner) {
            Lineup.TimeWaste timeWaste = Lineup.TimeWaste.fromOrdinal(position);
            if (team.getTimeWaste() != timeWaste) {
                team.setTimeWaste(timeWaste);
                notifyTeamChanged(team);
            }
        } else if (parent == attackSpinner) {
            Lineup.Passing passing = Lineup.Passing.fromOrdinal(position);
            if (team.getPassing() != passing) {
                team.setPassing(passing);
                notifyTeamChanged(team);
            }
        } else if (parent == widthSpinner) {
            Lineup.Direction direction = Lineup.Direction.fromOrdinal(position);
            if (team.getDirection() != direction) {
                team.setDirection(direction);
                notifyTeamChanged(team);
            }
        } else if (parent == lineSpinner) {
            Lineup.Finishing finishing = Lineup.Finishing.fromOrdinal(position);
            if (team.getFinishing() != finishing) {
                team.setFinishing(finishing);
                notifyTeamChanged(team);
            }
        }

        // Runs after every selection on any spinner, whether or not the value changed.
        ScreenUtils.enableImmersiveMode(requireActivity());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing
    }

    /**
     * Persists the current tactics when the toolbar save button is pressed.
     *
     * @param id toolbar button identifier
     * @return {@code true} when unsaved tactics were sent for saving
     */
    @Override
    public boolean onButtonClicked(ToolbarButton button) {
        // Only the save button with pending edits sends a request; any other button, or save with
        // no edits, returns false.
        if (button == ToolbarButton.Save && unsavedChanges) {
            if (this.callbacks != null) {
                // The parent is told before the request is made.
                this.callbacks.notifySaveStarted();
            }
            RequestHub.requestTacticsSave(team, this);
            // Cleared as soon as the request is sent, so a second press before the result does not
            // send it again. onTacticsSave restores the flag on failure.
            unsavedChanges = false;
            return true;
        }
        return false;
    }

    /**
     * Row p shows the string of fromOrdinal(p), and the count is the number of constants, so every
     * row maps back to one constant in onItemSelected and updateUi.
     */
    public static class MentalityAdapter extends ToggleAdapter {
        @Override
        public String getItem(int position) {
            return Lineup.Tempo.fromOrdinal(position).toString();
        }

        @Override
        public int getCount() {
            return Lineup.Tempo.values().length;
        }
    }

    /**
     * Rows for Lineup.Tackling, shown by pressingSpinner.
     */
    public static class PressingAdapter extends ToggleAdapter {
        @Override
        public String getItem(int position) {
            return Lineup.Tackling.fromOrdinal(position).toString();
        }

        @Override
        public int getCount() {
            return Lineup.Tackling.values().length;
        }
    }

    /**
     * Rows for Lineup.Marking, shown by tempoSpinner.
     */
    public static class TempoAdapter extends ToggleAdapter {
        @Override
        public String getItem(int position) {
            return Lineup.Marking.fromOrdinal(position).toString();
        }

        @Override
        public int getCount() {
            return Lineup.Marking.values().length;
        }
    }

    /**
     * Rows for Lineup.TimeWaste, shown by defenseLineSpinner.
     */
    public static class DefenseLineAdapter extends ToggleAdapter {
        @Override
        public String getItem(int position) {
            return Lineup.TimeWaste.fromOrdinal(position).toString();
        }

        @Override
        public int getCount() {
            return Lineup.TimeWaste.values().length;
        }
    }

    /**
     * Rows for Lineup.Passing, shown by attackSpinner.
     */
    public static class AttackAdapter extends ToggleAdapter {
        @Override
        public String getItem(int position) {
            return Lineup.Passing.fromOrdinal(position).toString();
        }

        @Override
        public int getCount() {
            return Lineup.Passing.values().length;
        }
    }

    /**
     * Rows for Lineup.Direction, shown by widthSpinner.
     */
    public static class WidthAdapter extends ToggleAdapter {
        @Override
        public String getItem(int position) {
            return Lineup.Direction.fromOrdinal(position).toString();
        }

        @Override
        public int getCount() {
            return Lineup.Direction.values().length;
        }
    }

    /**
     * Rows for Lineup.Finishing, shown by lineSpinner.
     */
    public static class LineAdapter extends ToggleAdapter {
        @Override
        public String getItem(int position) {
            return Lineup.Finishing.fromOrdinal(position).toString();
        }

        @Override
        public int getCount() {
            return Lineup.Finishing.values().length;
        }
    }
}
