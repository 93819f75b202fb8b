package app.clublogo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Five style fields, each stored by enum ordinal in both the string and the parcel form.
 * Reordering any enum's constants changes what saved values mean.
 */
public class ClubLogo
        implements Parcelable {
    private ClubLogoStripe cardBorder;
    private ClubLogoStripe cardFill;
    private ClubLogoPattern iconStyle;
    private ClubLogoShape shadowStyle;
    private ClubLogoIcon strokeStyle;

    public ClubLogo() {}


    /**
     * Parses comma-separated key:number pairs. For example "cb:2,cf:0" sets cardBorder and
     * cardFill from positions 2 and 0 and leaves the other three null. Entries without exactly one
     * colon are skipped, and so are unknown keys; an empty string yields all nulls.
     */
    public static ClubLogo fromString(String paramString) {
        ClubLogo localClubLogo = new ClubLogo();
        String[] arrayOfString = paramString.split(",");
        int i = arrayOfString.length;
        for (int j = 0; j < i; j++) {
            String str = arrayOfString[j];
            String[] localObject = str.split(":");
            if (localObject.length == 2) {
                switch (localObject[0]) {
                    case "cb":
                        // A non-numeric value throws NumberFormatException and aborts the whole
                        // parse.
                        localClubLogo.setCardBorder(
                                ClubLogoStripe.fromPosition(Integer.parseInt(localObject[1])));
                        break;
                    case "ic":
                        localClubLogo.setIconStyle(
                                ClubLogoPattern.fromPosition(Integer.parseInt(localObject[1])));
                        break;
                    case "sh":
                        localClubLogo.setShadowStyle(
                                ClubLogoShape.fromPosition(Integer.parseInt(localObject[1])));
                        break;
                    case "st":
                        localClubLogo.setStrokeStyle(
                                ClubLogoIcon.fromPosition(Integer.parseInt(localObject[1])));
                        break;
                    case "cf":
                        localClubLogo.setCardFill(
                                ClubLogoStripe.fromPosition(Integer.parseInt(localObject[1])));
                }
            }
        }
        return localClubLogo;
    }

    /**
     * Read order must match writeToParcel: cb, cf, ic, sh, st.
     */
    private void readFromParcel(Parcel paramParcel) {
        int i = paramParcel.readInt();
        setCardBorder(ClubLogoStripe.fromPosition(i));

        i = paramParcel.readInt();
        setCardFill(ClubLogoStripe.fromPosition(i));

        i = paramParcel.readInt();
        setIconStyle(ClubLogoPattern.fromPosition(i));

        i = paramParcel.readInt();
        setShadowStyle(ClubLogoShape.fromPosition(i));

        i = paramParcel.readInt();
        setStrokeStyle(ClubLogoIcon.fromPosition(i));
    }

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

    public void setCardBorder(ClubLogoStripe paramClubLogoStripe) {
        this.cardBorder = paramClubLogoStripe;
    }

    /**
     * Every field must be non-null here. fromString accepts this output in any key order.
     */
    public String toString() {
        return
                "cb:" + getCardBorder().ordinal() + "," +
                        "cf:" + getCardFill().ordinal() + "," +
                        "ic:" + getIconStyle().ordinal() + "," +
                        "sh:" + getShadowStyle().ordinal() + "," +
                        "st:" + getStrokeStyle().ordinal();
    }

    public void setCardFill(ClubLogoStripe paramClubLogoStripe) {
        this.cardFill = paramClubLogoStripe;
    }

    public void setIconStyle(ClubLogoPattern paramClubLogoPattern) {
        this.iconStyle = paramClubLogoPattern;
    }

    public void setShadowStyle(ClubLogoShape paramClubLogoShape) {
        this.shadowStyle = paramClubLogoShape;
    }

    /**
     * The flags argument is ignored and reused as a temporary. All five fields must be non-null.
     */
    public void writeToParcel(Parcel paramParcel, int paramInt) {
        paramParcel.writeInt(getCardBorder().ordinal());
        paramInt = getCardFill().ordinal();
        paramParcel.writeInt(paramInt);
        paramInt = getIconStyle().ordinal();
        paramParcel.writeInt(paramInt);
        paramInt = getShadowStyle().ordinal();
        paramParcel.writeInt(paramInt);
        paramInt = getStrokeStyle().ordinal();
        paramParcel.writeInt(paramInt);
    }

    public void setStrokeStyle(ClubLogoIcon paramClubLogoIcon) {
        this.strokeStyle = paramClubLogoIcon;
    }

    public static final Creator<ClubLogo> CREATOR = new Creator<ClubLogo>()
    {
        public ClubLogo createFromParcel(Parcel paramAnonymousParcel) {
            return new ClubLogo(paramAnonymousParcel);
        }

        public ClubLogo[] newArray(int paramAnonymousInt) {
            return new ClubLogo[paramAnonymousInt];
        }
    };

    /**
     * Copies the five references; the source must not be null.
     */
    public ClubLogo(ClubLogo paramClubLogo) {
        setCardBorder(paramClubLogo.getCardBorder());
        setCardFill(paramClubLogo.getCardFill());
        setIconStyle(paramClubLogo.getIconStyle());
        setShadowStyle(paramClubLogo.getShadowStyle());
        setStrokeStyle(paramClubLogo.getStrokeStyle());
    }

    protected ClubLogo(Parcel paramParcel) { readFromParcel(paramParcel); }
}
