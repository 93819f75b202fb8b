/*
 * An immutable year and month value, created for the current month or from explicit numbers. It
 * steps backward one month at a time and renders a cache key and a display label. It is Parcelable
 * so it can be passed in a Bundle.
 */
package app.months;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * One calendar month (month 1 to 12), the period transactions are fetched and cached by.
 */
public class MonthRange implements Parcelable {
    private final int year;
    private final int month;

    /**
     * The current month.
     */
    public MonthRange() {
        Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        // Calendar counts months from 0, so one is added to keep month in the range 1 to 12.
        this.month = calendar.get(Calendar.MONTH) + 1;
    }

    private MonthRange(int year, int month) {
        this.year = year;
        this.month = month;
    }

    protected MonthRange(Parcel in) {
        this.year = in.readInt();
        this.month = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MonthRange> CREATOR = new Creator<MonthRange>() {
        @Override
        public MonthRange createFromParcel(Parcel in) {
            return new MonthRange(in);
        }

        @Override
        public MonthRange[] newArray(int size) {
            return new MonthRange[size];
        }
    };

    /**
     * Both values are stored as given, with no range check.
     */
    public static MonthRange of(int year, int month) {
        return new MonthRange(year, month);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public MonthRange previous() {
        // January wraps to December of the year before, so 2024-1 gives 2023-12.
        return month == 1 ? new MonthRange(year - 1, 12) : new MonthRange(year, month - 1);
    }

    /**
     * Builds a fresh current month on every call, so the answer changes once the clock crosses a
     * month boundary.
     */
    public boolean isCurrent() {
        MonthRange now = new MonthRange();
        return now.year == year && now.month == month;
    }

    public String getCacheKey() {
        // No zero padding is added, so March 2024 gives "2024-3". keyFor parses its parts to ints
        // for the same reason.
        return year + "-" + month;
    }

    /**
     * The cache key of a date's year and month parts, so "2024" and "03" give the key of
     * MonthRange.of(2024, 3).
     */
    public static String keyFor(String year, String month) {
        // Integer.parseInt drops leading zeros and throws NumberFormatException on a part that is
        // not numeric.
        return Integer.parseInt(year) + "-" + Integer.parseInt(month);
    }

    /** The month's label, e.g. "March 2024", as the finances toolbar shows it. */
    @Override
    public String toString() {
        // Month names come from the default locale. The index is month - 1 because the array
        // starts at January.
        return new DateFormatSymbols().getMonths()[month - 1] + " " + year;
    }
}
