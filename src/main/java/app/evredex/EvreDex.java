/*
 * Describes a club facility with upgrade levels from 0 to 5, for the shared Facility upgrade
 * screen. The title drawable and label come from fixed resource ids. Instances are copied from
 * another Facility or rebuilt from a Parcel through CREATOR, which lets a fragment save the
 * facility in its state bundle.
 */
package app.evredex;

import app.resources.DrawableIds;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;
import app.ui.upgrade.Facility;

import android.os.Parcel;
import android.os.Parcelable;

public class EvreDex extends Facility {
    public static final Parcelable.Creator<Facility> CREATOR = new Parcelable.Creator() {

        @Override
        public EvreDex createFromParcel(Parcel parcel) {
            return new EvreDex(parcel);
        }

        @Override
        public EvreDex[] newArray(int size) {
            return new EvreDex[size];
        }
    };

    public EvreDex(Facility facility) {
        super(facility);
    }

    /**
     * True once the facility has at least one level; level 0 counts as empty.
     */
    public boolean isNotEmpty() {
        return getCurrentLevel() > 0;
    }

    @Override
    public int getMaxLevel() {
        return 5;
    }

    @Override
    public int getTitleResId() {
        return DrawableIds.evreDex;
    }

    @Override
    public String getLabel() {
        return ResourceStrings.getString(ResourceIds2.evreDexTitle);
    }

    @Override
    public boolean isMaxLevel() {
        // Uses the same 5 as getMaxLevel, so change both together; with == a level above 5 would
        // not count as max.
        return getCurrentLevel() == 5;
    }

    protected EvreDex(Parcel parcel) {
        super(parcel);
    }
}
