/*
 * Holds display options for a notification and carries them across a Parcel: a priority, an icon
 * resource id, a title and six on/off flags. Values are set one by one through setters on an
 * instance made with the empty constructor. writeToParcel flattens them, and CREATOR rebuilds an
 * instance with the same values through the protected Parcel constructor.
 */
package app.notify;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationSettings implements Parcelable {

    private int priority;
    private int iconRes;
    private String title;
    private boolean vibrate;
    private boolean sound;
    private boolean lights;
    private boolean badge;
    private boolean ongoing;
    private boolean autoCancel;

    public static final Parcelable.Creator<NotificationSettings> CREATOR = new
        Parcelable.Creator<NotificationSettings>() {
            @Override
            public NotificationSettings createFromParcel(Parcel in) {
                return new NotificationSettings(in);
            }

            @Override
            public NotificationSettings[] newArray(int size) {
                return new NotificationSettings[size];
            }
        };

    /**
     * Leaves every field at its Java default until the setters run: 0 for the two ints, a null
     * title and all flags false.
     */
    public NotificationSettings() {}

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public boolean isSound() {
        return sound;
    }

    public boolean isLights() {
        return lights;
    }

    public boolean isBadge() {
        return badge;
    }

    public boolean isAutoCancel() {
        return autoCancel;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public void setLights(boolean lights) {
        this.lights = lights;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is priority, icon id, title, then vibrate, sound, lights, badge, ongoing and
        // autoCancel. The Parcel constructor must read in exactly this order, since the values are
        // read back by position alone.
        dest.writeInt(this.priority);
        dest.writeInt(this.iconRes);
        dest.writeString(this.title);
        // Each flag is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.vibrate ? 1 : 0));
        dest.writeByte((byte) (this.sound ? 1 : 0));
        dest.writeByte((byte) (this.lights ? 1 : 0));
        dest.writeByte((byte) (this.badge ? 1 : 0));
        dest.writeByte((byte) (this.ongoing ? 1 : 0));
        dest.writeByte((byte) (this.autoCancel ? 1 : 0));
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBadge(boolean badge) {
        this.badge = badge;
    }

    protected NotificationSettings(Parcel in) {
        this.priority = in.readInt();
        this.iconRes = in.readInt();
        this.title = in.readString();
        // Any nonzero byte reads as true, so a flag written as 1 comes back true and one written
        // as 0 comes back false.
        this.vibrate = in.readByte() != 0;
        this.sound = in.readByte() != 0;
        this.lights = in.readByte() != 0;
        this.badge = in.readByte() != 0;
        this.ongoing = in.readByte() != 0;
        this.autoCancel = in.readByte() != 0;
    }
}
