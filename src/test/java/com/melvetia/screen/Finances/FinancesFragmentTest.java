/*
 * Opens finances from home, steps back a month and forward again with the toolbar arrows, and
 * checks the month label at each step. It then checks the club's end index, written with grouped
 * thousands.
 */
package com.melvetia.screen.Finances;

import static org.junit.Assert.assertTrue;

import app.resources.ResourceIds;

import com.melvetia.AppRun;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

import app.network.DataCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Finances from the start: the month by its name, and switching months. */
@RunWith(RobolectricTestRunner.class)
public class FinancesFragmentTest {

    /**
     * Full month name and four-digit year in the default locale, the form the screen's title is
     * expected to use.
     */
    private static String label(YearMonth month) {
        return month.format(DateTimeFormatter.ofPattern("MMMM yyyy"));
    }

    @Test
    public void theMonthShowsByNameAndSwitches() {
        try (AppRun run = AppRun.home()) {
            run.activity.onFinancesClick();
            run.waitFor(() -> run.screen() instanceof FinancesFragment && run.texts().contains(label(YearMonth.now())));
            run.activity.findViewById(ResourceIds.toolbar_previous).performClick();
            run.waitFor(() -> run.texts().contains(label(YearMonth.now().minusMonths(1))));
            run.activity.findViewById(ResourceIds.toolbar_next).performClick();
            run.waitFor(() -> run.texts().contains(label(YearMonth.now())));
            // %,d groups digits by the default locale; for example, 2505000 becomes 2,505,000 in
            // an English locale.
            assertTrue(run.texts().toString(), run.texts().contains(String.format("%,d", DataCache.club.getEndIndex())));
        }
    }
}
