/*
 * One call, carrying the month range the report should cover.
 */
package finance;

import app.months.MonthRange;

/**
 * Host of the finances screen: opens the transactions report for the month shown.
 */
public interface FinanceListener {
    void openReport(MonthRange monthRange);
}
