package app.gamedetails;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.model.LayoutSpec;
import app.model.Match;

import app.club.ClubClickListener;
import app.matchstats.ServerTimeStore;
import app.network.RequestHub;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;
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
 * This fragment displays information for a future game (upcoming game). It shows which teams will
 * play against eachother and there is also a countdown timer until the game is to be started.
 */
public class GameFutureFragment extends Fragment implements View.OnClickListener, RequestHub.Listener {

    // region CONSTANTS

    /**
     * Key which is used when we need to save the instance state.
     */
    private static final String KEY_GAME = "KEY_GAME";

    // endregion

    // region FIELDS

    private Match game;
    private TextView statusText;
    private TextView timerText;
    private CountdownTask countdownTask;
    private Handler handler;
    private TextView homeName ;
    private ClubLogoImageView homeLogo;
    private ClubLogoImageView awayLogo;
    private TextView awayName;
    private Listener listener;
    private ClubClickListener clubClickListener;

    // endregion

    // region CONSTRUCTOR

    /**
     * Creates a new instance of GameFutureFragment.
     *
     * @return Instance of GameFutureFragment.
     */
    public static GameFutureFragment newInstance(Match game) {

        // The game travels as a Parcelable argument so the framework can restore it when it
        // recreates the fragment.
        GameFutureFragment fragment = new GameFutureFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(KEY_GAME, game);
        fragment.setArguments(arguments);

        return fragment;

    }

    // endregion

    // region PUBLIC

    private class CountdownTask implements Runnable {

        /**
         * Reposts itself every second while the fragment is added. It stops once the fragment is
         * removed, or once the game is in progress, after notifying the listener.
         */
        @Override
        public void run() {

            if (isAdded()) {

                Match.MatchStatus status = game.getStatus();
                if (status == Match.MatchStatus.InProgress) {

                    notifyGameDue();

                } else {

                    updateState(status);
                    // Each tick reads the status again, so the display switches from date to
                    // countdown without a new server call.
                    handler.postDelayed(this, 1000L);

                }

            }

        }

    }

    public interface Listener {

        void onGameDue(Match game);

    }

    // endregion

    // region PRIVATE

    private void notifyGameDue() {

        listener.onGameDue(game);

    }

    private void updateState(Match.MatchStatus status) {

        if (status == Match.MatchStatus.Pending) {

            showCountdown(
                    game.getRemainingMillis()
            );

        } else {

            showTeams();

        }

    }

    private void showTeams() {

        final String dateString = game.getDateLabel();
        // The date label must contain " / ". Without it the array has one element and reading
        // index 1 throws.
        final String[] dateAndTime = dateString.split(" / ");

        statusText.setText(dateAndTime[0]);
        timerText.setText(dateAndTime[1]);

    }

    private void showCountdown(long diff) {

        // For example, 125000 ms gives sec 125, then min 2 and sec 5, shown as "02:05". Minutes
        // are not capped, so 6000000 ms shows "100:00".
        int sec = (int) (diff / 1000L);
        int min = sec / 60;
        sec -= 60 * min;
        timerText.setText(String.format("%02d:%02d", min, sec));
        statusText.setText(ResourceIds2.starts_in);

    }

    // endregion

    // region LIFECYCLE

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_filter, container, false);

        statusText = (TextView) view.findViewById(ResourceIds.text_status);
        timerText = (TextView) view.findViewById(ResourceIds.text_timer);
        homeName = (TextView) view.findViewById(ResourceIds.text_home_name);
        homeLogo = (ClubLogoImageView) view.findViewById(ResourceIds.logo_home);
        awayLogo = (ClubLogoImageView) view.findViewById(ResourceIds.logo_away);
        awayName = (TextView) view.findViewById(ResourceIds.text_away_name);

        final LayoutSpec awayClub = game.getAwayTeam();
        if (awayClub != null) {

            // Each club click in onClick opens the club shown in that slot, so the two methods
            // must stay paired.
            homeName.setText(awayClub.getLabel());
            homeLogo.setLogo(awayClub.getStyle());

        }

        final LayoutSpec homeClub = game.getHomeTeam();
        if (homeClub != null) {

            awayName.setText(homeClub.getLabel());
            awayLogo.setLogo(homeClub.getStyle());

        }

        homeName.setOnClickListener(this);
        awayName.setOnClickListener(this);
        homeLogo.setOnClickListener(this);
        awayLogo.setOnClickListener(this);

        return view;

    }

    @Override
    public void onDetach() {

        super.onDetach();

        // Drops the host references so the fragment does not keep them after detach.
        listener = null;
        clubClickListener = null;

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // A parent fragment listener takes precedence over the host activity.
        if (getParentFragment() instanceof Listener) {

            listener = (Listener) getParentFragment();

        } else if (context instanceof Listener) {

            listener = (Listener) context;

        } else {

            throw new IllegalStateException("You must implement FragmentGameFuture.Listener " +
                    "when using FragmentGameFuture");

        }

        if (context instanceof ClubClickListener) {

            // The club click listener is only taken from the host context, never from a parent
            // fragment.
            clubClickListener = (ClubClickListener) context;

        } else {

            throw new IllegalStateException("You must implement ClubClickListener " +
                    "when using FragmentGameFuture");

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments. If neither has the key, game stays
        // null.
        if (savedInstanceState == null) {

            Bundle arguments = getArguments();
            if (arguments != null) {

                if (arguments.containsKey(KEY_GAME)) {

                    game = arguments.getParcelable(KEY_GAME);

                }

            }

        } else {

            if (savedInstanceState.containsKey(KEY_GAME)) {

                game = savedInstanceState.getParcelable(KEY_GAME);

            }

        }

        // Bound to the main looper so the countdown updates views on the UI thread.
        handler = new Handler(Looper.getMainLooper());

    }

    /**
     * Called when the fragment becomes visible; requests the current server time.
     */
    @Override
    public void onResume() {

        super.onResume();

        AnalyticsEvents.logEvent(requireContext(), "ScreenGameFutureShown");
        RequestHub.requestServerTime(this);
        // Fills both texts from the date label. updateState may overwrite them later.
        showTeams();

    }

    /**
     * Called before the fragment is destroyed, so we can save its game instance.
     *
     * @param outState Bundle where we put the games instance.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        // Stored before super so the game is part of the saved state.
        outState.putParcelable(KEY_GAME, game);
        super.onSaveInstanceState(outState);

    }

    // endregion

    // region IMPLEMENTATION

    @Override
    public void onServerTime(long time) {

        // The times must be set before the status is read, since the status is read right after.
        game.setTimes(time, System.currentTimeMillis());
        Match.MatchStatus status = game.getStatus();

        ServerTimeStore.setLastFetchTime(requireContext(), System.currentTimeMillis());

        if ((status == Match.MatchStatus.Pending) ||
                (status == Match.MatchStatus.InProgress)) {

            game.setStarted(game.isStarted());
            game.setFinished(game.isFinished());

            if (status == Match.MatchStatus.InProgress) {

                notifyGameDue();

            } else {

                updateState(status);

            }

        }

        // Pending appears in both branches: it is drawn now and the countdown keeps refreshing it.
        if ((status == Match.MatchStatus.Future) ||
                (status == Match.MatchStatus.Pending)) {

            countdownTask = new CountdownTask();
            handler.post(countdownTask);

        }

    }

    @Override
    public void onClick(View view) {

        // Home slot views open the away team, matching how onCreateView filled them.
        if ((view == homeName) || (view == homeLogo)) {

            clubClickListener.onClubClicked(game.getAwayTeam());

        } else if ((view == awayName) || (view == awayLogo)) {

            clubClickListener.onClubClicked(game.getHomeTeam());

        }

    }

    // endregion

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
