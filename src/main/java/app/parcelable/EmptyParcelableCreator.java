/*
 * Rebuilds EmptyParcelable objects from a parcel without reading anything, matching its
 * writeToParcel, which writes nothing.
 */
package app.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

final class EmptyParcelableCreator implements Parcelable.Creator {

    @Override
    public final EmptyParcelable createFromParcel(final Parcel in) {
        return new EmptyParcelable();
    }

    @Override
    public final EmptyParcelable[] newArray(final int size) {
        // Every slot of the returned array starts out null.
        return new EmptyParcelable[size];
    }
}
