/*
 * Lists the stadium capacity steps with their seat counts, plus NA with the value -1 for no level.
 * next and previous walk the steps one at a time and lead into NA past either end, and the ordinal
 * doubles as the facility level in Stadium. Parceling stores the seat count, and CREATOR turns it
 * back into a constant through the NA check or fromValue.
 */
package app.stadium;

import app.resources.ResourceIds2;
import app.text.ResourceStrings;

import android.os.Parcel;
import android.os.Parcelable;

public enum StadiumCapacity implements Parcelable {
    NA(-1),
    Level1(500),
    Level2(1000),
    Level3(2000),
    Level4(5000),
    Level5(12000),
    Level6(30000),
    Level7(100000),
    Level8(200000);

    private int capacity;

    StadiumCapacity(int capacity) {
        this.capacity = capacity;
    }

    public static StadiumCapacity fromValue(int value) {
        // Only the eight real seat counts are accepted. -1 is not listed, so fromValue(-1) throws
        // IllegalArgumentException, and callers that need NA must check for it first, as CREATOR
        // does.
        switch (value) {
            case 500:
                return Level1;
            case 1000:
                return Level2;
            case 2000:
                return Level3;
            case 5000:
                return Level4;
            case 12000:
                return Level5;
            case 30000:
                return Level6;
            case 100000:
                return Level7;
            case 200000:
                return Level8;
            default:
                throw new IllegalArgumentException("Unknown Capacity: " + value);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Real levels print their seat count, for example Level5 prints 12000, while NA uses a
        // localized string instead of -1.
        switch (this) {
            case NA:
                return ResourceStrings.getString(ResourceIds2.notAvailable);
            case Level1:
            case Level2:
            case Level3:
            case Level4:
            case Level5:
            case Level6:
            case Level7:
            case Level8:
                return Integer.toString(getValue());
            default:
                throw new IllegalArgumentException("Unknown Capacity: " + getValue());
        }
    }

    public int getValue() {
        return capacity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seat count is written, not the ordinal, and CREATOR maps it back to NA or through
        // fromValue.
        dest.writeInt(capacity);
    }

    public StadiumCapacity next() {
        // NA stays NA, and Level8 leads to NA rather than back to Level1, so callers see NA past
        // the top; Level7.next() gives Level8.
        switch (this) {
            case NA:
                return NA;
            case Level1:
                return Level2;
            case Level2:
                return Level3;
            case Level3:
                return Level4;
            case Level4:
                return Level5;
            case Level5:
                return Level6;
            case Level6:
                return Level7;
            case Level7:
                return Level8;
            case Level8:
                return NA;
            default:
                throw new IllegalArgumentException("Unknown Capacity: " + getValue());
        }
    }

    public StadiumCapacity previous() {
        // Level1 steps down to NA, the bottom of the chain, and NA stays NA, so repeated calls
        // settle at NA instead of throwing.
        switch (this) {
            case NA:
                return NA;
            case Level1:
                return NA;
            case Level2:
                return Level1;
            case Level3:
                return Level2;
            case Level4:
                return Level3;
            case Level5:
                return Level4;
            case Level6:
                return Level5;
            case Level7:
                return Level6;
            case Level8:
                return Level7;
            default:
                throw new IllegalArgumentException("Unknown Capacity: " + getValue());
        }
    }

    public static final Creator<StadiumCapacity> CREATOR = new Creator<StadiumCapacity>() {
        @Override
        public StadiumCapacity createFromParcel(Parcel in) {
            int value = in.readInt();
            // The NA check comes first because fromValue rejects -1; a written 30000 maps back to
            // Level6.
            return value == NA.getValue() ? NA : StadiumCapacity.fromValue(value);
        }

        @Override
        public StadiumCapacity[] newArray(int size) {
            return new StadiumCapacity[size];
        }
    };
}
