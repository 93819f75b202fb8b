package ui.onboarding;

import app.onboarding.OnBoardingPagerListener;
import app.onboarding.OnManagerSelectedListener;
import app.onboarding.world.SelectionListener;
import app.clubs.ClubSelectedListener;
import app.clubs.ClubSelectionFragment;
import app.onboarding.name.NameFragment;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;
import app.helpers.ScreenUtils;
import app.network.DataCache;
import app.network.RequestHub;
import app.tracking.AnalyticsEvents;
import app.text.ResourceStrings;

import app.model.Country;
import app.model.LayoutSpec;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import app.widget.ViewPagerDisableSwipe;

import com.google.android.material.snackbar.Snackbar;
import app.facility.AcademyFacility;
import java.util.ArrayList;
import app.ads.AvailableAds;
import app.model.Campaign;
import app.model.Campaign2;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility2.FitnessCenter;
import app.model.Fixture;
import friendly.offer.FriendlyOffer;
import java.util.HashMap;
import app.model.Lineup;
import app.model.Link;
import java.util.List;
import app.ads.interstitial.MaAd;
import app.model.Match;
import app.model.MatchData;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.club.PhysioCenter;
import app.model.Player;
import app.model.Player2;
import app.model.PlayerSlot;
import app.stadium.Stadium;
import app.model.StoreProduct;
import app.theory.TheoryCenter;
import app.model.Training;
import app.network.ValueWriters;

/**
 * A simple fragment which enables the user to provide their details
 * for the on boarding process.
 *
 * Use the {@link OnBoardingPagerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OnBoardingPagerFragment extends Fragment implements
    OnBoardingPagerListener,
    SelectionListener,
    ClubSelectedListener,
    RequestHub.Listener {

    private CoordinatorLayout coordinatorLayout;
    private OnManagerSelectedListener listener;
    private ViewPagerDisableSwipe viewPager;
    private OnBoardingPagerAdapter pagerAdapter;

    /** The user provided name of the manager */
    private String playerName;

    /** The selected world & team by the user. */
    private Country selectedTeam;
    private String selectedClubName;

    /**
     * Returns the current page fragment.
     */
    private Fragment getCurrentPageFragment() {
        // Null before onCreateView has created the adapter, so every instanceof check on the current page
        // fails until then.
        return pagerAdapter != null ? pagerAdapter.getCurrentFragment() : null;
    }

    // ------------------------------------------
    // Fragment Factory Methods
    // ------------------------------------------

    /**
     * Use this factory method to create a new instance of this fragment.
     */
    public static OnBoardingPagerFragment newInstance() {
        OnBoardingPagerFragment fragment = new OnBoardingPagerFragment();
        Bundle args = new Bundle();
        try {
            // A failure is only printed; the fragment is still returned.
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    // -----------------------------------
    // Fragment Lifecycle Methods
    // -----------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Make sure the activity implements our required interface
        // this fragment is hosted in.
        if (context instanceof OnManagerSelectedListener) {
            listener = (OnManagerSelectedListener) context;
        } else {
            throw new IllegalArgumentException("You must implement ProfileFragmentListener " +
                    "in order to use FragmentOnBoardingPager");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragmentOnBoardingPager, container, false);

        // Initialise the UI
        viewPager = view.findViewById(ResourceIds.viewPager);
        coordinatorLayout = view.findViewById(ResourceIds.coordinatorLayout);
        // A new adapter is created with each view, so its cache and current page start empty.
        pagerAdapter = new OnBoardingPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The limit covers all 3 pages, which onItemSelected relies on to find page 2 in the
        // adapter's cache; if the page is not cached, the notification is skipped.
        viewPager.setOffscreenPageLimit(3);
        // Swiping is off, so pages only change through onPageAdvance and onPageBack.
        viewPager.setUserInputEnabled(false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenOnBoardingPagerShown");
        ScreenUtils.enableImmersiveMode(requireActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onManagerProfile checks for null, so a request that finishes after detaching does not reach
        // the host.
        listener = null;
    }

    // ----------------------------------------
    // OnBoardingPagerListener Methods
    // ----------------------------------------

    @Override
    public void onPageBack(int position) {

        switch (position) {

            case 0:
                // The first page has no previous page, so going back leaves the pager.
                requireActivity().onBackPressed();
                break;

            default:
                viewPager.setCurrentItem(position - 1);
                break;

        }

    }

    @Override
    public void onPageAdvance(int position) {

        // Restore the immersive mode.
        ScreenUtils.enableImmersiveMode(requireActivity());

        switch (position) {

            case 0: // Manager Name Fragment

                // Make sure the active fragment is the expected fragment.
                if (getCurrentPageFragment() instanceof NameFragment) {
                    // The name is only read, and the pager only advanced, when the primary page
                    // really is the name page; otherwise the call does nothing.
                    playerName = ((NameFragment)getCurrentPageFragment()).getManagerName();
                    viewPager.setCurrentItem(position + 1);
                }

                break;

            case 1: // Fragment with the World Selection

                // No check here; the country arrives separately through onItemSelected.
                viewPager.setCurrentItem(position + 1);
                break;

            case 2: // Club Selection Fragment

                // Make sure the active fragment is the expected fragment.
                if (getCurrentPageFragment() instanceof ClubSelectionFragment) {

                    ClubSelectionFragment fragment = ((ClubSelectionFragment)getCurrentPageFragment());

                    // All three values are required. onItemSelected clears the club name, so
                    // choosing another country means the club has to be picked again before
                    // registering.
                    if (playerName != null && selectedTeam != null && selectedClubName != null) {

                        // Cache the player name
                        DataCache.manager.setPreferredFoot(playerName);

                        // Disable the club selection while the request is processed.
                        fragment.setNavigationEnabled(false);

                        // Request the registration of the manager
                        RequestHub.requestManagerProfile(playerName, selectedTeam.getCode(), selectedClubName, this);

                    } else {
                        Toast.makeText(requireActivity(), getString(StringIds.missingOnBoardingDetails), Toast.LENGTH_LONG).show();
                    }

                }

            break;

            default:
                // Only positions 0 to 2 are valid.
                throw new IllegalArgumentException("An unknown position from the on boarding pager: " + position);

        }

    }

    // ----------------------------------------
    // SelectionListener Methods
    // ----------------------------------------

    @Override
    public void onItemSelected(Country selectedTeam, int position) {
        this.selectedTeam = selectedTeam;
        // The earlier club name is dropped when another country is chosen.
        this.selectedClubName = null;

        // Notify the child fragment
        Fragment childFragment = pagerAdapter.getCachedFragment(2);
        // Also false when page 2 is not cached, since getCachedFragment then returns null.
        if (childFragment instanceof SelectionListener) {
            ((SelectionListener) childFragment).onItemSelected(this.selectedTeam, position);
        }
    }

    // ----------------------------------------
    // ClubSelectedListener Methods
    // ----------------------------------------

    @Override
    public void onClubSelected(String clubName, int position) {
        this.selectedClubName = clubName;
    }

    // ----------------------------------------
    // RequestHub.Listener Methods
    // ----------------------------------------

    @Override
    public void onManagerProfile(LayoutSpec club, String reason) {

        // A club has been successfully assigned to the signed in user.
        if (club != null && club.getGravity() == DataCache.manager.getStamina()) {

            // Notify the parent activity about the assigned manager.
            if (listener != null) {
                listener.onManagerSelected(DataCache.manager);
            }

        }

        // The assignment failed
        else {

            // Show a message based on the rejection reason.
            if ("Not enough reputation.".equals(reason)) {

                // Show a warning about the missing reputation for the selected club.
                String warning = ResourceStrings.formatString(StringIds.notEnoughReputation, selectedClubName);
                Snackbar.make(coordinatorLayout, warning, 8000).show();

            } else if ("This club is already managed by another player.".equals(reason)) {
                Toast.makeText(getActivity(), StringIds.clubAlreadyManaged, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "There was a problem assigning you to this club.", Toast.LENGTH_LONG).show();
            }

            // Transfer the ClubSelectionFragment from spinner mode into
            // interactable mode.
            Fragment fragment = getCurrentPageFragment();
            // Navigation was disabled when the request was sent in onPageAdvance, so it is only
            // re-enabled after a failure.
            if (fragment instanceof ClubSelectionFragment) {
                ((ClubSelectionFragment)fragment).setNavigationEnabled(true);
            }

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
    public void onPurchaseItem(boolean success) {
        ValueWriters.writeBooleanD(this, success);
    }

    @Override
    public void onTransferDeadline(Training training) {
        ValueWriters.writeItemM0(this, training);
    }

    @Override
    public void onClubDetails(LayoutSpec club) {
        ValueWriters.writeItemI(this, club);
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
    public void onPlayerDetailById(Player2 player) {
        ValueWriters.writePlayerQ(this, player);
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
