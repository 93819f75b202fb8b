/*
 * Holds one facility's upgrade data and passes it between components as a Parcelable. The stored
 * level is kept raw; getCurrentLevel lowers it by one whenever isExpired is true, and
 * getNextLevel, isMaxLevel and getDisplayTitle all build on that derived level. The Parcel
 * constructor and writeToParcel must handle the same six fields in the same order, and the copy
 * constructor copies those same fields.
 */
package app.ui.upgrade;

import app.facility.UpgradeInfo;
import app.helpers.DateUtils;
import app.resources.DrawableIds;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Facility implements Parcelable {

    private int cost;
    private UpgradeInfo details;
    private String expiryDate;
    private int level;
    private String name;
    private int storedLevel;

    public Facility() {
    }

    /**
     * The read order must mirror writeToParcel: level, name, expiryDate, cost, storedLevel,
     * details. Any mismatch shifts every later field.
     */
    protected Facility(Parcel in) {
        this.level = in.readInt();
        this.name = in.readString();
        this.expiryDate = in.readString();
        this.cost = in.readInt();
        setStoredLevel(in.readInt());
        this.details = (UpgradeInfo) in.readParcelable(UpgradeInfo.class.getClassLoader());
    }

    public static final Creator<Facility> CREATOR = new Creator<Facility>() {
        @Override
        public Facility createFromParcel(Parcel in) {
            return new Facility(in);
        }

        @Override
        public Facility[] newArray(int size) {
            return new Facility[size];
        }
    };

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setStoredLevel(int storedLevel) {
        this.storedLevel = storedLevel;
    }

    public void setDetails(UpgradeInfo details) {
        this.details = details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getName() {
        return name;
    }

    public int getCost() {
        return cost;
    }

    public int getLevel() {
        return level;
    }

    public int getCurrentLevel() {
        // Example: a storedLevel of 3 gives 2 while isExpired is true and 3 otherwise.
        return isExpired() ? storedLevel - 1 : storedLevel;
    }

    public int getMaxLevel() {
        // Every facility has a fixed cap of 5, and isMaxLevel compares the derived current level
        // against it.
        return 5;
    }

    public int getNextLevel() {
        return getCurrentLevel() + 1;
    }

    public int getTitleResId() {
        return DrawableIds.facilityIcon;
    }

    public String getLabel() {
        return ResourceStrings.getString(ResourceIds2.facilityLabel);
    }

    public UpgradeInfo getDetails() {
        return details;
    }

    public String getDisplayTitle() {
        // With a current level of 2 the title ends in 3, because it names the next level rather
        // than the current one.
        return getLabel() + " " + ResourceStrings.getString(ResourceIds2.levelLabel) + " " + getNextLevel();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeString(this.name);
        dest.writeString(this.expiryDate);
        dest.writeInt(this.cost);
        // Writes the raw stored level into the stored-level slot, so the receiver reads the same
        // stored level and applies isExpired itself.
        dest.writeInt(this.storedLevel);
        dest.writeParcelable(this.details, flags);
    }

    public boolean isMaxLevel() {
        // The test uses ==, so a current level above 5 does not count as max.
        return getCurrentLevel() == getMaxLevel();
    }

    public boolean isExpired() {
        // An expiry string that does not parse gives null and so false. The result is true only
        // when DateUtils.isFuture accepts the parsed date.
        Date date = DateUtils.parseGmtDateTime(getExpiryDate());
        return date != null ? DateUtils.isFuture(date) : false;
    }

    public Facility(Facility facility) {
        setLevel(facility.getLevel());
        setName(facility.getName());
        setExpiryDate(facility.getExpiryDate());
        setCost(facility.getCost());
        // Copies the raw stored level, as writeToParcel does. details is shared by reference, not
        // copied.
        setStoredLevel(facility.storedLevel);
        setDetails(facility.getDetails());
    }
}
