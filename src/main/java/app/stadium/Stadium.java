/*
 * Holds a stadium's capacity level and its drain, grass and lights qualities on top of the
 * Facility base, and is passed between screens as a Parcelable. setCapacity also gives the base
 * class the capacity's enum position as the stored level, which ties level numbering to
 * StadiumCapacity's declaration order. Parceling writes the base fields first, then capacity,
 * grass, drain and lights, and the Parcel constructor reads them back in that same order.
 */
package app.stadium;

import app.facility.UpgradeInfo;
import app.resources.DrawableIds;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;
import app.ui.upgrade.Facility;

import android.os.Parcel;
import android.os.Parcelable;

public class Stadium extends Facility implements Parcelable {
    private StadiumCapacity capacity;
    private DrainQuality drainQuality;
    private GrassQuality grassQuality;
    private LightsQuality lightsQuality;

    public Stadium() {
    }

    // An expired upgrade falls back to the previous capacity level.
    public StadiumCapacity getCapacity() {
        // For example, a stored Level3 whose upgrade has expired reports Level2, and an expired
        // Level1 reports NA.
        if (isExpired()) {
            return capacity.previous();
        } else {
            return capacity;
        }
    }

    public DrainQuality getDrain() {
        return drainQuality;
    }

    public GrassQuality getGrass() {
        return grassQuality;
    }

    public LightsQuality getLights() {
        return lightsQuality;
    }

    public UpgradeInfo getSurface() {
        return super.getDetails();
    }

    public void setCapacity(StadiumCapacity capacity) {
        this.capacity = capacity;

        // NA has ordinal 0 and Level1 to Level8 have ordinals 1 to 8, so Level3 stores level 3; a
        // null capacity throws NullPointerException here.
        super.setStoredLevel(capacity.ordinal());
    }

    public void setDrain(DrainQuality drainQuality) {
        this.drainQuality = drainQuality;
    }

    public void setGrass(GrassQuality grassQuality) {
        this.grassQuality = grassQuality;
    }

    public void setLights(LightsQuality lightsQuality) {
        this.lightsQuality = lightsQuality;
    }

    public void setSurface(UpgradeInfo surface) {
        super.setDetails(surface);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getMaxLevel() {
        // Nine constants give 8, which is the ordinal of Level8, matching the stored level that
        // setCapacity sets.
        return StadiumCapacity.values().length - 1;
    }

    @Override
    public int getTitleResId() {
        return DrawableIds.stadium;
    }

    @Override
    public String getLabel() {
        return ResourceStrings.getString(ResourceIds2.stadium);
    }

    @Override
    public String getDisplayTitle() {
        String durationText = ResourceStrings.getString(ResourceIds2.capacity);
        // The title shows the level after the stored one and ignores expiry; for Level8, next
        // gives NA, whose value is -1.
        StadiumCapacity currentCapacity = capacity.next();
        String capacityLabel = String.valueOf(currentCapacity.getValue());

        return getLabel() + " " + durationText + " " + capacityLabel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The raw field is written rather than getCapacity, so an expired stadium still parcels
        // its unreduced level.
        dest.writeParcelable(capacity, 0);
        dest.writeInt(getGrass().getValue());
        dest.writeInt(getDrain().getValue());
        dest.writeInt(getLights().getValue());
    }

    @Override
    public boolean isMaxLevel() {
        return getCapacity() == StadiumCapacity.Level8;
    }

    protected Stadium(Parcel in) {
        super(in);

        // Going through setCapacity restores the base stored level as well as the field.
        setCapacity((StadiumCapacity) in.readParcelable(StadiumCapacity.class.getClassLoader()));
        setGrass(GrassQuality.fromValue(in.readInt()));
        setDrain(DrainQuality.fromValue(in.readInt()));
        setLights(LightsQuality.fromValue(in.readInt()));
    }

    public static final Creator<Stadium> CREATOR = new Creator<Stadium>() {
        @Override
        public Stadium createFromParcel(Parcel in) {
            return new Stadium(in);
        }

        @Override
        public Stadium[] newArray(int size) {
            return new Stadium[size];
        }
    };
}
