/*
 * A Parcelable data holder for one campaign, with plain getters and setters for its fields. Two
 * instances are equal when their ids match, and the hash code follows the same id. writeToParcel
 * and readFromParcel move the fields through a Parcel in one fixed order. The CREATOR and the
 * private Parcel constructor rebuild an instance through readFromParcel.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class Campaign2 implements Parcelable {

   public enum Audience {
      All, Organic, Targeted;

      /**
       * Maps the lowercase keys to constants, and any other key falls through to All. A null key
       * throws NullPointerException, because a switch on a String dereferences it.
       */
      public static Audience fromKey(String key) {
         switch (key) {
            case "organic": return Organic;
            case "targeted": return Targeted;
            case "all":
            default: return All;
         }
      }
   }

   private Audience audience;
   private int page;
   private ArrayList items;
   private int count;
   private HashMap extras;
   private String name;
   private String label;
   private int id, rank;
   private String tag;
   private boolean active;

   public void setPage(int page) {
      this.page = page;
   }

   public void setItems(ArrayList items) {
      this.items = items;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void setExtras(HashMap extras) {
      this.extras = extras;
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public void setId(int id) {
      this.id = id;
   }

   public void setActive(boolean active) {
      this.active = active;
   }

   public void setRank(int rank) {
      this.rank = rank;
   }

   public void setTag(String tag) {
      this.tag = tag;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object obj) {
      // Only the id is compared. Two campaigns with id 7 but different names are equal, so
      // collections treat them as duplicates.
      if (obj instanceof Campaign2) {
         Campaign2 league = (Campaign2) obj;
         return league.getId() == getId();
      }
      return false;
   }

   @Override
   public int hashCode() {
      // Returning the id keeps hashCode consistent with equals, since equal ids give equal hashes.
      return getId();
   }

   public Audience getAudience() {
      return audience;
   }

   public int getPage() {
      return page;
   }

   public ArrayList getItems() {
      return items;
   }

   public int getCount() {
      return count;
   }

   public HashMap getExtras() {
      return extras;
   }

   public String getName() {
      return name;
   }

   public String getLabel() {
      return label;
   }

   public int getId() {
      return id;
   }

   public int getRank() {
      return rank;
   }

   public String getTag() {
      return tag;
   }

   public boolean isActive() {
      return active;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The constant name, or null when unset, is written so readFromParcel can restore it with
      // valueOf. The write order here must match the read order there exactly, or every later
      // field is read wrongly.
      dest.writeString(getAudience() == null ? null : getAudience().name());
      dest.writeInt(getPage());
      dest.writeString(getName());
      dest.writeString(getLabel());
      dest.writeSerializable(getExtras());
      dest.writeInt(getCount());
      dest.writeInt(getId());
      dest.writeByte((byte) (isActive() ? 1 : 0));
      dest.writeInt(getRank());
      dest.writeString(getTag());
   }

   public void readFromParcel(Parcel in) {
      String audienceName = in.readString();
      // valueOf needs the exact constant name that writeToParcel wrote. Any other non-null string
      // throws IllegalArgumentException.
      setAudience(audienceName == null ? null : Audience.valueOf(audienceName));
      setPage(in.readInt());
      setName(in.readString());
      setLabel(in.readString());
      // readSerializable returns a Serializable, so the cast restores the HashMap type that was
      // written.
      setExtras((HashMap) in.readSerializable());
      setCount(in.readInt());
      setId(in.readInt());
      // Any non-zero byte reads back as true, which matches the 1 or 0 that is written.
      setActive(in.readByte() != 0);
      setRank(in.readInt());
      setTag(in.readString());
   }

   public void setAudience(Audience audience) {
      this.audience = audience;
   }

   /**
    * Android uses this to rebuild instances from a Parcel and to allocate typed arrays of them.
    */
   public static final Creator<Campaign2> CREATOR = new Creator<Campaign2>() {
      @Override
      public Campaign2 createFromParcel(Parcel parcel) {
         return new Campaign2(parcel);
      }

      @Override
      public Campaign2[] newArray(int size) {
         return new Campaign2[size];
      }
   };

   // Default instantiation
   public Campaign2() {
      // Default constructor
   }

   // Instantiation from Parcel
   private Campaign2(Parcel in) {
      // Fills the fields in the same order that writeToParcel wrote them.
      readFromParcel(in);
   }
}
