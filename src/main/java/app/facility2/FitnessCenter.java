/*
 * Defines the fitness-center facility. It can be rebuilt from a Parcel or copied from an existing
 * Facility, supplies its drawable and localized label, caps upgrades at level 5, and counts as
 * open from level 1.
 */
package app.facility2;

import app.resources.DrawableIds;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;
import app.ui.upgrade.Facility;

import android.os.Parcel;
import android.os.Parcelable;

public class FitnessCenter extends Facility {
    /**
     * Recreates instances through the protected Parcel constructor, so a fitness center restored
     * from a Bundle comes back as a FitnessCenter.
     */
    public static final Parcelable.Creator<Facility> CREATOR = new Parcelable.Creator() {
        public FitnessCenter createFromParcel(Parcel in) {
            return new FitnessCenter(in);
        }

        public FitnessCenter[] newArray(int size) {
            return new FitnessCenter[size];
        }
    };

    public FitnessCenter(Facility facility) {
        super(facility);
    }

    protected FitnessCenter(Parcel in) {
        super(in);
    }

    @Override
    public int getTitleResId() {
        return DrawableIds.facilityGymnasiumRes;
    }

    @Override
    public String getLabel() {
        return ResourceStrings.getString(ResourceIds2.facilityFitness);
    }

    @Override
    public boolean isMaxLevel() {
        return getCurrentLevel() == 5;
    }

    @Override
    public int getMaxLevel() {
        return 5;
    }

    public boolean isOpen() {
        return getCurrentLevel() > 0;
    }
}
