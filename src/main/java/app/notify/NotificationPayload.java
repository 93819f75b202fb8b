/*
 * Carries a notification's integer code, title and message as a Parcelable, so it can be written
 * to a Parcel and rebuilt by CREATOR on the other side. The setters fill an instance made with the
 * empty constructor, and the protected Parcel constructor reads the fields back.
 */
package app.notify;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationPayload implements Parcelable {

    private int code;
    private String title;
    private String message;

    public static final Parcelable.Creator<NotificationPayload> CREATOR = new
        Parcelable.Creator<NotificationPayload>() {
            @Override
            public NotificationPayload createFromParcel(Parcel in) {
                return new NotificationPayload(in);
            }

            @Override
            public NotificationPayload[] newArray(int size) {
                return new NotificationPayload[size];
            }
        };

    public NotificationPayload() {}

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as code, title, message, and the Parcel constructor reads them in
        // that same order, so any added field must go into both at the same position.
        dest.writeInt(this.code);
        dest.writeString(this.title);
        dest.writeString(this.message);
    }

    protected NotificationPayload(Parcel in) {
        this.code = in.readInt();
        this.title = in.readString();
        this.message = in.readString();
    }
}
