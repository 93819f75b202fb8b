/*
 * Describes the theory center facility on top of Facility: it caps levels at 5 and supplies its
 * label and image id. It can be rebuilt from a Parcel through CREATOR or copied from another
 * Facility.
 */
package app.theory;

import app.resources.DrawableIds;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;
import app.ui.upgrade.Facility;

import android.os.Parcel;
import android.os.Parcelable;

public class TheoryCenter
        extends Facility {
    public static final Parcelable.Creator<Facility> CREATOR = new Parcelable.Creator() {

        @Override
        public TheoryCenter createFromParcel(Parcel parcel) {
            return new TheoryCenter(parcel);
        }

        @Override
        public TheoryCenter[] newArray(int size) {
            return new TheoryCenter[size];
        }
    };

    protected TheoryCenter(Parcel parcel) {
        super(parcel);
    }

    public TheoryCenter(Facility facility) {
        super(facility);
    }

    public boolean hasEntries() {
        return this.getCurrentLevel() > 0;
    }

    @Override
    public int getMaxLevel() {
        return 5;
    }

    @Override
    public int getTitleResId() {
        return DrawableIds.academy;
    }

    @Override
    public String getLabel() {
        return ResourceStrings.getString(ResourceIds2.theory_center);
    }

    @Override
    public boolean isMaxLevel() {
        // Compares against the same literal 5 that getMaxLevel returns, so the two must change
        // together.
        return this.getCurrentLevel() == 5;
    }

}
