package app.world;

import app.R;
import app.login.LoginListener;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Country;
import app.network.DataCache;
import app.network.RequestHub;
import app.onboarding.OnBoardingPagerListener;
import app.prefs.SettingsPrefs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.OnBoarding.BindManager.ToolbarOnBoarding;

import java.util.ArrayList;
import app.facility.AcademyFacility;
import app.ads.AvailableAds;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility2.FitnessCenter;
import app.model.Fixture;
import friendly.offer.FriendlyOffer;
import java.util.HashMap;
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

public class WorldSelectionFragment extends Fragment implements OnBoardingHost, RequestHub.Listener {

    private RecyclerView recyclerView;
    private ToolbarOnBoarding toolbar;

    private WorldAdapter adapter;

    private OnBoardingPagerListener worldsListener;
    private OnBoardingHost worldSelectedListener;
    private LoginListener loginListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // requireActivity() must implement LoginListener, or attaching fails.
        if (!(requireActivity() instanceof LoginListener)) {
            throw new IllegalStateException("Your activity must implement LoginListener in order to use FragmentOnBoardingWorld");
        }
        loginListener = (LoginListener) requireActivity();

        // OnBoardingPagerListener is optional. If absent, the field stays null and the toolbar receives
        // null.
        if (getParentFragment() instanceof OnBoardingPagerListener) {
            worldsListener = (OnBoardingPagerListener) getParentFragment();
        }

        // getParentFragment() must implement OnBoardingHost, or attaching fails.
        if (!(getParentFragment() instanceof OnBoardingHost)) {
            throw new IllegalStateException("The parent fragment of FragmentOnBoardingWorld must implement OnBoardingHost");
        }
        worldSelectedListener = (OnBoardingHost) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View root = inflater.inflate(R.layout.frg_on_boarding_world, container, false);

        toolbar = (ToolbarOnBoarding) root.findViewById(R.id.on_boarding_world_toolbar);
        recyclerView = (RecyclerView) root.findViewById(R.id.on_boarding_world_list);

        // ToolbarOnBoarding Setup
        toolbar.setCanGoBack(true);
        toolbar.setCanGoNext(false);
        toolbar.setTitle(getString(R.string.on_boarding_world_title));
        toolbar.setPosition(1);
        toolbar.setListener(worldsListener);

        //List Setup
        adapter = new WorldAdapter(DataCache.getSortedWorlds(), this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Listeners taken from getParentFragment() are released here. loginListener is kept.
        worldsListener = null;
        worldSelectedListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every onResume(), so the selection is recomputed each time.
        loadWorlds(false);
    }

    private void loadWorlds(boolean force) {
        ArrayList worlds = DataCache.getSortedWorlds();
        // On a first attempt (force false), missing worlds trigger a login to fetch them. After a
        // network reply (force true), only a toast shows, so an empty reply doesn't start another
        // login round.
        if (worlds == null || worlds.isEmpty()) {
            if (!force) {
                // A cached user means stored credentials are tried. Otherwise the host is asked to
                // log in.
                if (DataCache.user != null) {
                    loginWithSavedCredentials();
                } else {
                    loginListener.onLoginRequested();
                }
            } else {
                Toast.makeText(getActivity(), "Cannot get the servers", Toast.LENGTH_LONG).show();
            }
            return;
        }

        int bestIndex = -1;

        // First look for a world that holds the user's country
        Country team = Campaign.resolveCountry(requireActivity());
        // Matching by country needs both the resolved country and the cached countries.
        if (team != null && DataCache.countries != null) {
            Campaign2 curWorld;
            for (int i = 0; i < worlds.size(); i++) {
                curWorld = (Campaign2) worlds.get(i);
                // Only inactive worlds are candidates. The inner break ends the item loop and the
                // check below ends the world loop, so the first matching world wins.
                if (!curWorld.isActive() && curWorld.getItems() != null) {
                    for (Object item : curWorld.getItems()) {
                        if (((Country) item).getCode().equals(team.getCode())) {
                            bestIndex = i;
                            break;
                        }
                    }
                }
                if (bestIndex >= 0) {
                    break;
                }
            }
        }

        // If didn't find a match, then take the first world that is not active
        if (bestIndex < 0) {
            // Fallback: the first inactive world. If every world is active, bestIndex stays -1 and
            // the error dialog shows.
            for (int i = 0; i < worlds.size(); i++) {
                if (!((Campaign2) worlds.get(i)).isActive()) {
                    bestIndex = i;
                    break;
                }
            }
        }

        if (bestIndex >= 0) {
            // The adapter takes the list and the selection before the parent is told, so
            // getSelectedWorld and getSelectedIndex return the new choice.
            adapter.setWorlds(worlds, bestIndex);
            worldSelectedListener.onDataRequested(adapter.getSelectedWorld(), adapter.getSelectedIndex());
            toolbar.setCanGoNext(true);
        } else {
            showServersError();
        }
    }

    private void loginWithSavedCredentials() {
        String username = SettingsPrefs.getCampaignCountry(requireActivity());
        String password = SettingsPrefs.getCampaignCity(requireActivity());

        // If either stored value is empty, a status request is sent instead of a login attempt.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            RequestHub.requestDuplicateDevice(this);
        } else {
            RequestHub.requestMessageRead(username, password, this);
        }
    }

    @Override
    public void onDataRequested(Campaign2 world, int selectedIndex) {
        // A null world leaves Next disabled and the parent is not told.
        if (world != null) {
            toolbar.setCanGoNext(true);
            worldSelectedListener.onDataRequested(world, selectedIndex);
        }
    }

    private void showServersError() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setMessage(getString(R.string.no_world_available));
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, getString(android.R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onMessageRead(ArrayList list) {
        // force is true, so an empty reply shows a toast instead of starting another login.
        loadWorlds(true);
    }

    @Override
    public void onDuplicateDevice(ArrayList list) {
        loadWorlds(true);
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
