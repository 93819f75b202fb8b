/*
 * Shows one club's income and expense totals for a single month, and lets the user step between
 * months from a custom toolbar. The club is requested on resume unless it is already held.
 * Transactions arrive through onSnapshotRefresh, which merges them by id into a map that keeps
 * entries from every month loaded so far. collectPeriodItems filters that map down to the selected
 * month, and showTotals sums the result into the text views. clubId, club and reportPeriod are
 * carried across recreation in the saved state bundle; the transaction map is not, so it is
 * fetched again.
 */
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

public class FinancesFragment extends Fragment implements ToolbarFinances.FinancesToolbarListener, RequestHub.Listener, BackPressListener {

    private static final String KEY_CLUB_ID = "KEY_CLUB_ID";
    private static final String KEY_REPORT_PERIOD = "KEY_REPORT_PERIOD";

    private static final String KEY_CLUB = "KEY_CLUB";
    private int clubId;
    private LayoutSpec club;
    private MonthRange reportPeriod;
    /**
     * Time of the last club request, in milliseconds since the epoch; it stays 0 until onResume
     * issues a request.
     */
    private long lastRefreshTime;

    /**
     * Maps transaction id to Transaction. It is null until the first snapshot arrives, and
     * bindClub uses that null to choose between recomputing from the cache and requesting a
     * snapshot.
     */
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

    /**
     * The club id goes into the arguments, and onCreate reads it back only on a first creation,
     * not on a restore.
     */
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
        // Both host callbacks are checked at attach time, so a host that lacks either interface
        // fails immediately instead of at the first button press.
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
        // On a first creation, club stays null and the period starts as a new MonthRange, so
        // onResume will request the club.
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

        // This must run after the toolbar lookup and after onCreate has set reportPeriod, because
        // it reads both.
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
        // A held club is shown again from memory; otherwise the club is requested and the request
        // time is recorded for the throttle in the period handlers.
        if (club != null) {
            bindClub(club);
        } else {
            RequestHub.requestFixtures(clubId, this);
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onSnapshotRefresh(ArrayList transactions) {
        if (financeItems == null) {
            financeItems = new HashMap<>();
        }
        // The list is cast without a check. Putting by id replaces any earlier entry with the same
        // id, so loading a month twice does not count its transactions twice.
        for (final Transaction transaction : (ArrayList<Transaction>) transactions) {
            financeItems.put(transaction.getId(), transaction);
        }
        collectPeriodItems();
    }

    public void onBalanceLoaded(int balance) {
        balanceText.setText(NumberUtils.formatNumber(balance));
    }

    private void bindClub(LayoutSpec clubData) {
        // The balance comes straight from the club object, and onBalanceLoaded can later overwrite
        // it.
        balanceText.setText(NumberUtils.formatNumber(clubData.getEndIndex()));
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
                // The map holds transactions from every month fetched so far, so only those
                // matching the selected period are summed.
                if (transaction.isInMonth(reportPeriod)) {
                    periodItems.add(transaction);
                }
            }
        }
        showTotals(periodItems);
    }

    @Override
    public void onPreviousPeriod() {
        if (club != null) {
            reportPeriod = reportPeriod.previous();
            updatePeriodText();
            // A snapshot is requested even when that month may already be cached; the reply merges
            // into the map and triggers a recount.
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

        // Each transaction adds to at most one category line by type, and separately to income or
        // expenses by sign. For example, tickets +500 and salaries -200 give tickets 500, salaries
        // -200, income 500 and expenses -200.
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

            // A zero amount takes the expense branch, but it changes nothing. Expenses therefore
            // stay negative or zero.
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

        // Continuing the example, the total is 500 + (-200) = 300.
        int total = totalIncome + totalExpenses;
        totalText.setText(NumberUtils.formatNumber(total));

        // The forecast subtracts the month's net total from the club's end index; with an end
        // index of 1000 and a total of 300, it shows 700.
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
}
