package com.melvetia.screen.Finances;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import finance.FinanceListener;
import app.months.MonthRange;
import app.helpers.BackgroundUtils;
import app.helpers.NumberUtils;
import app.model.LayoutSpec;
import app.navigation.BackPressListener;
import app.toolbar.ToolbarBackHomeListener;
import app.network.RequestHub;
import app.tracking.AnalyticsEvents;
import app.transactions.Transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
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
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.ValueWriters;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import friendly.offer.FriendlyOffer;
import java.util.List;

/**
 * Shows one month of club income and expenses. The toolbar moves the month, and totals are
 * recomputed from cached transactions.
 */
public class FinancesFragment extends Fragment implements ToolbarFinances.FinancesToolbarListener, RequestHub.Listener, BackPressListener {

    private static final String KEY_CLUB_ID = "KEY_CLUB_ID";
    private static final String KEY_REPORT_PERIOD = "KEY_REPORT_PERIOD";

    private static final String KEY_CLUB = "KEY_CLUB";
    private int clubId;
    private LayoutSpec club;
    private MonthRange reportPeriod;
    private long lastRefreshTime;

    private HashMap financeItems;

    private FinanceListener financeListener;
    private ToolbarBackHomeListener backHomeListener;

    private LinearLayout contentLayout;
    private ToolbarFinances toolbar;

    private TextView forecastText;

    private TextView soldPlayersText;
    private TextView soldTicketsText;
    private TextView tournamentBonusText;
    private TextView merchandiseText;
    private TextView sponsorsText;
    private TextView bannersText;
    private TextView incomeText;
    private TextView bidsText;
    private TextView salariesText;
    private TextView infrastructureText;
    private TextView expensesText;
    private TextView totalText;
    private TextView balanceText;

    public static FinancesFragment newInstance(int clubId) {
        FinancesFragment fragment = new FinancesFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_CLUB_ID, clubId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both listeners are required. Attaching throws rather than leaving either one null.
        if (context instanceof FinanceListener) {
            financeListener = (FinanceListener) context;
        } else {
            throw new IllegalArgumentException("Your activity must implement FinanceListener in order to use this fragment");
        }

        if (requireActivity() instanceof ToolbarBackHomeListener) {
            backHomeListener = (ToolbarBackHomeListener) requireActivity();
        } else {
            throw new IllegalStateException("Your activity must implement ToolbarBackHomeListener when using FragmentFinanceRedesign");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start takes clubId from the arguments (0 if there are none) and a new
        // MonthRange. A restore takes all three saved values, and club may come back null.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                clubId = getArguments().getInt(KEY_CLUB_ID);
            }
            reportPeriod = new MonthRange();
        } else {
            clubId = savedInstanceState.getInt(KEY_CLUB_ID);
            reportPeriod = savedInstanceState.getParcelable(KEY_REPORT_PERIOD);
            club = savedInstanceState.getParcelable(KEY_CLUB);
        }
        // Reset on every creation, so the first fixtures retry is never held back by an older
        // timestamp.
        lastRefreshTime = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_finances, container, false);

        contentLayout = rootView.findViewById(ResourceIds.finances_content);
        toolbar = rootView.findViewById(ResourceIds.finances_toolbar);

        forecastText = rootView.findViewById(ResourceIds.finances_forecast);

        soldPlayersText = rootView.findViewById(ResourceIds.finances_sold_players);
        soldTicketsText = rootView.findViewById(ResourceIds.finances_sold_tickets);
        tournamentBonusText = rootView.findViewById(ResourceIds.finances_tournament_bonus);
        merchandiseText = rootView.findViewById(ResourceIds.finances_merchandise);
        sponsorsText = rootView.findViewById(ResourceIds.finances_sponsors);
        bannersText = rootView.findViewById(ResourceIds.finances_banners);
        incomeText = rootView.findViewById(ResourceIds.finances_income);

        bidsText = rootView.findViewById(ResourceIds.finances_bids);
        salariesText = rootView.findViewById(ResourceIds.finances_salaries);
        infrastructureText = rootView.findViewById(ResourceIds.finances_infrastructure);
        expensesText = rootView.findViewById(ResourceIds.finances_expenses);
        totalText = rootView.findViewById(ResourceIds.finances_total);
        balanceText = rootView.findViewById(ResourceIds.finances_balance);

        BackgroundUtils.setBackgroundWithFallback(contentLayout, DrawableIds.finances_background);

        // reportPeriod must already be non-null here, or the toolbar text cannot be built.
        updatePeriodText();
        toolbar.setClickListener(this);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        financeListener = null;
        backHomeListener = null;
    }

    @Override
    public void onClubDetails(LayoutSpec newClub) {
        club = newClub;
        bindClub(club);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenFinancesShown");
        // A known club is rebound without a fixtures request. Otherwise the request time is
        // stamped for the three-second retry limit in the period buttons.
        if (club != null) {
            bindClub(club);
        } else {
            RequestHub.requestFixtures(clubId, this);
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onSnapshotRefresh(ArrayList transactions) {
        // Transactions are keyed by id, so a repeated snapshot replaces entries instead of
        // counting them twice. Entries from other months stay cached.
        if (financeItems == null) {
            financeItems = new HashMap<>();
        }
        for (final Transaction transaction : (ArrayList<Transaction>) transactions) {
            financeItems.put(transaction.getId(), transaction);
        }
        collectPeriodItems();
    }

    public void onBalanceLoaded(int balance) {
        balanceText.setText(NumberUtils.formatNumber(balance));
    }

    private void bindClub(LayoutSpec clubData) {
        // The balance shown comes from the club until onBalanceLoaded overwrites it.
        balanceText.setText(NumberUtils.formatNumber(clubData.getEndIndex()));
        // Cached transactions are refiltered locally. Only an empty cache triggers a snapshot
        // request.
        if (financeItems != null) {
            collectPeriodItems();
        } else {
            RequestHub.requestSnapshotRefresh(requireActivity(), clubId, reportPeriod, this);
        }
    }

    private void collectPeriodItems() {
        ArrayList<Transaction> periodItems = new ArrayList<>();
        if (financeItems != null) {
            for (final Transaction transaction : (Collection<Transaction>) financeItems.values()) {
                // Only transactions inside reportPeriod count. With none, every line shows zero.
                if (transaction.isInMonth(reportPeriod)) {
                    periodItems.add(transaction);
                }
            }
        }
        showTotals(periodItems);
    }

    @Override
    public void onPreviousPeriod() {
        // Switching months needs the club. Until it arrives, a click only retries the fixtures
        // request.
        if (club != null) {
            reportPeriod = reportPeriod.previous();
            updatePeriodText();
            RequestHub.requestSnapshotRefresh(requireActivity(), clubId, reportPeriod, this);
        } else if (System.currentTimeMillis() - lastRefreshTime > 3000) {
            // Club data is still missing: request it again, at most once every three seconds
            RequestHub.requestFixtures(clubId, this);
        }
    }

    @Override
    public void onNextPeriod() {
        if (club != null) {
            // MonthRange has previous() only; the next month is built from its year and month.
            reportPeriod = reportPeriod.getMonth() == 12
                    ? MonthRange.of(reportPeriod.getYear() + 1, 1)
                    : MonthRange.of(reportPeriod.getYear(), reportPeriod.getMonth() + 1);
            updatePeriodText();
            RequestHub.requestSnapshotRefresh(requireActivity(), clubId, reportPeriod, this);
        } else if (System.currentTimeMillis() - lastRefreshTime > 3000) {
            // Same three-second limit as in onPreviousPeriod.
            RequestHub.requestFixtures(clubId, this);
        }
    }

    @Override
    public void onOpenReport() {
        financeListener.openReport(reportPeriod);
    }

    @Override
    public void onActionClicked() {
        backHomeListener.onActionClicked();
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public boolean onBackPressed() {
        backHomeListener.onBackClicked();
        // Always reports the press as handled and leaves what happens next to the listener.
        return true;
    }

    private void updatePeriodText() {
        toolbar.setCurrentPeriodText(reportPeriod.toString());
    }

    private void showTotals(ArrayList<Transaction> items) {
        int totalSoldPlayers = 0;
        int totalSoldTickets = 0;

        int totalTournamentBonus = 0;
        int totalMerchandise = 0;
        int totalSponsors = 0;
        int totalBanners = 0;
        int totalIncome = 0;

        int totalBids = 0;
        int totalSalaries = 0;
        int totalInfrastructure = 0;
        int totalExpenses = 0;

        // Category lines and the income/expense split are tallied separately. A type not listed in
        // the switch still counts toward income or expenses.
        for (final Transaction transaction : items) {
            switch (transaction.getType()) {
                case SoldPlayer:
                    totalSoldPlayers += transaction.getAmount();
                    break;
                case SoldTickets:
                    totalSoldTickets += transaction.getAmount();
                    break;
                case SoldMerchandise:
                    totalMerchandise += transaction.getAmount();
                    break;
                case SoldRights:
                    // Rights income has no own line; it only counts toward the total income
                    transaction.getAmount();
                    break;
                case SoldSponsors:
                    totalSponsors += transaction.getAmount();
                    break;
                // Daily login rewards are added to the merchandise line.
                case DailyLogin:
                    totalMerchandise += transaction.getAmount();
                    break;
                case TournamentBonus:
                    totalTournamentBonus += transaction.getAmount();
                    break;
                case Banner:
                case Billboard:
                    totalBanners += transaction.getAmount();
                    break;
                case PaidBid:
                // A cancelled bid is summed into the same bids line as a paid one.
                case BidCancelled:
                    totalBids += transaction.getAmount();
                    break;
                case PaidSalaries:
                    totalSalaries += transaction.getAmount();
                    break;
                case PaidInfrastructure:
                    totalInfrastructure += transaction.getAmount();
                    break;
            }

            // The split goes by sign alone, whatever the type, and a zero amount falls under
            // expenses.
            if (transaction.getAmount() > 0) {
                totalIncome += transaction.getAmount();
            } else {
                totalExpenses += transaction.getAmount();
            }
        }

        soldPlayersText.setText(NumberUtils.formatCompactNumber(totalSoldPlayers));
        soldTicketsText.setText(NumberUtils.formatCompactNumber(totalSoldTickets));
        tournamentBonusText.setText(NumberUtils.formatCompactNumber(totalTournamentBonus));
        merchandiseText.setText(NumberUtils.formatCompactNumber(totalMerchandise));
        sponsorsText.setText(NumberUtils.formatCompactNumber(totalSponsors));
        bannersText.setText(NumberUtils.formatCompactNumber(totalBanners));
        incomeText.setText(NumberUtils.formatCompactNumber(totalIncome));

        bidsText.setText(NumberUtils.formatCompactNumber(totalBids));
        salariesText.setText(NumberUtils.formatCompactNumber(totalSalaries));
        infrastructureText.setText(NumberUtils.formatCompactNumber(totalInfrastructure));
        expensesText.setText(NumberUtils.formatCompactNumber(totalExpenses));

        // Expenses hold only zero or negative amounts, so adding gives the net, e.g. 10,000 +
        // (-4,000) = 6,000.
        int total = totalIncome + totalExpenses;
        totalText.setText(NumberUtils.formatNumber(total));

        // The forecast subtracts the period net from the club's getEndIndex value, e.g. 50,000 -
        // 6,000 = 44,000.
        final int forecast = club.getEndIndex() - total;
        forecastText.setText(NumberUtils.formatNumber(forecast));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same three keys that onCreate reads back on restore, so renaming one here breaks
        // restoring.
        outState.putInt(KEY_CLUB_ID, clubId);
        outState.putParcelable(KEY_CLUB, club);
        outState.putParcelable(KEY_REPORT_PERIOD, reportPeriod);
        super.onSaveInstanceState(outState);
    }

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
