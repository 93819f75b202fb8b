/*
 * Hosts the team screen: a toolbar with four tabs (players, strategy, training, staff) and a
 * container whose child fragment is swapped as tabs are picked or sub-screens opened. The strategy
 * and training tabs keep their root fragments in fields and their own named back stacks, which
 * onTabSelected saves before leaving a tab and selectTab restores on return. The players and staff
 * tabs build a new fragment on each visit. updateToolbarButtons sets the right toolbar button from
 * the current child after each back stack change, and children can switch it to Save or Progress
 * through their notifications. Detail, update, list and save events go to the current child when
 * it implements the matching interface, while back and home go to the activity's
 * ToolbarBackHomeListener.
 */
package ui.team;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.resources.DrawableIds;

import app.model.Lineup;
import app.model.Player2;
import app.model.Training;
import app.player.Player;
import app.facility2.FitnessCenter;
import app.evredex.EvreDex;
import app.theory.TheoryCenter;
import app.network.DataCache;
import app.helpers.BackgroundUtils;
import app.text.ResourceStrings;
import app.prefs.SettingsPrefs;
import app.formation.FormationFragment;
import app.players.PlayerListFragment;
import app.players.PlayerSortListener;
import staff.ui.PersonType;
import staff.ui.StaffFragment;
import app.strategy.StrategyFragment;
import app.strategy.StrategyCallbacks;
import app.strategy.NavigationListener;
import team.tactics.TeamTacticsFragment;
import team.tactics.PersonSelector;
import app.training.FragmentTrainings;
import app.training.PanelHelper;
import app.training.PanelListener;
import app.training.ui.TrainingSectionFragment;
import app.training.ui.TrainingSectionListener;
import app.reports.ReportsFragment;
import app.alerts.AlertDialogs;
import app.toolbar.ToolbarBackHomeListener;
import app.toolbar.ToolbarButton;
import com.melvetia.screen.Toolbar.MaToolbar;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import app.tracking.AnalyticsEvents;

public class TeamScreenFragment extends Fragment implements ToolbarBackHomeTabs.Listener, NavigationListener,
        TrainingSectionListener, PanelListener, TeamDetailsListener, StrategyCallbacks, PersonSelector, PlayerSortListener, MaToolbar.Listener, FragmentManager.OnBackStackChangedListener, app.navigation.BackPressListener {

    // VIEWS
    private LinearLayout contentLayout;
    private MaToolbar toolbar;
    private FrameLayout fragmentContainer;

    // MODEL
    private Fragment strategyFragment, trainingFragment;
    /**
     * currentTab runs from 0 to 3 like the toolbar tab positions; selectPersonRequestCode holds
     * the open player picker's request code until onPlayerSorted forwards it. onSaveInstanceState
     * keeps both across recreation.
     */
    private int currentTab, selectPersonRequestCode;

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private ToolbarBackHomeListener toolbarListener;

    /**
     * Whatever child is in fragment_container, or null before any tab has been shown.
     */
    private Fragment currentFragment() {
        return getChildFragmentManager().findFragmentById(ResourceIds.fragment_container);
    }

    public static TeamScreenFragment newInstance() {
        TeamScreenFragment fragment = new TeamScreenFragment();
        try {
            fragment.setArguments(new Bundle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * The animate flag decides whether the replace joins the back stack under tag. Without it the
     * replacement cannot be popped, which is the case for the players and staff tabs.
     */
    private void showFragment(Fragment fragment,  String tag, boolean animate) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The fragment library requires reordering to be allowed on transactions that
        // saveBackStack and restoreBackStack handle, as the tab switching does.
        transaction.setReorderingAllowed(true);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.replace(ResourceIds.fragment_container, fragment, tag);
        if(animate) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    private void selectTab(int tabPosition) {
        Fragment fragment = null;

        // With no club loaded nothing is shown and fragment stays null, so updateToolbarButtons
        // below changes nothing.
        if(DataCache.club != null) {
            boolean newInstance = false;
            String tag; // This tag is attached to the fragment
            String popTag = null; // Tag of a tab fragment that already exists

            switch (tabPosition) {
                case 0:
                    // The players tab gets a new list on every visit and is not put on the back
                    // stack.
                    fragment = PlayerListFragment.newInstance(DataCache.club);
                    tag = "FragmentPlayers";
                    break;
                case 1:
                    fragment = strategyFragment;
                    // A cached strategy fragment means its stack was saved under TAB_STRATEGY_TAG
                    // when the tab was left, so that stack is restored instead of a new screen
                    // being shown. Example: strategy root, then formation, then switching to
                    // players saves both entries, and coming back restores formation on top.
                    if(strategyFragment != null) {
                        popTag = "TAB_STRATEGY_TAG";
                    } else {
                        strategyFragment = new StrategyFragment();
                        fragment = strategyFragment;
                        // A new root is pushed with its tab tag as the back stack name, so
                        // saveBackStack can later save that stack by the same name.
                        newInstance = true;
                    }
                    tag = "TAB_STRATEGY_TAG";
                    break;
                case 2:
                    fragment = trainingFragment;
                    if(trainingFragment != null) {
                        popTag = "TAB_TRAINING_TAG";
                    } else {
                        trainingFragment = new TrainingSectionFragment();
                        fragment = trainingFragment;
                        newInstance = true;
                    }
                    tag = "TAB_TRAINING_TAG";
                    break;
                case 3:
                    tag = "FragmentStaff";
                    // The staff tab is also rebuilt on every visit and is not put on the back
                    // stack.
                    fragment = StaffFragment.newInstance(DataCache.club.getStartIndex(), PersonType.Any, false);
                    break;
                default:
                    throw new IllegalArgumentException("An unknown tab position: " + tabPosition);
            }

            if(popTag != null) {
                getChildFragmentManager().restoreBackStack(popTag);
            } else {
                showFragment(fragment, tag, newInstance);
            }
        }

        updateToolbarButtons(fragment);
    }

    /**
     * Chooses the right button by child type. Players and training screens get Info, with the hint
     * animated until their info is seen; staff and strategy get Home; formation and tactics get
     * Save while they have unsaved changes and Home otherwise. Any other type, including null,
     * leaves the toolbar unchanged.
     */
    private void updateToolbarButtons(Fragment fragment) {
        if(fragment instanceof PlayerListFragment) {
            toolbar.setButtonRight(ToolbarButton.Info);
            toolbar.setInfoAnimationEnabled(!SettingsPrefs.getInfoTeamPlayersShown(requireContext()));
        } else if(fragment instanceof StaffFragment) {
            toolbar.setInfoAnimationEnabled(false);
            toolbar.setButtonRight(ToolbarButton.Home);
        } else if(fragment instanceof TrainingSectionFragment || fragment instanceof FragmentTrainings || fragment instanceof ReportsFragment) {
            toolbar.setButtonRight(ToolbarButton.Info);
            toolbar.setInfoAnimationEnabled(!SettingsPrefs.getInfoTeamTrainingShown(requireContext()));
        } else if(fragment instanceof StrategyFragment) {
            toolbar.setInfoAnimationEnabled(false);
            toolbar.setButtonRight(ToolbarButton.Home);
        } else if(fragment instanceof FormationFragment) {
            FormationFragment formationFrag = (FormationFragment) fragment;
            if(formationFrag.hasUnsavedChanges()) {
                toolbar.setInfoAnimationEnabled(false);
                toolbar.setButtonRight(ToolbarButton.Save);
            } else {
                toolbar.setInfoAnimationEnabled(false);
                toolbar.setButtonRight(ToolbarButton.Home);
            }
        } else if(fragment instanceof TeamTacticsFragment) {
            TeamTacticsFragment tacticsFrag = (TeamTacticsFragment) fragment;
            if(tacticsFrag.getUnsavedChanges()) {
                toolbar.setInfoAnimationEnabled(false);
                toolbar.setButtonRight(ToolbarButton.Save);
            } else {
                toolbar.setInfoAnimationEnabled(false);
                toolbar.setButtonRight(ToolbarButton.Home);
            }
        }
    }

    /**
     * Tab positions 0 to 3 must match the cases in selectTab and onBackPressed.
     */
    private void setupTabs() {
        ArrayList<ToolbarBackHomeTabs.TabItem> tabs = new ArrayList<>();

        ToolbarBackHomeTabs.TabItem players = new ToolbarBackHomeTabs.TabItem(0, ResourceStrings.getString(StringIds.tab_players));
        ToolbarBackHomeTabs.TabItem strategy = new ToolbarBackHomeTabs.TabItem(1, ResourceStrings.getString(StringIds.tab_strategy));
        ToolbarBackHomeTabs.TabItem training = new ToolbarBackHomeTabs.TabItem(2, ResourceStrings.getString(StringIds.tab_training));
        ToolbarBackHomeTabs.TabItem staff = new ToolbarBackHomeTabs.TabItem(3, ResourceStrings.getString(StringIds.tab_staff));
        tabs.add(players);
        tabs.add(strategy);
        tabs.add(training);
        tabs.add(staff);

        toolbar.setTabs(tabs);
        toolbar.setButtonLeft(ToolbarButton.Back);
        // Runs on every view creation, so after recreation the buttons match whichever child was
        // restored.
        updateToolbarButtons(currentFragment());
        toolbar.setListener(this);
    }

    /**
     * Replaces the cached training fragment with the trainings list and pushes it, so back returns
     * to the previous training screen.
     */
    @Override
    public void onPrimaryClicked() {
        trainingFragment = FragmentTrainings.newInstance();
        showFragment(trainingFragment, "FragmentTraining", true);
    }

    @Override
    public void refreshToolbarState() {
        onBackStackChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must handle back and home. Checked at attach, so later calls skip a null
        // check until onDetach clears the field.
        if (requireActivity() instanceof ToolbarBackHomeListener) {
            toolbarListener = (ToolbarBackHomeListener) requireActivity();
        } else {
            throw new IllegalStateException("Your activity must implement ToolbarBackHomeListener when using FragmentProfileRedesign");
        }
    }

    @Override
    public void onStaffDetailsRequested(Player zenrotro) {
        // Goes to the current child only if it implements TeamDetailsListener; otherwise the event
        // is dropped. The other forwarding methods behave the same way.
        if (currentFragment() instanceof TeamDetailsListener) {
            ((TeamDetailsListener) currentFragment()).onStaffDetailsRequested(zenrotro);
        }
    }

    @Override
    public void onActionClicked() {
        toolbarListener.onHomeClicked();
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onClosed() {
        updateToolbarButtons(currentFragment());
    }

    @Override
    public void onPlayerDetailsRequested(Player2 player) {
        if (currentFragment() instanceof TeamDetailsListener) {
            ((TeamDetailsListener) currentFragment()).onPlayerDetailsRequested(player);
        }
    }

    /**
     * Only the tab and the request code come back from saved state. The strategy and training
     * fields start null in the new instance, so those tabs build new roots on their next visit.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("KEY_CURRENT_TAB");
            selectPersonRequestCode = savedInstanceState.getInt("KEY_SELECT_PERSON_REQUEST_CODE");
        } else {
            currentTab = 0;
            strategyFragment = null;
            trainingFragment = null;
            selectPersonRequestCode = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_team, container, false);
        contentLayout = view.findViewById(ResourceIds.content_layout);
        toolbar = view.findViewById(ResourceIds.toolbar);

        fragmentContainer = view.findViewById(ResourceIds.fragment_container);

        BackgroundUtils.setBackgroundWithFallback(contentLayout, DrawableIds.background);
        // setupTabs needs toolbar, which is assigned just above.
        setupTabs();

        return view;
    }

    /**
     * Pops the picker that openPlayerPicker pushed. The first value forwarded is the stored
     * request code, not sortMode, so the receiver gets the code given to openPlayerPicker.
     */
    @Override
    public void onPlayerSorted(int sortMode, Player2 player) {
        // PLAYER PICKER: Closes the Fragment picker and sends data to the strategy tab fragment
        getChildFragmentManager().popBackStack();

        Fragment target = findStrategyFragment();
        // If none of the tags is found, the cached strategy field is used instead.
        if (target == null) target = strategyFragment;
        if(target instanceof PlayerSortListener) {
            ((PlayerSortListener) target).onPlayerSorted(selectPersonRequestCode, player);
        }
    }

    /**
     * Looks up tags in priority order: tactics, then formation, then the strategy tab root.
     * Returns the first one present, or null.
     */
    private Fragment findStrategyFragment() {
        FragmentManager manager = getChildFragmentManager();
        for (String tag : new String[] {"FragmentTeamTactics", "FragmentFormation", "TAB_STRATEGY_TAG"}) {
            Fragment found = manager.findFragmentByTag(tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Override
    public void onItemBound(Training training, FitnessCenter facility, EvreDex evreDex, TheoryCenter theoryCenter) {
        // Both panel callbacks hand this fragment to PanelHelper, which does the work.
        PanelHelper.onDetailsBound(this, training, facility, evreDex, theoryCenter);
    }

    @Override
    public void onDismissed() {
        PanelHelper.onOpened(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        toolbarListener = null;
    }

    @Override
    public void onPlayerUpdated(Player2 player) {
        if (currentFragment() instanceof TeamDetailsListener) {
            ((TeamDetailsListener) currentFragment()).onPlayerUpdated(player);
        }
    }

    @Override
    public void onStaffUpdated(Player zenrotro) {
        if (currentFragment() instanceof TeamDetailsListener) {
            ((TeamDetailsListener) currentFragment()).onStaffUpdated(zenrotro);
        }
    }

    @Override
    public void openPlayerPicker(int requestCode, int sortMode) {
        // The code is kept so onPlayerSorted can send it back with the choice.
        selectPersonRequestCode = requestCode;
        // Opens a player list in picker mode on the back stack, so popping it in onPlayerSorted
        // closes it.
        Fragment fragment = PlayerListFragment.newInstanceWithMode(null, sortMode, 2);
        showFragment(fragment, "FragmentPlayers", true);
    }

    /**
     * Returns true for every known tab and false only for an unknown currentTab.
     */
    public boolean onBackPressed() {
        boolean handled = true;

        switch(currentTab) {
            case 1: // STRATEGY
            case 2: // TRAINING
                // The tab root is one entry itself, so a count above one means a screen was pushed
                // over it. Example: strategy root plus formation makes 2 entries, and back pops to
                // the root; with only the root left, back goes to the activity.
                if(getChildFragmentManager().getBackStackEntryCount() > 1) {
                    getChildFragmentManager().popBackStack();
                } else {
                    toolbarListener.onBackClicked();
                }
                break;
            case 0: // PLAYERS
            case 3: // STAFF
                toolbarListener.onBackClicked();
                break;
            default:
                handled = false;
        }

        return handled;
    }

    @Override
    public void notifyLineupChanged(Lineup lineup) {
        // Deferred with post; the isAdded check skips the update if the fragment was removed
        // before the runnable runs.
        this.toolbar.post(new Runnable() {
            @Override
            public void run() {
                if(isAdded()) {
                    toolbar.setButtonRight(ToolbarButton.Save);
                }
            }
        });
    }

    /**
     * Players and staff have no saved stack, so leaving them saves nothing.
     */
    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem item) {
        // saveBackStack is called with the tag of the tab being left, before currentTab changes.
        if(currentTab == 1) {
            getChildFragmentManager().saveBackStack("TAB_STRATEGY_TAG");
        } else if(currentTab == 2) {
            getChildFragmentManager().saveBackStack("TAB_TRAINING_TAG");
        }
        currentTab = item.position;
        selectTab(currentTab);
    }

    @Override
    public void onListLoaded(Training training, ArrayList targetItems) {
        Fragment fragment = currentFragment();
        // Dropped unless the current child implements PanelListener.
        if(fragment instanceof PanelListener) {
            ((PanelListener) fragment).onListLoaded(training, targetItems);
        }
    }

    @Override
    public void notifySaveStarted() {
        // Progress stays until notifyUnsavedChanges or a back stack change sets another button.
        toolbar.setButtonRight(ToolbarButton.Progress);
    }

    @Override
    public void showFormationFragment() {
        // Replaces the cached strategy field, so the fallback in onPlayerSorted then points at the
        // formation screen.
        strategyFragment = FormationFragment.newInstance(DataCache.club.getStartIndex(), false);
        showFragment(strategyFragment, "FragmentFormation", true);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsEvents.logEvent(requireActivity(), "ScreenTeamShown");
    }

    @Override
    public void onBackStackChanged() {
        // Each push, pop or restore resets the toolbar buttons from the child now on screen.
        updateToolbarButtons(currentFragment());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_CURRENT_TAB", currentTab);
        outState.putInt("KEY_SELECT_PERSON_REQUEST_CODE", selectPersonRequestCode);
    }

    @Override
    public void showTeamTactics() {
        // The club id comes from DataCache.manager here (its clubId, kept as pace), while the
        // formation screen takes the start index of DataCache.club.
        strategyFragment = TeamTacticsFragment.newInstance(DataCache.manager.getPace());
        // FragmentTeamTactics is the first tag that findStrategyFragment looks for.
        showFragment(strategyFragment, "FragmentTeamTactics", true);
    }

    @Override
    public void onSecondaryClicked() {
        // Reporting
        trainingFragment = new ReportsFragment();
        // Like onPrimaryClicked, this replaces the cached training fragment and pushes the reports
        // screen so back returns.
        showFragment(trainingFragment, "FragmentTrainingReports", true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Listening here keeps the toolbar in step with every later back stack change.
        getChildFragmentManager().addOnBackStackChangedListener(this);

        // Only the players tab is shown directly here; toolbar.selectTab then marks the current
        // tab.
        if(currentTab == 0) {
            selectTab(currentTab);
        }

        toolbar.selectTab(currentTab);
    }

    @Override
    public void notifyUnsavedChanges(Lineup lineup, boolean unsaved) {
        if(unsaved) {
            toolbar.setButtonRight(ToolbarButton.Save);
        } else {
            toolbar.setButtonRight(ToolbarButton.Home);
        }
    }

    /**
     * Returns true when handled. Save goes to the current child, and its answer is returned; when
     * no child can take it, the result is false.
     */
    @Override
    public boolean onButtonClicked(ToolbarButton type) {
        boolean handled = true;

        if(type == ToolbarButton.Back) {
            onBackPressed();
        } else if(type == ToolbarButton.Home) {
            onActionClicked();
        } else if(type == ToolbarButton.Save) {
            if(currentFragment() instanceof MaToolbar.Listener) {
                return ((MaToolbar.Listener) currentFragment()).onButtonClicked(ToolbarButton.Save);
            }
            handled = false;
        } else if(type == ToolbarButton.Info) {
            // Stops the hint animation. For the players and training screens, it also records the info as
            // seen, so updateToolbarButtons keeps the animation off afterwards. Other screens only
            // lose the animation.
            toolbar.setInfoAnimationEnabled(false);
            if (currentFragment() instanceof PlayerListFragment) {

                SettingsPrefs.setInfoTeamPlayersShown(requireActivity(), true);

                AlertDialogs.showInfo((AppCompatActivity) requireActivity(), getString(StringIds.players_info_title), getString(StringIds.players_info_message));
            } else if (currentFragment() instanceof FragmentTrainings || currentFragment() instanceof TrainingSectionFragment || currentFragment() instanceof ReportsFragment) {
                SettingsPrefs.setInfoTeamTrainingShown(requireActivity(), true);

                AlertDialogs.showInfo((AppCompatActivity) requireActivity(), getString(StringIds.training_info_title), getString(StringIds.training_info_message));
            }
        } else {
            handled = false;
        }

        return handled;
    }
}
