/*
 * Holds one ad's display data and carries it between components as a Parcelable. Fields are filled
 * through setters, written to a Parcel in a fixed order and read back by the protected constructor
 * through readFromParcel in that same order. bindStoreLabel shows or hides a store label by
 * matching the click URL, and the nested AdType enum gives each ad format a numeric code that
 * survives parceling and decides which formats may stand in for one another.
 */
package app.ads.interstitial;

import app.resources.ResourceIds2;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

public class MaAd implements Parcelable {
    /**
     * Parcel rebuilds instances through the protected constructor; newArray only allocates empty
     * slots.
     */
    public static final Creator<MaAd> CREATOR = new Creator() {
        @Override
        public MaAd createFromParcel(Parcel source) {
            return new MaAd(source);
        }

        @Override
        public MaAd[] newArray(int size) {
            return new MaAd[size];
        }
    };
    private String adUnitId;
    private String clickUrl;
    private String networkName;
    private String storeName;
    private String iconUrl;
    private String description;
    private int priority;
    private String imageUrl;
    private String advertiser;
    private int duration;
    private String title;
    private AdType adType;

    public MaAd() {
    }

    /**
     * Read order must match writeToParcel field for field, including where the ints priority and
     * duration sit; a swap would shift every later value.
     */
    private void readFromParcel(Parcel in) {
        adUnitId = in.readString();
        clickUrl = in.readString();
        networkName = in.readString();
        storeName = in.readString();
        iconUrl = in.readString();
        description = in.readString();
        priority = in.readInt();
        imageUrl = in.readString();
        advertiser = in.readString();
        duration = in.readInt();
        title = in.readString();
        adType = AdType.fromValue(in.readInt());
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getPriority() {
        return priority;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public int getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public AdType getAdType() {
        return adType;
    }

    /**
     * Patterns are checked in order and the first match wins, so a URL containing both "amzn.to"
     * and "temu.to" gets the Amazon label. A URL containing "fanatics." shows the formatted
     * Fanatics name; one matching nothing is set GONE and takes no layout space. The click URL
     * must be set before this runs.
     */
    public void bindStoreLabel(TextView label) {
        Context context = label.getContext();
        if (getClickUrl().contains("amazon") || getClickUrl().contains("amzn.to")) {
            label.setText(context.getString(ResourceIds2.storeLabelFormat,
                    context.getString(ResourceIds2.amazonStoreName)));
            label.setVisibility(View.VISIBLE);
        } else if (getClickUrl().contains("fanatics.")) {
            label.setText(context.getString(ResourceIds2.storeLabelFormat,
                    context.getString(ResourceIds2.fanaticsStoreName)));
            label.setVisibility(View.VISIBLE);
        } else if (getClickUrl().contains("temu.to")) {
            label.setText(context.getString(ResourceIds2.storeLabelFormat,
                    context.getString(ResourceIds2.temuStoreName)));
            label.setVisibility(View.VISIBLE);
        } else {
            label.setVisibility(View.GONE);
        }
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adUnitId);
        dest.writeString(clickUrl);
        dest.writeString(networkName);
        dest.writeString(storeName);
        dest.writeString(iconUrl);
        dest.writeString(description);
        dest.writeInt(priority);
        dest.writeString(imageUrl);
        dest.writeString(advertiser);
        dest.writeInt(duration);
        dest.writeString(title);
        // adType has no default, so it must be set before the ad is written; it travels as its
        // numeric code and comes back through AdType.fromValue.
        dest.writeInt(adType.getValue());
    }

    protected MaAd(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The numeric codes are what goes into the Parcel, so they must stay stable and distinct.
     */
    public enum AdType {
        Any(-1),
        Unknown(0),
        Banner(1),
        Interstitial(2),
        Rewarded(3),
        RewardedInterstitial(4);

        private final int value;

        AdType(int value) {
            this.value = value;
        }

        /**
         * Any code not listed, including 0, maps to Unknown; for example 7 becomes Unknown.
         */
        public static AdType fromValue(int value) {
            switch (value) {
                case -1:
                    return Any;
                case 1:
                    return Banner;
                case 2:
                    return Interstitial;
                case 3:
                    return Rewarded;
                case 4:
                    return RewardedInterstitial;
            }
            return Unknown;
        }

        /**
         * Formats with code 2 or higher are interchangeable, and Any matches everything.
         * Interstitial with Rewarded is true, Banner with Interstitial is false, and Unknown
         * matches only Unknown or Any.
         */
        public boolean isCompatibleWith(AdType other) {
            return (this == other) || (this == Any) || (other == Any) || ((value >= 2) && (other.value >= 2));
        }

        public int getValue() {
            return value;
        }
    }
}
