package app.player.ui;

import app.model.LayoutSpec;
import app.model.Player2;

import app.toolbar.ToolbarBackHomeListener;

import app.network.RequestHub;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import java.util.ArrayList;
import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.ValueWriters;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import friendly.offer.FriendlyOffer;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts the profile, attributes and contract tabs in one child container. The player comes from
 * the arguments or is requested by id, and the club is requested only when the player gives a
 * positive getForm(). The host activity must implement ToolbarBackHomeListener.
 */
public class PlayerDetailsFragment extends Fragment
        implements ToolbarBackHomeTabs.Listener, RequestHub.Listener {

    // ==========================================
    // 1. CONSTANTS & STATE
    // ==========================================
    // Keys for saving state across rotations and backgrounding
    private static final String KEY_CLUB = "KEY_CLUB";
    private static final String KEY_PLAYER = "KEY_PLAYER";
    private static final String KEY_PLAYER_ID = "KEY_PLAYER_ID";
    private static final String KEY_CURRENT_TAB_INDEX = "KEY_CURRENT_TAB_INDEX";

    /**
     * Club can stay null when getForm() is 0 or less; the profile and contract tabs then receive a
     * null club.
     */
    private LayoutSpec club;
    private Player2 player;
    /**
     * Used only to request the player when none was passed; it defaults to 0 when no id argument
     * was given.
     */
    private int playerId;
    /**
     * Must stay in 0..2 to match the tab items built in onCreate and the cases in showTab.
     */
    private int currentTabIndex;

    // ==========================================
    // 2. UI COMPONENTS
    // ==========================================
    private ToolbarBackHomeTabs toolbar;

    // ==========================================
    // 3. HELPER & TEMPORARY DATA
    // ==========================================
    // Temporary list holding tab metadata before passing it to the toolbar
    private ArrayList tabs;

    // Parent activity listener for controlling navigation
    private ToolbarBackHomeListener listener;


    // ==========================================
    // 4. FACTORY METHODS
    // ==========================================
    public static PlayerDetailsFragment newInstanceForPlayerId(int playerId) {
        // The player is null until onPlayerDetailById delivers it, so no tab is shown before then.
        PlayerDetailsFragment fragment = new PlayerDetailsFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_PLAYER_ID, playerId);
        fragment.setArguments(args);

        return fragment;
    }

    public static PlayerDetailsFragment newInstance(Player2 player) {
        // A player passed here skips the player request; onResume goes straight to the club check.
        PlayerDetailsFragment fragment = new PlayerDetailsFragment();

        Bundle args = new Bundle();
        args.putParcelable(KEY_PLAYER, player);
        fragment.setArguments(args);

        return fragment;
    }


    // ==========================================
    // 5. METHODS
    // ==========================================
    private void showTab(int tabIndex) {
        // Each call builds a new child fragment from the current club and player, so a tab
        // reflects data at the moment it is shown.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);

        Fragment fragment;
        String tagFragment;

        switch (tabIndex) {
            case 0:
                fragment = PlayerProfileFragment.newInstance(club, player);
                tagFragment = "FragmentPlayerProfile";
                break;
            case 1:
                fragment = PlayerAttributesFragment.newInstance(player);
                tagFragment = "FragmentPlayerAttributes";
                break;
            case 2:
                fragment = PlayerContractFragment.newInstance(club, player);
                tagFragment = "FragmentPlayerContract";
                break;
            // Only positions 0..2 exist; any other tab position throws here.
            default:
                throw new IllegalArgumentException("An unknown tab position: " + tabIndex);
        }

        // Replace removes whichever tab fragment was in the container, so only one tab lives at a
        // time.
        fragmentTransaction.replace(ResourceIds.playerDetailsContainer, fragment, tagFragment);
        fragmentTransaction.commit();
    }

    /**
     * Requires a non-null player because it reads getForm(). The club is fetched at most once
     * while missing; otherwise the tab is shown, even with a null club.
     */
    private void loadClubOrShowTab() {
        if ((club == null) && (player.getForm() > 0)) {
            RequestHub.requestFixtures(player.getForm(), this);
        } else {
            showTab(currentTabIndex);
        }
    }

    // ==========================================
    // 6. REQUESTHUB.LISTENER
    // ==========================================
    @Override
    public void onPlayerDetailById(Player2 entry) {
        // The entry must be non-null, since the next call reads getForm() from it. Loading always
        // chains on to the club check before any tab appears.
        this.player = entry;
        loadClubOrShowTab();
    }

    @Override
    public void onClubDetails(LayoutSpec club) {
        this.club = club;
        // The tab is shown once the club arrives, which ends the player → club → tab chain.
        showTab(currentTabIndex);
    }


    // ==========================================
    // 7. TOOLBARBACKHOME.LISTENER
    // ==========================================
    @Override
    public void onBackClicked() {
        // handle back: the activity's listener does the navigation.
        this.listener.onBackClicked();
    }

    @Override
    public void onActionClicked() {
        // handle home
        this.listener.onHomeClicked();
    }

    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem tab) {
        // Store the new position
        this.currentTabIndex = tab.position;

        // A tab picked before the player loads is only stored; loadClubOrShowTab shows it once the
        // data is there.
        if (player != null) {
            showTab(currentTabIndex);
        }
    }


    // ==========================================
    // 8. LIFECYCLE
    // ==========================================
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore state or initialize defaults
        if (savedInstanceState == null) {
            Bundle arguments = getArguments();
            if ((arguments != null) && arguments.containsKey(KEY_PLAYER)) {
                player = arguments.getParcelable(KEY_PLAYER);
            }
            if ((arguments != null) && arguments.containsKey(KEY_PLAYER_ID)) {
                playerId = arguments.getInt(KEY_PLAYER_ID);
            }
            // A fresh start always opens on the profile tab.
            currentTabIndex = 0;
        } else {
            // Every key is checked, so anything missing from the saved state keeps its field
            // default.
            if (savedInstanceState.containsKey(KEY_CLUB)) {
                club = savedInstanceState.getParcelable(KEY_CLUB);
            }
            if (savedInstanceState.containsKey(KEY_PLAYER)) {
                player = savedInstanceState.getParcelable(KEY_PLAYER);
            }
            if (savedInstanceState.containsKey(KEY_PLAYER_ID)) {
                playerId = savedInstanceState.getInt(KEY_PLAYER_ID);
            }
            if (savedInstanceState.containsKey(KEY_CURRENT_TAB_INDEX)) {
                currentTabIndex = savedInstanceState.getInt(KEY_CURRENT_TAB_INDEX);
            }
        }

        // The positions 0, 1 and 2 must line up with the showTab cases and the tab order the
        // toolbar shows.
        tabs = new ArrayList();
        tabs.add(new ToolbarBackHomeTabs.TabItem(0, getString(ResourceIds2.tabProfile)));
        tabs.add(new ToolbarBackHomeTabs.TabItem(1, getString(ResourceIds2.tabAttributes)));
        tabs.add(new ToolbarBackHomeTabs.TabItem(2, getString(ResourceIds2.tabContract)));
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        View baseLayout = inflater.inflate(LayoutIds.fragmentPlayerDetails, container, false);

        toolbar = baseLayout.findViewById(ResourceIds.playerDetailsToolbar);
        // The tabs list is built in onCreate, which runs before onCreateView.
        toolbar.setTabs(tabs);
        toolbar.setClickListener(this);

        return baseLayout;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Club can be null here. The key is still stored, so restoring yields null and the club is
        // requested again.
        outState.putParcelable(KEY_CLUB, club);
        // A player that has not loaded yet is not saved, so after recreation onResume requests it
        // again by playerId.
        if (player != null) {
            outState.putParcelable(KEY_PLAYER, player);
        }
        outState.putInt(KEY_PLAYER_ID, playerId);
        outState.putInt(KEY_CURRENT_TAB_INDEX, currentTabIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Checking here makes a wrong host fail as soon as it attaches, rather than on the first back
     * or home press.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The listener must be an activity
        if (requireActivity() instanceof ToolbarBackHomeListener) {
            // If it is, initialize it.
            this.listener = (ToolbarBackHomeListener) requireActivity();
        } else {
            // If it isn't, throw an exception
            throw new IllegalStateException(
                    "Your activity must implement ToolbarBackHomeListener when " +
                            "using FragmentPlayerDetailsRedesign"
            );
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drops the reference to the activity once the fragment is detached.
        listener = null;
    }

    @Override
    public void onResume()  {
        super.onResume();

        // Logged on every resume, including returns from the background.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenPlayerDetailsShown");

        // Every resume either continues with the club check or requests the player again. Either
        // path ends in showTab, which puts a fresh tab fragment in place.
        if (player != null) {
            loadClubOrShowTab();
        } else {
            RequestHub.requestPlayerDetailById(playerId, this);
        }
    }

    // The RequestHub callbacks this screen does not use are passed unchanged to ValueWriters.
    @Override
    public void onWeekEvents(Offer offer) {
        ValueWriters.writeItemK(this, offer);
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
    public void onSquadList(ArrayList squad) {
        ValueWriters.writeListU(this, squad);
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
    public void onPairedUsers(ArrayList lineups) {
        ValueWriters.writeListY(this, lineups);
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
        ValueWriters.writeLongA(this, time);
    }

    @Override
    public void onFriendInvites(AvailableAds ads) {
        ValueWriters.writeItemV(this, ads);
    }

    @Override
    public void onHistoryEntry(Link link) {
        ValueWriters.writeItemL(this, link);
    }

    @Override
    public void onLeagueNames(String[] names) {
        ValueWriters.writeStrings(this, names);
    }

    @Override
    public void onChampionshipEntry(app.player.Player entry) {
        ValueWriters.writeItemD0(this, entry);
    }

    @Override
    public void onSeasonSummary(AvailableAds ads) {
        ValueWriters.writeItemBb(this, ads);
    }
}
