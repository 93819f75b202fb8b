package app.facility;

import android.os.Parcel;
import android.os.Parcelable;

import app.resources.Res.DrawableIds;
import app.resources.Res.StringIds;
import app.text.Localization;
import app.ui.upgrade.Facility;

/**
 * Academy facility with levels 0 to 5, each shown as a fixed level range.
 */
public class AcademyFacility extends Facility {

    /**
     * Declared as a Creator of Facility but builds AcademyFacility objects, so unparcelling yields
     * this subclass.
     */
    public static final Parcelable.Creator<Facility> CREATOR = new Parcelable.Creator<Facility>() {
        @Override
        public AcademyFacility createFromParcel(Parcel in) {
            return new AcademyFacility(in);
        }

        @Override
        public AcademyFacility[] newArray(int size) {
            return new AcademyFacility[size];
        }
    };

    public AcademyFacility(Facility source) {
        super(source);
    }

    /**
     * Level -1 shows the same range as level 0. Any level outside -1 to 5 throws.
     */
    public String getLevelRange(int level) {
        switch(level) {
            case -1:
            case 0:
                return "20 - 30";
            case 1:
                return "25 - 35";
            case 2:
                return "31 - 41";
            case 3:
                return "38 - 48";
            case 4:
                return "47 - 57";
            case 5:
                return "57 - 67";
            default:
                throw new IllegalArgumentException("An unknown academy level: " + getCurrentLevel());
        }
    }

    @Override
    public int getMaxLevel() {
        // Must match the highest case in getLevelRange, which throws beyond it.
        return 5;
    }

    @Override
    public int getTitleResId() {
        return DrawableIds.academy_image;
    }

    @Override
    public String getLabel() {
        return Localization.getString(StringIds.academy_title);
    }

    protected AcademyFacility(Parcel in) {
        super(in);
    }
}
