/*
 * Holds the fields of one store item, filled through setters and moved between Android components
 * as a Parcel. writeToParcel and the Parcel constructor handle all 22 fields in one fixed order,
 * so adding or moving a field means changing both. Only isConsumable derives anything, by
 * inspecting the features text.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreProduct implements Parcelable {

    private int productType;
    private int quantity;
    private String title;
    private String description;
    private int rank;
    private String icon;
    private String color;
    private String tag;
    private String subtitle;
    /**
     * Semicolon-separated text, as isConsumable splits it on ';'.
     */
    private String features;
    private int duration;
    /**
     * A long, so it goes through writeLong and readLong; using the int methods instead would shift
     * every later field.
     */
    private long expiryTime;
    private String priceLabel;
    private int maxCount;
    private String thumbUrl;
    private String imageUrl;
    private int sortOrder;
    private String group;
    private String subGroup;
    private String label;
    private String badgeText;
    private String footer;

    /**
     * Leaves every field at its default, zero or null, until setters run, so isConsumable returns
     * false.
     */
    public StoreProduct() {
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setSubGroup(String subGroup) {
        this.subGroup = subGroup;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setBadgeText(String badgeText) {
        this.badgeText = badgeText;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only quantity, description, features and priceLabel have getters in this class; the other
     * fields are only set and parceled.
     */
    public int getQuantity() {
        return quantity;
    }

    public String getDescription() {
        return description;
    }

    public String getFeatures() {
        return this.features;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    /**
     * True only when features is non-null, splits on ';' into a single part, and that part starts
     * with "consumable". Because split drops trailing empty parts, "consumable;" still counts.
     * "consumable;extra" gives two parts and returns false, and "" yields one empty part and
     * returns false.
     */
    public boolean isConsumable() {
        boolean result = false;
        if (getFeatures() != null) {
            String[] features = getFeatures().split(";");
            if (features.length == 1) {
                result = features[0].startsWith("consumable");
            }
        }
        return result;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Text fields use writeString, which accepts null, so unset fields come back as null.
        dest.writeInt(this.productType);
        dest.writeInt(this.quantity);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.rank);
        dest.writeString(this.icon);
        dest.writeString(this.color);
        dest.writeString(this.tag);
        dest.writeString(this.subtitle);
        dest.writeString(this.features);
        dest.writeInt(this.duration);
        dest.writeLong(this.expiryTime);
        dest.writeString(this.priceLabel);
        dest.writeInt(this.maxCount);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.sortOrder);
        dest.writeString(this.group);
        dest.writeString(this.subGroup);
        dest.writeString(this.label);
        dest.writeString(this.badgeText);
        dest.writeString(this.footer);
    }

    protected StoreProduct(Parcel in) {
        // Reads back in writeToParcel's order and with the same types; a mismatch in either
        // misreads every field after it.
        this.productType = in.readInt();
        this.quantity = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.rank = in.readInt();
        this.icon = in.readString();
        this.color = in.readString();
        this.tag = in.readString();
        this.subtitle = in.readString();
        this.features = in.readString();
        this.duration = in.readInt();
        this.expiryTime = in.readLong();
        this.priceLabel = in.readString();
        this.maxCount = in.readInt();
        this.thumbUrl = in.readString();
        this.imageUrl = in.readString();
        this.sortOrder = in.readInt();
        this.group = in.readString();
        this.subGroup = in.readString();
        this.label = in.readString();
        this.badgeText = in.readString();
        this.footer = in.readString();
    }

    /**
     * Parcel uses CREATOR to rebuild single products and, through newArray, to allocate arrays of
     * them.
     */
    public static final Creator<StoreProduct> CREATOR = new Creator<StoreProduct>() {
        @Override
        public StoreProduct createFromParcel(Parcel source) {
            return new StoreProduct(source);
        }

        @Override
        public StoreProduct[] newArray(int size) {
            return new StoreProduct[size];
        }
    };
}
