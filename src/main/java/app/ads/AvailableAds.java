/*
 * Carries the ad quota as a mutable bean that can travel between Android components as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, two strings among eight ints, so the two methods must change together. Besides the plain
 * accessors, two groups of alias getters expose the same fields under other names.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's ad quota (ResponseParser.parseAvailableAds): ads still available per kind, the
 * reward paid per rewarded ad, and when the reward count resets.
 */
public class AvailableAds implements Parcelable {
    private int id;
    /**
     * Kept as the text it arrives as; nothing here parses it into a number.
     */
    private String amountPerReward;
    private int bannersAvailable;
    private int interstitialsAvailable;
    private int rewardAmountEarned;
    private int rewardInterAvailable;
    private int rewardsAvailable;
    private int rewardsMaxCount;
    private String rewardsResetTime;
    private int userId;

    /**
     * The parser fills the fields through the setters; until then the ints are 0 and the strings
     * null.
     */
    public AvailableAds() {
    }

    /**
     * The read order must mirror writeToParcel field for field: id, amountPerReward, banners,
     * interstitials, reward earned, rewarded interstitials, rewards left, rewards max, reset time,
     * userId. A single mismatch shifts every later value into the wrong field.
     */
    protected AvailableAds(Parcel in) {
        id = in.readInt();
        amountPerReward = in.readString();
        bannersAvailable = in.readInt();
        interstitialsAvailable = in.readInt();
        rewardAmountEarned = in.readInt();
        rewardInterAvailable = in.readInt();
        rewardsAvailable = in.readInt();
        rewardsMaxCount = in.readInt();
        rewardsResetTime = in.readString();
        userId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not consulted; every field is written on every call, in the order the parcel
        // constructor reads them.
        dest.writeInt(id);
        dest.writeString(amountPerReward);
        dest.writeInt(bannersAvailable);
        dest.writeInt(interstitialsAvailable);
        dest.writeInt(rewardAmountEarned);
        dest.writeInt(rewardInterAvailable);
        dest.writeInt(rewardsAvailable);
        dest.writeInt(rewardsMaxCount);
        dest.writeString(rewardsResetTime);
        dest.writeInt(userId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcel finds this static field by name to rebuild instances, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<AvailableAds> CREATOR = new Creator<AvailableAds>() {
        @Override
        public AvailableAds createFromParcel(Parcel in) {
            return new AvailableAds(in);
        }

        @Override
        public AvailableAds[] newArray(int size) {
            return new AvailableAds[size];
        }
    };

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getAmountPerReward() { return amountPerReward; }
    public void setAmountPerReward(String amountPerReward) { this.amountPerReward = amountPerReward; }
    public int getBannersAvailable() { return bannersAvailable; }
    public void setBannersAvailable(int bannersAvailable) { this.bannersAvailable = bannersAvailable; }
    public int getInterstitialsAvailable() { return interstitialsAvailable; }
    public void setInterstitialsAvailable(int interstitialsAvailable) { this.interstitialsAvailable = interstitialsAvailable; }
    public int getRewardAmountEarned() { return rewardAmountEarned; }
    public void setRewardAmountEarned(int rewardAmountEarned) { this.rewardAmountEarned = rewardAmountEarned; }
    public int getRewardInterAvailable() { return rewardInterAvailable; }
    public void setRewardInterAvailable(int rewardInterAvailable) { this.rewardInterAvailable = rewardInterAvailable; }
    public int getRewardsAvailable() { return rewardsAvailable; }
    public void setRewardsAvailable(int rewardsAvailable) { this.rewardsAvailable = rewardsAvailable; }
    public int getRewardsMaxCount() { return rewardsMaxCount; }
    public void setRewardsMaxCount(int rewardsMaxCount) { this.rewardsMaxCount = rewardsMaxCount; }
    public String getRewardsResetTime() { return rewardsResetTime; }
    public void setRewardsResetTime(String rewardsResetTime) { this.rewardsResetTime = rewardsResetTime; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }

    // The ad kinds by the names the ad code uses. The app-open ad is the rewarded interstitial
    // (AppOpenManager loads it), and the billboard counts with the banners (FinancesFragment shows
    // billboard income under banners).
    public int getAppOpenCount() { return rewardInterAvailable; }
    /**
     * Each alias returns the stored field and does no counting of its own, so a setter change
     * shows through both names at once.
     */
    public int getInterstitialCount() { return interstitialsAvailable; }
    public int getBillboardCount() { return bannersAvailable; }

    // The rewarded-ad quota by the names the cash screen uses: reward just earned, views left,
    // views per period, and when the count resets.
    public int getRewardAmount() { return rewardAmountEarned; }
    public int getRemaining() { return rewardsAvailable; }
    public int getTotal() { return rewardsMaxCount; }
    public String getNextAvailableAt() { return rewardsResetTime; }
}
