/*
 * Holds a mutable set of layout values (indices, margins, paddings, font size, spacing, gravity, a
 * label, flags, three nested objects and a raw list) and lets them cross Android component or
 * process boundaries as a Parcelable. Values arrive through setters or through readFromParcel,
 * which the private constructor calls when CREATOR rebuilds an instance, and writeToParcel emits
 * the same fields in the same order. Several getters return a sum of two stored values instead of
 * a field of their own. Setters store whatever they are given, including any int or null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.clublogo.ClubLogo;
import app.shirt.ShirtConfig;

import java.util.ArrayList;

public class LayoutSpec implements Parcelable {
    private int startIndex;
    private int endIndex;
    private int lineIndex;
    private int leftMargin;
    private int rightMargin;
    private int topMargin;
    private int leftPadding;
    private int rightPadding;
    private int topPadding;
    private int bottomPadding;
    private int fontSize;
    private ClubLogo style;
    private int spacing;
    private int suffixWidth;
    private int indent;
    private int gravity;
    private String label;
    private int flags;
    private ShirtConfig fill;
    /**
     * Raw list that is parcelled as a Serializable, so every element must itself be serializable
     * for writeToParcel to succeed.
     */
    private ArrayList items;
    private Lineup border;
    private int prefixWidth;

    /**
     * Only CREATOR calls this, and it fills every field in the order writeToParcel wrote them.
     */
    private LayoutSpec(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Leaves every int at 0 and every reference at null until setters run.
     */
    public LayoutSpec() {
    }

    /**
     * Android looks up this static field by name to recreate instances from a parcel, while
     * newArray just allocates an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<LayoutSpec> CREATOR = new Parcelable.Creator<LayoutSpec>() {
        @Override
        public LayoutSpec createFromParcel(Parcel parcel) {
            return new LayoutSpec(parcel);
        }

        @Override
        public LayoutSpec[] newArray(int i) {
            return new LayoutSpec[i];
        }
    };

    public int getStartIndex() {
        return this.startIndex;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public int getLineIndex() {
        return this.lineIndex;
    }

    public int getLeftMargin() {
        return this.leftMargin;
    }

    public int getRightMargin() {
        return this.rightMargin;
    }

    public int getTopMargin() {
        return this.topMargin;
    }

    public int getLeftPadding() {
        return this.leftPadding;
    }

    public int getRightPadding() {
        return this.rightPadding;
    }

    public int getTopPadding() {
        return this.topPadding;
    }

    public int getBottomPadding() {
        return this.bottomPadding;
    }

    /**
     * Sums the left and right margins, so 8 and 12 give 20.
     */
    public int getHorizontalMargin() {
        return getLeftMargin() + getRightMargin();
    }

    public int getHorizontalPadding() {
        return getLeftPadding() + getRightPadding();
    }

    /**
     * Sums the top and bottom padding, and getInnerWidth starts from this value.
     */
    public int getOuterWidth() {
        return getTopPadding() + getBottomPadding();
    }

    /**
     * Subtracts left plus right padding from getOuterWidth: with top 4, bottom 6, left 2 and right
     * 3 it returns 10 - 5 = 5, and the result can go negative.
     */
    public int getInnerWidth() {
        return getOuterWidth() - getHorizontalPadding();
    }

    public int getFontSize() {
        return this.fontSize;
    }

    public ClubLogo getStyle() {
        return this.style;
    }

    public int getSpacing() {
        return this.spacing;
    }

    public int getIndent() {
        return this.indent;
    }

    /**
     * Spacing plus indent, so 6 and 10 give 16.
     */
    public int getTotalSpanA() {
        return getSpacing() + getIndent();
    }

    public int getGravity() {
        return this.gravity;
    }

    public String getLabel() {
        return this.label;
    }

    public int getFlags() {
        return this.flags;
    }

    public ShirtConfig getFill() {
        return this.fill;
    }

    public ArrayList getItems() {
        return this.items;
    }

    public Lineup getBorder() {
        return this.border;
    }

    public int getPrefixWidth() {
        return this.prefixWidth;
    }

    public int getSuffixWidth() {
        return this.suffixWidth;
    }

    /**
     * Prefix width plus suffix width, computed on each call rather than stored.
     */
    public int getTotalSpanB() {
        return getPrefixWidth() + getSuffixWidth();
    }

    public void setStartIndex(int i) {
        this.startIndex = i;
    }

    public void setEndIndex(int i) {
        this.endIndex = i;
    }

    public void setLineIndex(int i) {
        this.lineIndex = i;
    }

    public void setLeftMargin(int i) {
        this.leftMargin = i;
    }

    public void setRightMargin(int i) {
        this.rightMargin = i;
    }

    public void setTopMargin(int i) {
        this.topMargin = i;
    }

    public void setLeftPadding(int i) {
        this.leftPadding = i;
    }

    public void setRightPadding(int i) {
        this.rightPadding = i;
    }

    public void setTopPadding(int i) {
        this.topPadding = i;
    }

    public void setBottomPadding(int i) {
        this.bottomPadding = i;
    }

    public void setFontSize(int i) {
        this.fontSize = i;
    }

    public void setStyle(ClubLogo clubLogo) {
        this.style = clubLogo;
    }

    public void setSpacing(int i) {
        this.spacing = i;
    }

    public void setIndent(int i) {
        this.indent = i;
    }

    public void setGravity(int i) {
        this.gravity = i;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    public void setFlags(int i) {
        this.flags = i;
    }

    public void setFill(ShirtConfig shirtConfig) {
        this.fill = shirtConfig;
    }

    public void setItems(ArrayList list) {
        this.items = list;
    }

    public void setBorder(Lineup lineup) {
        this.border = lineup;
    }

    public void setPrefixWidth(int i) {
        this.prefixWidth = i;
    }

    public void setSuffixWidth(int i) {
        this.suffixWidth = i;
    }

    /**
     * Zero tells Android the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order defines the parcel layout. readFromParcel reads values back strictly by
     * position, so adding, removing or moving a field here needs the identical change there, or
     * every later value lands in the wrong field. The flags argument is not passed on, and nested
     * parcelables are written with 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(getStartIndex());
        parcel.writeInt(getEndIndex());
        parcel.writeInt(getLineIndex());
        parcel.writeInt(getLeftMargin());
        parcel.writeInt(getRightMargin());
        parcel.writeInt(getTopMargin());
        parcel.writeInt(getLeftPadding());
        parcel.writeInt(getRightPadding());
        parcel.writeInt(getTopPadding());
        parcel.writeInt(getBottomPadding());
        parcel.writeInt(getFontSize());
        // writeParcelable stores the class name before the data so readParcelable can find the
        // matching CREATOR, and a null style is written as a null marker.
        parcel.writeParcelable(getStyle(), 0);
        parcel.writeInt(getSpacing());
        parcel.writeInt(getIndent());
        parcel.writeInt(getGravity());
        parcel.writeString(getLabel());
        parcel.writeInt(getFlags());
        parcel.writeParcelable(getFill(), 0);
        // Java serialization of the whole list, which fails at write time if any element cannot be
        // serialized.
        parcel.writeSerializable(getItems());
        parcel.writeParcelable(getBorder(), 0);
        parcel.writeInt(getPrefixWidth());
        parcel.writeInt(getSuffixWidth());
    }

    /**
     * Public, so an existing instance can also be refilled from a parcel, and every field is
     * overwritten.
     */
    public void readFromParcel(Parcel parcel) {
        setStartIndex(parcel.readInt());
        setEndIndex(parcel.readInt());
        setLineIndex(parcel.readInt());
        setLeftMargin(parcel.readInt());
        setRightMargin(parcel.readInt());
        setTopMargin(parcel.readInt());
        setLeftPadding(parcel.readInt());
        setRightPadding(parcel.readInt());
        setTopPadding(parcel.readInt());
        setBottomPadding(parcel.readInt());
        setFontSize(parcel.readInt());
        // Each nested type's own class loader is passed so its CREATOR can be resolved when the
        // parcel is read back.
        setStyle((ClubLogo) parcel.readParcelable(ClubLogo.class.getClassLoader()));
        setSpacing(parcel.readInt());
        setIndent(parcel.readInt());
        setGravity(parcel.readInt());
        setLabel(parcel.readString());
        setFlags(parcel.readInt());
        setFill((ShirtConfig) parcel.readParcelable(ShirtConfig.class.getClassLoader()));
        // The cast holds because writeToParcel serializes the items field, which is an ArrayList
        // or null.
        setItems((ArrayList) parcel.readSerializable());
        setBorder((Lineup) parcel.readParcelable(Lineup.class.getClassLoader()));
        setPrefixWidth(parcel.readInt());
        setSuffixWidth(parcel.readInt());
    }
}
