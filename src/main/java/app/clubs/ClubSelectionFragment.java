package app.clubs;

import app.model.Country;
import app.network.RequestHub;
import app.onboarding.OnBoardingPagerListener;
import app.onboarding.world.SelectionListener;
import app.prefs.SettingsPrefs;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import com.melvetia.screen.OnBoarding.BindManager.ToolbarOnBoarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import app.facility.AcademyFacility;
import app.ads.AvailableAds;
import app.model.Campaign;
import app.model.Campaign2;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility2.FitnessCenter;
import app.model.Fixture;
import friendly.offer.FriendlyOffer;
import app.model.LayoutSpec;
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
 * On-boarding page with the list of clubs to choose from.
 */
public class ClubSelectionFragment
        extends Fragment
        implements RequestHub.Listener, SelectionListener, ClubSelectedListener {

    private ToolbarOnBoarding toolbar;
    private RecyclerView recyclerView;

    private ClubSelectedListener clubSelectedListener;
    private OnBoardingPagerListener toolbarListener;

    private ClubListAdapter clubAdapter;

    /**
     * Returns the index of selectedName only if that club still has vacancies, otherwise -1. A
     * null name, an empty list or a full club all give -1.
     */
    private int findSelectedIndex(HashMap clubCounts, ArrayList clubNames, String selectedName) {
        int selectedIndex = -1;
        for (int clubIndex = 0; clubIndex < clubNames.size(); clubIndex++) {
            String clubName = (String) clubNames.get(clubIndex);
            int vacancyCount = (int) clubCounts.get(clubName);
            // The null check sits inside the loop, so an empty list still reaches the -1 return.
            if (selectedName == null) {
                // we have no selection
                selectedIndex = -1;
                break;
            }
            if (selectedName.equals(clubName)) {
                if (vacancyCount > 0) {
                    // we have a selection
                    selectedIndex = clubIndex;
                } else {
                    // we don't have a selection
                    selectedIndex = -1;
                }
                break;
            }
        }
        return selectedIndex;
    }

    @Override
    public void onCountryInfo(HashMap clubs) {
        // An empty map leaves the adapter untouched, so the loading row stays visible.
        if (!clubs.isEmpty()) {
            // extract and sort club names by name
            ArrayList clubNames = new ArrayList<>(clubs.keySet());
            // HashMap key order is unspecified. Sorting with String.compareTo, which is
            // case-sensitive, gives the same row order every time for the same names.
            Collections.sort(clubNames, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareNames((String) o1, (String) o2);
                }

                public int compareNames(String s1, String s2) {
                    return s1.compareTo(s2);
                }
            });
            String selectedName = SettingsPrefs.getCampaignCity(requireActivity());
            int selectedIndex = findSelectedIndex(clubs, clubNames, selectedName);
            clubAdapter.setClubs(clubs, clubNames, selectedIndex);
            // A restored selection enables Next and notifies the parent, just as a tap would.
            if (selectedIndex >= 0) {
                // we already have a selection
                onClubSelected(selectedName, clubAdapter.getSelectedPosition());
                // scroll to the selection after a bit
                final int position = selectedIndex + 1;
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed scroll is skipped if this check fails when the delay ends.
                        if (isAdded()) {
                            recyclerView.scrollToPosition(position);
                        }
                    }
                }, 300);
            }
        } else {
            Toast.makeText(getActivity(), "Cannot get the clubs", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Disabling also makes the adapter ignore taps, so the selection cannot change while
     * navigation is off.
     */
    public void setNavigationEnabled(boolean value) {
        toolbar.setCanGoBack(value);
        toolbar.setCanGoNext(value);
        clubAdapter.setSelectable(value);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The toolbar listener is optional and may stay null; ClubSelectedListener is required.
        if (getParentFragment() instanceof OnBoardingPagerListener) {
            toolbarListener = (OnBoardingPagerListener) getParentFragment();
        }
        if (getParentFragment() instanceof ClubSelectedListener) {
            clubSelectedListener = (ClubSelectedListener) getParentFragment();
        } else {
            throw new IllegalStateException("The parent fragment of FragmentOnBoardingWorld must"
                    + " implement ClubSelectedListener");
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate
        View rootView = inflater.inflate(LayoutIds.fragmentOnBoardingClubs, container, false);
        // Bind view elements to fields
        toolbar = rootView.findViewById(ResourceIds.toolbar);
        recyclerView = rootView.findViewById(ResourceIds.clubList);
        // Set up navigation
        toolbar.setCanGoBack(true);
        // Next stays disabled until a club is selected, either by a tap or by a restored
        // selection.
        toolbar.setCanGoNext(false);
        toolbar.setNextIsFinish(true);
        String toolbarTitle = getString(ResourceIds2.chooseClubTitle);
        toolbar.setTitle(toolbarTitle);
        toolbar.setPosition(2);
        toolbar.setListener(toolbarListener);
        // Set up the list of clubs
        clubAdapter = new ClubListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(clubAdapter);
        // Return
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both listeners are dropped here, so the fragment keeps no reference to its parent after
        // this call.
        toolbarListener = null;
        clubSelectedListener = null;
    }

    @Override
    public void onItemSelected(Country country, int position) {
        RequestHub.requestCountryInfo(country, this);
    }

    @Override
    public void onClubSelected(String clubName, int position) {
        toolbar.setCanGoNext(true);
        // clubSelectedListener is null after onDetach, so this must only run before that point.
        clubSelectedListener.onClubSelected(clubName, position);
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
