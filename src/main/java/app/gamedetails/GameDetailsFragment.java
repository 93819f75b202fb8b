/*
 * Shows one match on a screen with a tab toolbar: the game tab (future view or simulation), the
 * home and away strategy tabs, and a result tab that exists only once the game is finished. The
 * Match comes from the arguments or from saved state. onCreate may request club details, and
 * onResume either reuses saved events or requests the squad list. That reply flows through
 * onSquadList, setEvents and loadGameData, which fetches missing fixtures, reuses cached offers or
 * requests paired users; onPairedUsers then installs lineups, maps events to positioned players
 * and reruns any tab selection that had to wait. The shared fields game, gameEvents, currentTab
 * and tabSelectPending, together with the two cached FormationFragments, tie these steps together,
 * while the StrategyCallbacks switch the right toolbar button between Home, Save and Progress.
 */
package app.gamedetails;

import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.ads5.InterstitialAdManager;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.formation.FormationFragment;
import app.strategy.StrategyCallbacks;
import app.helpers.BackgroundUtils;
import app.matchstats.SimulationFragment;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.EventType;
import app.model.Fixture;
import app.model.Lineup;
import app.model.Link;
import app.model.LayoutSpec;
import app.model.Match;
import app.model.MatchData;
import app.model.MatchEvent;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.Position;
import app.model.PositionedPlayer;
import app.model.StoreProduct;
import app.model.Training;
import app.network.DataCache;
import app.network.RequestHub;
import app.network.ValueWriters;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.model.Player;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import app.toolbar.ToolbarBackHomeListener;
import app.toolbar.ToolbarButton;
import app.evredex.EvreDex;
import app.tracking.AnalyticsEvents;
import com.melvetia.screen.Toolbar.MaToolbar;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;
import friendly.offer.FriendlyOffer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as toolbar listener, future-game listener, strategy callback target,
 * GameResultView and RequestHub listener, so every reply and UI event below lands on the same
 * fields.
 */
public class GameDetailsFragment extends Fragment
        implements MaToolbar.Listener,
            GameFutureFragment.Listener,
            StrategyCallbacks,
            GameResultView,
            RequestHub.Listener
{
    /**
     * Bundle keys shared by newInstance, onCreate and onSaveInstanceState. KEY_GAME_EVENTS and
     * KEY_CURRENT_TAB are written only to saved state and never to the arguments.
     */
    private static final String KEY_GAME        = "KEY_GAME";
    private static final String KEY_IS_PENDING  = "KEY_IS_PENDING";
    private static final String KEY_GAME_EVENTS = "KEY_GAME_EVENTS";
    private static final String KEY_CURRENT_TAB = "KEY_CURRENT_TAB";

    private LinearLayout          toolbarContainer;
    private MaToolbar             toolbar;
    private ToolbarBackHomeListener toolbarListener;

    private Match                 game;
    /**
     * Null until the squad-list reply or saved state supplies it. onResume uses null to decide
     * whether the list still has to be requested.
     */
    private ArrayList             gameEvents;
    private boolean               pending;
    /**
     * Toolbar tab items, with three entries or four once the result item at position 3 is
     * appended. Callers test size() == 3 so that this item is added only once.
     */
    private ArrayList             tabs;
    /**
     * -1 means no tab has been chosen yet. onCreate turns it into 3 for a finished game or 0
     * otherwise.
     */
    private int                   currentTab;

    // Content fragments
    private SimulationFragment simulationFragment;
    /**
     * Created on first use for the club id equal to getHomeScore() and then kept, so an unsaved
     * lineup edit survives switching tabs.
     */
    private FormationFragment     strategyFragment;
    /**
     * Same role as strategyFragment for any other club id passed to showStrategyFragment.
     */
    private FormationFragment     opponentStrategyFragment;

    /**
     * Set when selectTab cannot show a tab because team data is missing. loadGameData or
     * onPairedUsers clears it and selects currentTab again once the pair is available.
     */
    private boolean tabSelectPending;

    // ----------------------- Factory -----------------------

    public static GameDetailsFragment newInstance(Match task, boolean isPending)
    {
        // The keys written here are the ones onCreate reads back from getArguments() when it has no saved state.
        GameDetailsFragment fragment = new GameDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_GAME, task);
        args.putBoolean(KEY_IS_PENDING, isPending);
        fragment.setArguments(args);
        return fragment;
    }

    // ----------------------- Lifecycle -----------------------

    @Override public void onAttach(Context context)
    {
        super.onAttach(context);
        // requireActivity() must return a ToolbarBackHomeListener, or attach fails with IllegalStateException.
        // The Back and Home buttons are routed through it.
        if (!(requireActivity() instanceof ToolbarBackHomeListener)) {
            throw new IllegalStateException(
                    "Your activity must implement ToolbarBackHomeListener when using FragmentGameDetails");
        }
        this.toolbarListener = (ToolbarBackHomeListener) requireActivity();
    }

    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A fresh creation reads only the arguments. A restore reads saved state, which can also
        // bring back currentTab and the event list.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null && args.containsKey(KEY_GAME)) {
                game = args.getParcelable(KEY_GAME);
            }
            if (args != null && args.containsKey(KEY_IS_PENDING)) {
                pending = args.getBoolean(KEY_IS_PENDING);
            }
            currentTab = -1;
        } else {
            if (savedInstanceState.containsKey(KEY_GAME)) {
                game = savedInstanceState.getParcelable(KEY_GAME);
            }
            if (savedInstanceState.containsKey(KEY_IS_PENDING)) {
                pending = savedInstanceState.getBoolean(KEY_IS_PENDING);
            }
            if (savedInstanceState.containsKey(KEY_CURRENT_TAB)) {
                currentTab = savedInstanceState.getInt(KEY_CURRENT_TAB);
            }
            if (savedInstanceState.containsKey(KEY_GAME_EVENTS)) {
                gameEvents = savedInstanceState.getParcelableArrayList(KEY_GAME_EVENTS);
            }
        }

        // Request club details for home/away teams
        tabSelectPending = false;
        // game is read without a null check, so the arguments or saved state must carry KEY_GAME.
        // When both conditions hold, only the first request is sent; its reply lands in
        // onClubDetails.
        if (game.getHomeScore() > 0 && game.getAwayTeam() == null) {
            RequestHub.requestClubDetails(game.getHomeScore(), true, false, this);
        } else if (game.getAwayScore() > 0 && game.getHomeTeam() == null) {
            RequestHub.requestClubDetails(game.getAwayScore(), true, false, this);
        }

        // Positions 0 to 2 are always present. Position 3 exists here only for a finished game and
        // may be appended later by showGameFragment or onGameSet.
        tabs = new ArrayList();
        tabs.add(new ToolbarBackHomeTabs.TabItem(0, getString(ResourceIds2.tabGame)));
        tabs.add(new ToolbarBackHomeTabs.TabItem(1, getString(ResourceIds2.tabHomeStrategy)));
        tabs.add(new ToolbarBackHomeTabs.TabItem(2, getString(ResourceIds2.tabAwayStrategy)));
        if (isGameFinished()) {
            tabs.add(new ToolbarBackHomeTabs.TabItem(3, getString(ResourceIds2.tabResult)));
        }

        // Example: a fresh finished match opens on 3 (Result), an unfinished one on 0, and a
        // restored state keeps its saved index.
        if (currentTab == -1) {
            currentTab = isGameFinished() ? 3 : 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutIds.fragmentGameDetails, container, false);

        toolbarContainer = view.findViewById(ResourceIds.toolbarContainer);
        toolbar = toolbarContainer.findViewById(ResourceIds.toolbar);
        BackgroundUtils.setBackgroundWithFallback(toolbarContainer, DrawableIds.gameDetailsBackground);
        toolbar.setButtonLeft(ToolbarButton.Back);
        toolbar.setTabs(tabs);
        toolbar.setButtonRight(ToolbarButton.Home);
        toolbar.setListener(this);
        // The highlight and the content are set separately: toolbar.selectTab only marks the tab,
        // and selectTab below replaces the child content.
        toolbar.selectTab(currentTab);
        // On a fresh creation no child is in the container yet, so the right button starts as
        // Home.
        updateToolbarButton(getContentFragment());

        selectTab(currentTab);

        return view;
    }

    @Override public void onResume()
    {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenGameDetailsShown");

        // Each resume reruns the data chain. With events in hand it goes straight to loadGameData;
        // otherwise the reply arrives in onSquadList.
        if (gameEvents != null) {
            loadGameData();
        } else {
            RequestHub.requestSquadList(this, game.getMatchId());
        }
    }

    @Override public void onSaveInstanceState(Bundle outState)
    {
        outState.putParcelable(KEY_GAME, game);
        // gameEvents may still be null here, and onCreate's containsKey check then restores it as
        // null.
        outState.putParcelableArrayList(KEY_GAME_EVENTS, gameEvents);
        outState.putBoolean(KEY_IS_PENDING, pending);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override public void onDetach()
    {
        super.onDetach();
        toolbarListener = null;
    }

    // ----------------------- Tab Management -----------------------

    private void selectTab(int index)
    {
        // Each case shows content only when the team data it needs is present; otherwise it sets
        // tabSelectPending and leaves the old content in place. Example: with homeScore 12 and no
        // away team, tabs 0 and 1 wait, while tab 2 still shows if awayScore is 0 or less or the
        // home team is set.
        switch (index) {
            case 0: // Game fragment
                if (game.getHomeScore() > 0 && game.getAwayTeam() == null
                        || game.getAwayScore() > 0
                        && game.getHomeTeam() == null)
                {
                    tabSelectPending = true;
                } else {
                    showGameFragment(game);
                }
                break;

            case 1: // Home strategy
                if (game.getHomeScore() > 0 && game.getAwayTeam() == null) {
                    tabSelectPending = true;
                } else {
                    showStrategyFragment(game.getHomeScore());
                }
                break;

            case 2: // Away strategy
                if (game.getAwayScore() > 0 && game.getHomeTeam() == null) {
                    tabSelectPending = true;
                } else {
                    showStrategyFragment(game.getAwayScore());
                }
                break;

            case 3: // Result fragment
                if (game.getAwayTeam() != null && game.getHomeTeam() != null) {
                    showResultFragment(game);
                } else {
                    tabSelectPending = true;
                }
                break;

            default:
                // Only indices 0 to 3 are valid. Any other value, such as the initial -1, throws.
                throw new IllegalArgumentException("An unknown tab: " + index);
        }

        // currentTab is updated even when the tab is waiting, so the later rerun from
        // onPairedUsers shows the tab the user chose.
        currentTab = index;
        // Runs on a later pass of the toolbar's message loop, and only if isAdded() is true then. It
        // refreshes the right button from whatever the content container holds at that moment.
        toolbar.post(new Runnable()
        {
            @Override public void run()
            {
                if (isAdded()) {
                    onClosed();
                }
            }
        });
    }

    private void showGameFragment(Match task)
    {
        Fragment fragment;
        String tag;

        Match.MatchStatus status = task.getStatus();
        // && binds tighter than ||. An in-progress game always gets the simulation, and a finished
        // one gets it only if a cached formation exists or a simulation fragment was already made.
        // Any other status shows the future view.
        if (status == Match.MatchStatus.InProgress
                || status == Match.MatchStatus.Finished
                        && (DataCache.getFormation(task.getMatchId()) != null
                                || simulationFragment != null))
        {
            // Show simulation for in-progress or finished games
            fragment = simulationFragment == null
                    ? simulationFragment =
                            SimulationFragment.newInstance()
                    : simulationFragment;
            // Add the result tab once the game is finished
            if (status == Match.MatchStatus.Finished && tabs.size() == 3) {
                // The size check keeps the result item from being added twice, and the list is
                // passed to the toolbar again so the new tab appears.
                tabs.add(new ToolbarBackHomeTabs.TabItem(3, getString(ResourceIds2.tabResult)));
                toolbar.setTabs(tabs);
            }
            tag = "FragmentGameSimulation";
        } else {
            // Future game
            fragment = GameFutureFragment.newInstance(task);
            tag = "FragmentGameFuture";
        }

        replaceContent(fragment, tag);
    }

    private void showStrategyFragment(int clubId)
    {
        // clubId picks the cached fragment: a value equal to getHomeScore() uses strategyFragment,
        // and anything else uses opponentStrategyFragment. A lineup is pushed in only when the
        // fragment has no unsaved edits, so user changes are kept, and only when that team's
        // border has non-null substitutes.
        if (game != null) {
            FormationFragment existing = null;
            if (game.getHomeScore() == clubId) {
                if (strategyFragment == null) {
                    strategyFragment = FormationFragment.newInstance(clubId, false);
                }
                existing = strategyFragment;
                if (!strategyFragment.hasUnsavedChanges() && game.getAwayTeam() != null
                        && game.getAwayTeam().getBorder() != null)
                {
                    if (game.getAwayTeam().getBorder().getSubstitutes() != null) {
                        strategyFragment.setLineup(game.getAwayTeam().getBorder());
                    }
                }
            } else {
                if (opponentStrategyFragment == null) {
                    opponentStrategyFragment = FormationFragment.newInstance(clubId, false);
                }
                existing = opponentStrategyFragment;
                if (!opponentStrategyFragment.hasUnsavedChanges() && game.getHomeTeam() != null
                        && game.getHomeTeam().getBorder() != null)
                {
                    if (game.getHomeTeam().getBorder().getSubstitutes() != null) {
                        opponentStrategyFragment.setLineup(game.getHomeTeam().getBorder());
                    }
                }
            }
            // The tag carries the club id, for example "FragmentStrategy12", so the two strategy
            // fragments have distinct tags.
            replaceContent(existing, "FragmentStrategy" + clubId);
        }
    }

    private void showResultFragment(Match task)
    {
        Fragment fragment;
        String tag;

        // Reached only through tab 3. A game that is not finished falls back to the future view
        // under the same tag showGameFragment uses.
        if (task.getStatus() == Match.MatchStatus.Finished) {
            fragment = GameResultFragment.newInstance(task);
            tag = "FragmentGameResult";
        } else {
            fragment = GameFutureFragment.newInstance(task);
            tag = "FragmentGameFuture";
        }

        replaceContent(fragment, tag);
    }

    /**
     * Returns false while the game is InProgress or Pending, and true for any other status or when
     * game is null.
     */
    public boolean canClose()
    {
        boolean result = true;
        if (game != null) {
            Match.MatchStatus status = game.getStatus();
            result = !(status == Match.MatchStatus.InProgress
                    || status == Match.MatchStatus.Pending);
        }
        return result;
    }

    private void replaceContent(Fragment fragment, String tag)
    {
        // commitAllowingStateLoss lets this run from network callbacks that may arrive after
        // onSaveInstanceState. A swap lost that way is rebuilt by onCreateView, which calls
        // selectTab with the saved currentTab.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        transaction.replace(ResourceIds.contentContainer, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    private Fragment getContentFragment()
    {
        // Returns null when the container is empty, which updateToolbarButton treats as "show
        // Home".
        return getChildFragmentManager().findFragmentById(ResourceIds.contentContainer);
    }

    private boolean isGameFinished()
    {
        return game.getStatus() == Match.MatchStatus.Finished;
    }

    // ----------------------- MaToolbar.Listener -----------------------

    @Override public boolean onButtonClicked(ToolbarButton button)
    {
        // Back and Home are passed to the host and always reported as handled.
        if (button == ToolbarButton.Back) {
            toolbarListener.onBackClicked();
            return true;
        } else if (button == ToolbarButton.Home) {
            toolbarListener.onHomeClicked();
            return true;
        } else if (button == ToolbarButton.Save) {
            // Save goes to the content fragment when it listens to toolbar buttons, and its answer
            // is returned. Otherwise, and for any other button, the click is reported as not
            // handled.
            Fragment content = getContentFragment();
            if (content instanceof MaToolbar.Listener) {
                return ((MaToolbar.Listener) content).onButtonClicked(ToolbarButton.Save);
            }
        }
        return false;
    }

    @Override public void onTabSelected(ToolbarBackHomeTabs.TabItem tab)
    {
        // tab.position is the 0 to 3 index given when the TabItem was built in onCreate or
        // appended later.
        selectTab(tab.position);
    }

    // ----------------------- StrategyCallbacks -----------------------

    @Override public void notifyLineupChanged(Lineup lineup)
    {
        // Any reported lineup change shows Save, with no check of editing state.
        toolbar.setButtonRight(ToolbarButton.Save);
    }

    @Override public void notifyUnsavedChanges(Lineup lineup, boolean isEditing)
    {
        // Editing shows Save. Leaving edit mode goes back to Home.
        if (isEditing) {
            toolbar.setButtonRight(ToolbarButton.Save);
        } else {
            toolbar.setButtonRight(ToolbarButton.Home);
        }
    }

    @Override public void notifySaveStarted()
    {
        // Progress stays until another callback or onClosed replaces the button.
        toolbar.setButtonRight(ToolbarButton.Progress);
    }

    // ----------------------- MaToolbar.Listener -----------------------

    @Override public void onClosed()
    {
        // Also run by the Runnable that selectTab posts, so the button matches the content after
        // each tab switch.
        updateToolbarButton(getContentFragment());
    }

    private void updateToolbarButton(Fragment content)
    {
        // Only a FormationFragment with unsaved changes gets Save. Any other content, or an empty
        // container, gets Home.
        if (content instanceof FormationFragment && ((FormationFragment) content).hasUnsavedChanges()) {
            toolbar.setButtonRight(ToolbarButton.Save);
        } else {
            toolbar.setButtonRight(ToolbarButton.Home);
        }
    }

    // ----------------------- Net Calls -----------------------

    private void loadGameData()
    {
        // Missing team data is fetched first. Next, both cached offers are used directly. Only if
        // neither applies are the paired users requested; their reply comes back in onPairedUsers.
        if (game.getAwayTeam() == null && game.getHomeScore() > 0) {
            // The first two branches mirror the club-details checks in onCreate: a missing away
            // team is looked up by getHomeScore() first, then a missing home team by
            // getAwayScore().
            RequestHub.requestFixtures(game.getHomeScore(), this);
        } else if (game.getHomeTeam() == null && game.getAwayScore() > 0) {
            RequestHub.requestFixtures(game.getAwayScore(), this);
        } else if (DataCache.getOfferById(game.getHomeScore()) != null
                && DataCache.getOfferById(game.getAwayScore()) != null)
        {
            // Index 0 holds the entry for getHomeScore() and index 1 the entry for getAwayScore().
            // onPairedUsers reads them in that order.
            ArrayList pair = new ArrayList();
            pair.add(DataCache.getOfferById(game.getHomeScore()));
            pair.add(DataCache.getOfferById(game.getAwayScore()));
            // onPairedUsers completes a pending tab for both the cache path and the network path.
            onPairedUsers(pair);
        } else {
            // The reply arrives in onPairedUsers, which expects a list of exactly two lineups.
            RequestHub.requestPairedUsers(this, game.getHomeScore(),
                    game.getAwayScore());
        }
    }

    // ----------------------- RequestHub.Listener -----------------------

    @Override public void onClubDetails(LayoutSpec club)
    {
        // The club is matched by getStartIndex() against the two score ids. A home match fills the
        // away-team slot and an away match fills the home slot, the same pairing that onCreate and
        // selectTab test. A club matching neither id is dropped.
        if (game.getHomeScore() == club.getStartIndex()) {
            game.setAwayTeam(club);
        } else if (game.getAwayScore() == club.getStartIndex()) {
            game.setHomeTeam(club);
        }
        // Before the events arrive, the club is only stored; the squad-list chain started in onResume
        // picks it up later.
        if (gameEvents != null) {
            loadGameData();
        }
    }

    @Override public void onGameSet(Match task)
    {
        // The result is ignored unless isAdded() is true.
        if (!isAdded()) {
            return;
        }

        // Switches the screen to the result tab: the item is appended if missing, the toolbar is
        // refreshed and highlighted, and selectTab shows the content.
        if (tabs.size() == 3) {
            tabs.add(new ToolbarBackHomeTabs.TabItem(3, getString(ResourceIds2.tabResult)));
        }
        toolbar.setTabs(tabs);
        currentTab = 3;
        toolbar.selectTab(currentTab);
        selectTab(currentTab);

        // An interstitial is offered only when the club in DataCache.club won. Example: as the
        // home side, 2–1 calls tryShowOnStart while 1–1 does not; as the away side, it needs more
        // away goals than home goals.
        if (task.getHomeScore() == DataCache.club.getStartIndex()) {
            if (task.getHomeGoals() > task.getAwayGoals()) {
                InterstitialAdManager.tryShowOnStart((AppCompatActivity) requireActivity());
            }
        } else if (task.getAwayScore() == DataCache.club.getStartIndex()) {
            if (task.getHomeGoals() < task.getAwayGoals()) {
                InterstitialAdManager.tryShowOnStart((AppCompatActivity) requireActivity());
            }
        }

        // Both cached offers are dropped, so a later loadGameData cannot reuse the lineups from
        // before the result. Fresh ones are requested right after and come back in onPairedUsers.
        DataCache.removeOffer(task.getHomeScore());
        DataCache.removeOffer(task.getAwayScore());

        RequestHub.requestPairedUsers(this, task.getHomeScore(),
                task.getAwayScore());
    }

    @Override public void onPairedUsers(ArrayList pairs)
    {
        // A reply without exactly two entries is ignored, and any waiting tab stays waiting.
        if (pairs.size() != 2) {
            return;
        }

        // Entry 0 is treated as awayTeam and entry 1 as homeTeam. Below, entry 0 goes to
        // game.getAwayTeam() and strategyFragment, and entry 1 to game.getHomeTeam() and
        // opponentStrategyFragment.
        Lineup awayTeam = (Lineup) pairs.get(0);
        Lineup homeTeam = (Lineup) pairs.get(1);

        // Substitutions are replayed on the lineups only for an unfinished game that has at least
        // one event.
        if (!gameEvents.isEmpty() && game.getStatus() != Match.MatchStatus.Finished) {
            applySubstitutions(awayTeam, homeTeam);
        }

        if (game.getAwayTeam() != null) {
            game.getAwayTeam().setBorder(awayTeam);
        }
        if (game.getHomeTeam() != null) {
            game.getHomeTeam().setBorder(homeTeam);
        }

        // A strategy fragment with unsaved edits keeps its own lineup, so in-progress user changes
        // are not replaced by the reply.
        if (strategyFragment != null && !strategyFragment.hasUnsavedChanges()) {
            strategyFragment.setLineup(awayTeam);
        }
        if (opponentStrategyFragment != null && !opponentStrategyFragment.hasUnsavedChanges()) {
            opponentStrategyFragment.setLineup(homeTeam);
        }

        // Map events to Positioned players
        for (int i = 0; i < gameEvents.size(); i++) {
            MatchEvent gameEvent = (MatchEvent) gameEvents.get(i);
            Player2 gamePlayer = gameEvent.getPlayer();
            if (gamePlayer == null) {
                continue;
            }

            Position position = gamePlayer.getForm() == awayTeam.getClubId()
                    ? awayTeam.getPositionOf(gamePlayer.getMarking())
                    : homeTeam.getPositionOf(gamePlayer.getMarking());
            gameEvent.setPlayer(new PositionedPlayer(gamePlayer, position));

            Player2 assistPlayer = gameEvent.getAssist();
            if (assistPlayer != null) {
                Position assistPosition = assistPlayer.getForm() == awayTeam.getClubId()
                        ? awayTeam.getPositionOf(assistPlayer.getMarking())
                        : homeTeam.getPositionOf(assistPlayer.getMarking());
                gameEvent.setAssist(new PositionedPlayer(assistPlayer,
                        assistPosition));
            }
        }

        // isAdded() keeps selectTab from running on a detached fragment. In that case the flag
        // stays set for the next attempt.
        if (tabSelectPending && isAdded()) {
            tabSelectPending = false;
            selectTab(currentTab);
        }
    }

    private void applySubstitutions(Lineup awayTeam, Lineup homeTeam)
    {
        // Events run in list order, so repeated substitutions apply in sequence. Each swap takes
        // the player out of the lineup whose club id matches getForm() and puts the assist in.
        for (MatchEvent evt : (ArrayList<MatchEvent>) gameEvents) {
            if (evt.getEventType() == EventType.Substitute) {
                if (evt.getPlayer().getForm() == awayTeam.getClubId()) {
                    awayTeam.replacePlayer(evt.getPlayer(), evt.getAssist());
                } else {
                    homeTeam.replacePlayer(evt.getPlayer(), evt.getAssist());
                }
                // The incoming player is reset by setInjured(false) and setHeight(0) after the
                // swap.
                evt.getAssist().setInjured(false);
                evt.getAssist().setHeight(0);
            }
        }
    }

    // ----------------------- Getters/Setters -----------------------

    @Override public Match getGame()
    {
        return game;
    }

    @Override public void setEvents(ArrayList events)
    {
        // Storing the list and then running loadGameData is the entry point of the data chain.
        // onSquadList and any external caller reach it this way.
        gameEvents = events;
        loadGameData();
    }

    @Override public ArrayList getEvents()
    {
        return gameEvents;
    }

    @Override
    public void onGameDue(Match match) {
        // Shows a new SimulationFragment under its own tag. This bypasses replaceContent,
        // currentTab, the tab list and the cached simulationFragment field.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        SimulationFragment newFragment =
                SimulationFragment.newInstance();
        transaction.replace(ResourceIds.contentContainer,
                newFragment, "FragmentGameSimulationRedesign");
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onLeagueNames(String[] strArr) {
        // From here to the end, each RequestHub reply this screen does not use is handed to a
        // ValueWriters method together with this fragment. None of them touches game, gameEvents,
        // the tabs or the toolbar.
        ValueWriters.writeStrings(this, strArr);
    }

    @Override
    public void onSquadList(ArrayList list) {
        // Squad-list replies are the event list requested in onResume.
        setEvents(list);
    }

    @Override
    public void onPlayerDetail(Match match) {
        ValueWriters.writeItemT(this, match);
    }

    @Override
    public void onCalendarEvents(ArrayList events) {
        ValueWriters.writeListA(this, events);
    }

    @Override
    public void onPlayerProfile(Campaign campaign, String message) {
        ValueWriters.writeItemNamedD(this, campaign, message);
    }

    @Override
    public void onInbox(FitnessCenter center) {
        ValueWriters.writeItemN(this, center);
    }

    @Override
    public void onTransferHistory(ArrayList events) {
        ValueWriters.writeListC(this, events);
    }

    @Override
    public void onStadiumSurvey(boolean success) {
        // Boolean replies are passed on as they are. No UI state here depends on success or
        // failure.
        ValueWriters.writeBooleanF(this, success);
    }

    @Override
    public void onMessageRead(ArrayList items) {
        ValueWriters.writeListI(this, items);
    }

    @Override
    public void onTradeResponse(FriendlyOffer offer) {
        ValueWriters.writeItemO(this, offer);
    }

    @Override
    public void onHeadToHead(ArrayList items) {
        ValueWriters.writeListC0(this, items);
    }

    @Override
    public void onPushUnregister(boolean success) {
        ValueWriters.writeBooleanG(this, success);
    }

    @Override
    public void onLogin(Campaign campaign) {
        ValueWriters.writeItemS(this, campaign);
    }

    @Override
    public void onStadiumUpgrade(boolean success) {
        ValueWriters.writeBooleanT(this, success);
    }

    @Override
    public void onManagerAssign(LayoutSpec club, String message) {
        // The club and message are passed together in one call, as in the other two-argument
        // replies.
        ValueWriters.writeNamedE(this, club, message);
    }

    @Override
    public void onMessages(ArrayList messages) {
        ValueWriters.writeListG0(this, messages);
    }

    @Override
    public void onHeadlines(ArrayList headlines) {
        ValueWriters.writeListH(this, headlines);
    }

    @Override
    public void onClubMedals(ArrayList medals) {
        ValueWriters.writeListJ(this, medals);
    }

    @Override
    public void onSquadChange(AcademyFacility facility) {
        ValueWriters.writeItemAa(this, facility);
    }

    @Override
    public void onStandings(ArrayList squad) {
        ValueWriters.writeListJ0(this, squad);
    }

    @Override
    public void onSnapshotRefresh(ArrayList transactions) {
        ValueWriters.writeListK(this, transactions);
    }

    @Override
    public void onScoreLines(TheoryCenter center) {
        ValueWriters.writeItemI0(this, center);
    }

    @Override
    public void onTeamRoster(ArrayList roster) {
        ValueWriters.writeListL0(this, roster);
    }

    @Override
    public void onCountryFilterFetch(boolean success) {
        ValueWriters.writeBooleanW(this, success);
    }

    @Override
    public void onAvatarUpdate(boolean success) {
        ValueWriters.writeBooleanX(this, success);
    }

    @Override
    public void onTacticsSave(boolean success) {
        ValueWriters.writeBooleanY(this, success);
    }

    @Override
    public void onMatchSearch(MaAd ad) {
        ValueWriters.writeItemE(this, ad);
    }

    @Override
    public void onMedalRoll(EvreDex ground) {
        ValueWriters.writeItemK0(this, ground);
    }

    @Override
    public void onChallengeDecline(FriendlyOffer offer) {
        ValueWriters.writeItemP2(this, offer);
    }

    @Override
    public void onOrderStatus(boolean success) {
        ValueWriters.writeBooleanC(this, success);
    }

    @Override
    public void onBonusPoints(Lineup lineup) {
        // A Lineup here goes only to ValueWriters and never reaches the strategy fragments, which
        // get lineups only through onPairedUsers.
        ValueWriters.writeItemE0(this, lineup);
    }

    @Override
    public void onPurchaseVerify(StoreProduct product) {
        ValueWriters.writeItemR(this, product);
    }

    @Override
    public void onCupDraw(ArrayList items) {
        ValueWriters.writeListN0(this, items);
    }

    @Override
    public void onClubInfo(Player player) {
        ValueWriters.writeItemH(this, player);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer offer) {
        ValueWriters.writeItemQ(this, offer);
    }

    @Override
    public void onRankings(ContractInfo rankings) {
        ValueWriters.writeItemJ(this, rankings);
    }

    @Override
    public void onCurrentUser(MatchData data) {
        ValueWriters.writeItemZ(this, data);
    }

    @Override
    public void onManagerProfile(LayoutSpec club, String message) {
        ValueWriters.writeNamedF(this, club, message);
    }

    @Override
    public void onPurchaseItem(boolean success) {
        ValueWriters.writeBooleanD(this, success);
    }

    @Override
    public void onTransferDeadline(Training training) {
        ValueWriters.writeItemM0(this, training);
    }

    @Override
    public void onMatchTactics(boolean success) {
        ValueWriters.writeBooleanF0(this, success);
    }

    @Override
    public void onMoodUpdate(Campaign2 campaign) {
        ValueWriters.writeItemY0(this, campaign);
    }

    @Override
    public void onPrizeList(boolean success) {
        ValueWriters.writeBooleanM(this, success);
    }

    @Override
    public void onScoreConfirm(boolean success) {
        ValueWriters.writeBooleanQ0(this, success);
    }

    @Override
    public void onDuplicateDevice(ArrayList items) {
        ValueWriters.writeListO0(this, items);
    }

    @Override
    public void onMatches(ArrayList matches) {
        ValueWriters.writeListP0(this, matches);
    }

    @Override
    public void onBadgeAward(FriendlyOffer offer) {
        ValueWriters.writeItemR2(this, offer);
    }

    @Override
    public void onTransferBid(boolean success) {
        ValueWriters.writeBooleanR0(this, success);
    }

    @Override
    public void onScoreSubmit(boolean success) {
        ValueWriters.writeBooleanS0(this, success);
    }

    @Override
    public void onPushRegister(boolean success) {
        ValueWriters.writeBooleanT0(this, success);
    }

    @Override
    public void onDeckUpdates(boolean success) {
        ValueWriters.writeBooleanU0(this, success);
    }

    @Override
    public void onCurrentAccount(HashMap info) {
        ValueWriters.writeMapN(this, info);
    }

    @Override
    public void onCachedTeams(ArrayList players) {
        ValueWriters.writeListS(this, players);
    }

    @Override
    public void onClubHistory(boolean success) {
        ValueWriters.writeBooleanV0(this, success);
    }

    @Override
    public void onClubPairs(Stadium stadium) {
        ValueWriters.writeItemB0(this, stadium);
    }

    @Override
    public void onPrivacyUpdate(boolean success) {
        ValueWriters.writeBooleanW0(this, success);
    }

    @Override
    public void onSettingsUpdate(Campaign campaign, String message) {
        ValueWriters.writeItemNamedZ(this, campaign, message);
    }

    @Override
    public void onPlayerStats(Fixture fixture) {
        ValueWriters.writeItemB(this, fixture);
    }

    @Override
    public void onSeasonLeague(ArrayList facilities) {
        ValueWriters.writeListW(this, facilities);
    }

    @Override
    public void onOfflineSync(List items) {
        ValueWriters.writeListL(this, items);
    }

    @Override
    public void onPasswordReset(boolean success) {
        ValueWriters.writeBooleanX0(this, success);
    }

    @Override
    public void onTicketSummary(AvailableAds ads) {
        ValueWriters.writeItemA(this, ads);
    }

    @Override
    public void onClubReset(PhysioCenter center) {
        ValueWriters.writeItemP(this, center);
    }

    @Override
    public void onLeaguePrizes(AvailableAds ads) {
        ValueWriters.writeItemU(this, ads);
    }

    @Override
    public void onMatchPrediction(PlayerSlot prediction) {
        ValueWriters.writeItemH0(this, prediction);
    }

    @Override
    public void onPlayersByIds(ArrayList players) {
        ValueWriters.writeListX(this, players);
    }

    @Override
    public void onBuyOffer(Offer offer, String message) {
        ValueWriters.writeNamedG(this, offer, message);
    }

    @Override
    public void onCountryInfo(HashMap info) {
        ValueWriters.writeMapO(this, info);
    }

    @Override
    public void onNotificationSettings(NotificationSettings settings) {
        ValueWriters.writeItemM(this, settings);
    }

    @Override
    public void onLeagueTeams(ArrayList teams) {
        ValueWriters.writeListZ0(this, teams);
    }

    @Override
    public void onServerTime(long time) {
        // The server time arrives as a primitive long and is passed on unchanged.
        ValueWriters.writeLongA(this, time);
    }

    @Override
    public void onFriendInvites(AvailableAds ads) {
        ValueWriters.writeItemV(this, ads);
    }

    @Override
    public void onPlayerDetailById(Player2 player) {
        // A single Player2 is forwarded here. Event players are converted only in onPairedUsers.
        ValueWriters.writePlayerQ(this, player);
    }

    @Override
    public void onHistoryEntry(Link link) {
        ValueWriters.writeItemL(this, link);
    }

    @Override
    public void onChampionshipEntry(app.player.Player entry) {
        ValueWriters.writeItemD0(this, entry);
    }

    @Override
    public void onSeasonSummary(AvailableAds ads) {
        // Last of the forwarded replies. Like the others, it leaves the tabs and fields unchanged.
        ValueWriters.writeItemBb(this, ads);
    }

}
