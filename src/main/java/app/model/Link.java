/*
 * Holds a titled URL with an integer position and carries it across Android Parcels; setters fill
 * a default-built instance, and CREATOR rebuilds one from a parcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Link implements Parcelable {

    /**
     * Leaves title and url null and position 0 until the setters run.
     */
    public Link() {
    }

    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    private String title;
    private String url;
    private int position;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Writes title, url and position in this order; the Parcel constructor reads them in the same
     * order, so the two must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(position);
    }

    protected Link(Parcel in) {
        title = in.readString();
        url = in.readString();
        position = in.readInt();
    }

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };
}
