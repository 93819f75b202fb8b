/*
 * Opens the month's transaction report from the finances screen and reads the shown rows through
 * column and amounts. It sorts by amount twice, checking ascending order and then descending
 * order. It then sorts by date, leaves the screen and reopens it, and checks that the date order
 * is still in place.
 */
package app.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import com.melvetia.AppRun;
import com.melvetia.screen.Finances.FinancesFragment;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The month's transactions from the finances report, sorted two ways; the sort order is kept. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsFragmentTest {

    /** One column of the shown rows, top to bottom. */
    private static List<String> column(AppRun run, int id) {
        // Only the RecyclerView's laid-out children are read, so the list holds the rows currently
        // on screen.
        RecyclerView list = run.screen().requireView().findViewById(ResourceIds.transactions_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static List<Integer> amounts(AppRun run) {
        List<Integer> out = new ArrayList<>();
        // Commas are removed before parsing, e.g. "41,000" becomes 41000; any other non-digit text
        // makes parseInt throw.
        for (String amount : column(run, ResourceIds.transaction_amount)) out.add(Integer.parseInt(amount.replace(",", "")));
        return out;
    }

    private static void tap(AppRun run, int id) {
        run.activity.findViewById(id).performClick();
        run.settle();
    }

    private static void openReport(AppRun run) {
        tap(run, ResourceIds.toolbar_report);
        // At least two rows are waited for, so the sort checks compare more than one row.
        run.waitFor(() -> run.screen() instanceof TransactionsFragment && column(run, ResourceIds.transaction_amount).size() >= 2);
    }

    @Test
    public void theMonthsTransactionsSortByAmountAndByDate() {
        try (AppRun run = AppRun.home()) {
            run.activity.onFinancesClick();
            run.waitFor(() -> run.screen() instanceof FinancesFragment);
            // The stand-in's data has tickets and merchandise on one day two weeks back.
            if (YearMonth.from(LocalDate.now().minusDays(14)).isBefore(YearMonth.now())) tap(run, ResourceIds.toolbar_previous);
            openReport(run);

            // The first tap sorts ascending; the second tap on the same button reverses it.
            tap(run, ResourceIds.sort_amount);
            List<Integer> ascending = amounts(run);
            List<Integer> sorted = new ArrayList<>(ascending);
            // A null comparator sorts by natural order, so the lists match only if the screen was
            // already in ascending order.
            sorted.sort(null);
            assertEquals(sorted, ascending);
            assertTrue(ascending.containsAll(List.of(41000, 12500)));
            tap(run, ResourceIds.sort_amount);
            List<Integer> descending = amounts(run);
            sorted = new ArrayList<>(descending);
            sorted.sort(java.util.Collections.reverseOrder());
            assertEquals(sorted, descending);
            // The top of the descending list is at least the largest value seen in the ascending
            // list.
            assertTrue(descending.get(0) >= ascending.get(ascending.size() - 1));

            tap(run, ResourceIds.sort_date);
            List<String> dates = column(run, ResourceIds.transaction_date);
            List<String> byDate = new ArrayList<>(dates);
            byDate.sort(null);
            assertEquals(byDate, dates);

            run.activity.onBackPressed();
            run.waitFor(() -> run.screen() instanceof FinancesFragment);
            // Reopening the report must show the date order chosen before leaving.
            openReport(run);
            assertEquals(byDate, column(run, ResourceIds.transaction_date));
        }
    }
}
