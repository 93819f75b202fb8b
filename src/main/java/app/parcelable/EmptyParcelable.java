package app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable with no actual data inside.
 */

public final class EmptyParcelable implements Parcelable {


    public static final Creator<EmptyParcelable> CREATOR;

    static  {
        Creator creator = new EmptyParcelableCreator();
        CREATOR=creator;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and EmptyParcelableCreator reads nothing back; any field added here must be
     * written and read in both places.
     */
    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        // This is an empty parcelable.
    }
}
