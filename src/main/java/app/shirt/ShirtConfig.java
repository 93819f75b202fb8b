/*
 * Holds one shirt choice as four values and converts it to and from a compact text form and a
 * Parcel. Both formats store each value by its ordinal and rebuild it through the matching
 * fromPosition, so the field order in writeToParcel and readFromParcel must stay the same. A copy
 * constructor gives independent objects for editing.
 */
package app.shirt;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class ShirtConfig implements Parcelable {
    /**
     * Both colours share one type, so the same fromPosition converts the cb and cf keys.
     */
    private app.clublogo.ClubLogoStripe primaryColour, secondaryColour;
    private app.clublogo.ClubLogoPattern icon;
    private app.clublogo.ClubLogoIcon style;

    public app.clublogo.ClubLogoStripe getPrimaryColour() {
        return primaryColour;
    }

    public app.clublogo.ClubLogoStripe getSecondaryColour() {
        return secondaryColour;
    }

    public app.clublogo.ClubLogoPattern getIcon() {
        return icon;
    }

    public app.clublogo.ClubLogoIcon getStyle() {
        return style;
    }

    public void setPrimaryColour(app.clublogo.ClubLogoStripe primaryColour) {
        this.primaryColour = primaryColour;
    }

    public void setSecondaryColour(app.clublogo.ClubLogoStripe secondaryColour) {
        this.secondaryColour = secondaryColour;
    }

    @NonNull
    @Override
    public String toString() {
        // Every field must be non-null here because ordinal() is called on each; for example
        // primary 3, secondary 0, icon 5 and style 2 give "cb:3,cf:0,ic:5,st:2".
        return "cb:" + this.getPrimaryColour().ordinal()
                + ",cf:" + this.getSecondaryColour().ordinal()
                + ",ic:" + this.getIcon().ordinal()
                + ",st:" + this.getStyle().ordinal();
    }

    public void setIcon(app.clublogo.ClubLogoPattern icon) {
        this.icon = icon;
    }

    public void setStyle(app.clublogo.ClubLogoIcon style) {
        this.style = style;
    }

    /**
     * Copies the four references one by one, so a later setter on either object leaves the other
     * unchanged.
     */
    public ShirtConfig(final app.shirt.ShirtConfig shirt) {
        this.setPrimaryColour(shirt.getPrimaryColour());
        this.setSecondaryColour(shirt.getSecondaryColour());
        this.setIcon(shirt.getIcon());
        this.setStyle(shirt.getStyle());
    }

    /**
     * All fields start as null until set, for example by fromString or readFromParcel.
     */
    public ShirtConfig() {

    }

    // Parses the "key:ordinal" pairs produced by toString().
    public static app.shirt.ShirtConfig fromString(final String shirtString) {
        app.shirt.ShirtConfig shirt = new app.shirt.ShirtConfig();
        // Key order does not matter, and a repeated key keeps its last value.
        String[] parts = shirtString.split(",");

        for (String ip : parts) {
            String[] kp = ip.split(":");

            // Pieces without exactly one colon are skipped; an empty input gives a single empty
            // piece, so all fields stay null.
            if (kp.length == 2) {
                // Unknown keys are ignored and missing keys leave their field null; a non-numeric
                // value throws NumberFormatException from parseInt.
                switch (kp[0]) {
                    case "ic":
                        shirt.setIcon(app.clublogo.ClubLogoPattern.fromPosition(Integer.parseInt(kp[1])));
                        break;
                    case "cb":
                        shirt.setPrimaryColour(app.clublogo.ClubLogoStripe.fromPosition(Integer.parseInt(kp[1])));
                        break;
                    case "cf":
                        shirt.setSecondaryColour(app.clublogo.ClubLogoStripe.fromPosition(Integer.parseInt(kp[1])));
                        break;
                    case "st":
                        shirt.setStyle(app.clublogo.ClubLogoIcon.fromPosition(Integer.parseInt(kp[1])));
                }
            }
        }

        return shirt;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes primary, secondary, icon, style in that order; readFromParcel reads them back in
        // the same order.
        parcel.writeInt(getPrimaryColour().ordinal());
        parcel.writeInt(getSecondaryColour().ordinal());
        parcel.writeInt(getIcon().ordinal());
        parcel.writeInt(getStyle().ordinal());
    }

    public static final Parcelable.Creator<app.shirt.ShirtConfig> CREATOR = new Parcelable.Creator<app.shirt.ShirtConfig>() {

        @Override
        public app.shirt.ShirtConfig createFromParcel(Parcel source) {
            // Rebuilds the shirt through the protected Parcel constructor.
            return new app.shirt.ShirtConfig(source);
        }

        @Override
        public app.shirt.ShirtConfig[] newArray(int size) {
            return new app.shirt.ShirtConfig[size];
        }
    };

    /**
     * Each int goes through the fromPosition of the field's own type, matching the write order.
     */
    private void readFromParcel(final Parcel parcel) {
        setPrimaryColour(app.clublogo.ClubLogoStripe.fromPosition(parcel.readInt()));
        setSecondaryColour(app.clublogo.ClubLogoStripe.fromPosition(parcel.readInt()));
        setIcon(app.clublogo.ClubLogoPattern.fromPosition(parcel.readInt()));
        setStyle(app.clublogo.ClubLogoIcon.fromPosition(parcel.readInt()));
    }

    protected ShirtConfig(Parcel in) {
        readFromParcel(in);
    }
}
