/*
 * PhysioCenter is the Facility variant capped at level 5, with the physio center image and title.
 * It adds no fields, so reading from a Parcel is left entirely to Facility's constructor, and the
 * CREATOR here only chooses the subtype.
 */
package app.club;

import app.resources.DrawableIds;
import app.resources.StringIds;
import app.text.ResourceStrings;
import app.ui.upgrade.Facility;

import android.os.Parcel;
import android.os.Parcelable;

public class PhysioCenter extends Facility {

    /**
     * Typed as Creator<Facility> yet builds PhysioCenter, so a restored Bundle yields this
     * subclass.
     */
    public static final Parcelable.Creator<Facility> CREATOR = new Parcelable.Creator<Facility>() {
        @Override
        public PhysioCenter createFromParcel(Parcel parcel) {
            return new PhysioCenter(parcel);
        }

        @Override
        public PhysioCenter[] newArray(int size) {
            return new PhysioCenter[size];
        }
    };

    public PhysioCenter(Facility facility) {
        super(facility);
    }

    @Override
    public int getMaxLevel() {
        return 5;
    }

    @Override
    public int getTitleResId() {
        return DrawableIds.physioCenterImage;
    }

    @Override
    public String getLabel() {
        return ResourceStrings.getString(StringIds.physioCenterTitle);
    }

    @Override
    public boolean isMaxLevel() {
        // Tied to the 5 in getMaxLevel; change both together.
        return getCurrentLevel() == 5;
    }

    protected PhysioCenter(Parcel parcel) {
        super(parcel);
    }
}
