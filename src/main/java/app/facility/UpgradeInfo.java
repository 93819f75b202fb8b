/*
 * Holds a price and a count for each of three upgrade speeds, normal, 2x and 4x, and carries them
 * across a Parcel. getPriceForType picks a price by the same type strings the confirm dialog uses.
 */
package app.facility;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeInfo implements Parcelable {

  private int normalPrice;
  private int price2x;
  private int price4x;
  private int normalCount;
  private int count2x;
  private int count4x;

  /**
   * All six values stay 0 until the setters fill them.
   */
  public UpgradeInfo() {

  }

  @Override
  public int describeContents() {
    return 0;
  }

  public int getCount2x() {
    return count2x;
  }

  public int getCount4x() {
    return count4x;
  }

  public int getNormalCount() {
    return normalCount;
  }

  /**
   * Maps exactly "2xFaster", "4xFaster" and "Normal" to their price, and any other string throws.
   * A null type throws NullPointerException from the string switch.
   */
  public int getPriceForType(String type) {
    switch(type) {
      case "2xFaster":
        return price2x;
      case "4xFaster":
        return price4x;
      case "Normal":
        return normalPrice;
      default:
        throw new IllegalArgumentException("An unknown upgrade type: " + type);
    }
  }

  public int getPrice2x() {
    return price2x;
  }

  public int getPrice4x() {
    return price4x;
  }

  public int getNormalPrice() {
    return normalPrice;
  }

  public void setCount2x(int count2x) {
    this.count2x = count2x;
  }

  public void setCount4x(int count4x) {
    this.count4x = count4x;
  }

  public void setNormalCount(int normalCount) {
    this.normalCount = normalCount;
  }

  public void setPrice2x(int price2x) {
    this.price2x = price2x;
  }

  public void setPrice4x(int price4x) {
    this.price4x = price4x;
  }

  public void setNormalPrice(int normalPrice) {
    this.normalPrice = normalPrice;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the read order in the Parcel constructor field by field.
    // Reordering one side alone would, for example, read price4x into normalCount.
    dest.writeInt(this.normalPrice);
    dest.writeInt(this.price2x);
    dest.writeInt(this.price4x);
    dest.writeInt(this.normalCount);
    dest.writeInt(this.count2x);
    dest.writeInt(this.count4x);
  }

  public static final Parcelable.Creator<UpgradeInfo> CREATOR = new Parcelable.Creator<UpgradeInfo>() {

    @Override
    public UpgradeInfo createFromParcel(Parcel in) {
      return new UpgradeInfo(in);
    }

    @Override
    public UpgradeInfo[] newArray(int size) {
      return new UpgradeInfo[size];
    }
  };

  protected UpgradeInfo(Parcel in) {
    this.normalPrice = in.readInt();
    this.price2x = in.readInt();
    this.price4x = in.readInt();
    this.normalCount = in.readInt();
    this.count2x = in.readInt();
    this.count4x = in.readInt();
  }
}
