/*
 * Holds a club crest's five enum parts and moves them between a short text form and an Android
 * Parcel. fromString reads comma-separated key:ordinal pairs, and toString writes the same five
 * keys, so text from toString parses back. The parcel carries bare ordinals in one fixed field
 * order that write and read share.
 */
package app.clublogo;

import android.os.Parcel;
import android.os.Parcelable;

public class ClubLogo
        implements Parcelable {
    private ClubLogoStripe cardBorder;
    private ClubLogoStripe cardFill;
    private ClubLogoPattern iconStyle;
    private ClubLogoShape shadowStyle;
    private ClubLogoIcon strokeStyle;

    public ClubLogo() {}


    /**
     * Entries without exactly one colon, and unknown keys, are skipped, which leaves their fields
     * null. A repeated key keeps its last value, and a non-numeric ordinal throws
     * NumberFormatException. Example: "cb:2,st:0" sets card border from position 2 and stroke
     * style from position 0, while fill, icon and shadow stay null.
     */
    public static ClubLogo fromString(String value) {
        ClubLogo logo = new ClubLogo();
        String[] entries = value.split(",");
        int i = entries.length;
        for (int j = 0; j < i; j++) {
            String str = entries[j];
            String[] keyValue = str.split(":");
            if (keyValue.length == 2) {
                switch (keyValue[0]) {
                    case "cb":
                        logo.setCardBorder(
                                ClubLogoStripe.fromPosition(Integer.parseInt(keyValue[1])));
                        break;
                    case "ic":
                        logo.setIconStyle(
                                ClubLogoPattern.fromPosition(Integer.parseInt(keyValue[1])));
                        break;
                    case "sh":
                        logo.setShadowStyle(
                                ClubLogoShape.fromPosition(Integer.parseInt(keyValue[1])));
                        break;
                    case "st":
                        logo.setStrokeStyle(
                                ClubLogoIcon.fromPosition(Integer.parseInt(keyValue[1])));
                        break;
                    // Last case of the switch, so the missing break has no effect.
                    case "cf":
                        logo.setCardFill(
                                ClubLogoStripe.fromPosition(Integer.parseInt(keyValue[1])));
                }
            }
        }
        return logo;
    }

    /**
     * Reads must follow exactly the order writeToParcel writes, because the parcel holds unlabeled
     * ints: border, fill, icon, shadow, stroke.
     */
    private void readFromParcel(Parcel in) {
        int i = in.readInt();
        setCardBorder(ClubLogoStripe.fromPosition(i));

        i = in.readInt();
        setCardFill(ClubLogoStripe.fromPosition(i));

        i = in.readInt();
        setIconStyle(ClubLogoPattern.fromPosition(i));

        i = in.readInt();
        setShadowStyle(ClubLogoShape.fromPosition(i));

        i = in.readInt();
        setStrokeStyle(ClubLogoIcon.fromPosition(i));
    }

    /**
     * Returns 0 because no special contents are flagged for the parcel.
     */
    public int describeContents() {
        return 0;
    }

    public ClubLogoStripe getCardBorder() {
        return this.cardBorder;
    }

    public ClubLogoStripe getCardFill() {
        return this.cardFill;
    }

    public ClubLogoPattern getIconStyle() {
        return this.iconStyle;
    }

    public ClubLogoShape getShadowStyle() {
        return this.shadowStyle;
    }

    public ClubLogoIcon getStrokeStyle() {
        return this.strokeStyle;
    }

    public void setCardBorder(ClubLogoStripe stripe) {
        this.cardBorder = stripe;
    }

    /**
     * Each field must be non-null or ordinal() throws NullPointerException, so a logo parsed from
     * "cb:1" cannot be printed until the other four fields are set. Output has the form
     * "cb:1,cf:0,ic:3,sh:2,st:0".
     */
    public String toString() {
        return
                "cb:" + getCardBorder().ordinal() + "," +
                        "cf:" + getCardFill().ordinal() + "," +
                        "ic:" + getIconStyle().ordinal() + "," +
                        "sh:" + getShadowStyle().ordinal() + "," +
                        "st:" + getStrokeStyle().ordinal();
    }

    public void setCardFill(ClubLogoStripe stripe) {
        this.cardFill = stripe;
    }

    public void setIconStyle(ClubLogoPattern pattern) {
        this.iconStyle = pattern;
    }

    public void setShadowStyle(ClubLogoShape shape) {
        this.shadowStyle = shape;
    }

    /**
     * The flags argument is ignored. All five fields must be non-null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getCardBorder().ordinal());
        dest.writeInt(getCardFill().ordinal());
        dest.writeInt(getIconStyle().ordinal());
        dest.writeInt(getShadowStyle().ordinal());
        dest.writeInt(getStrokeStyle().ordinal());
    }

    public void setStrokeStyle(ClubLogoIcon icon) {
        this.strokeStyle = icon;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and it routes them through the
     * protected Parcel constructor.
     */
    public static final Creator<ClubLogo> CREATOR = new Creator<ClubLogo>()
    {
        public ClubLogo createFromParcel(Parcel in) {
            return new ClubLogo(in);
        }

        public ClubLogo[] newArray(int size) {
            return new ClubLogo[size];
        }
    };

    /**
     * Copies the five enum references, so the copy and the source share the same constants.
     */
    public ClubLogo(ClubLogo other) {
        setCardBorder(other.getCardBorder());
        setCardFill(other.getCardFill());
        setIconStyle(other.getIconStyle());
        setShadowStyle(other.getShadowStyle());
        setStrokeStyle(other.getStrokeStyle());
    }

    /**
     * Fields are filled only from the parcel, in readFromParcel's order.
     */
    protected ClubLogo(Parcel in) { readFromParcel(in); }
}
