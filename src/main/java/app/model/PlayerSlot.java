/*
 * Carries one Player2 together with a kit object, a LayoutSpec and a list of extras through
 * Android parcels. The parcel constructor reads the four in the same order writeToParcel writes
 * them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Bundles a Player2 footballer with an app.player.Player kit, a LayoutSpec and extras of
 * app.player.Player.
 */
public class PlayerSlot implements Parcelable {

    private Player2 player;
    private app.player.Player kit;
    private LayoutSpec tactic;
    private ArrayList extras;

    public PlayerSlot() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LayoutSpec getTactic() {
        return tactic;
    }

    public Player2 getPlayer() {
        return player;
    }

    public app.player.Player getKit() {
        return kit;
    }

    public void setTactic(LayoutSpec tactic) {
        this.tactic = tactic;
    }

    public void setPlayer(Player2 player) {
        this.player = player;
    }

    public void setKit(app.player.Player kit) {
        this.kit = kit;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores each object's class name before its data and accepts null, which
        // is why the reader passes a class loader for each type.
        dest.writeParcelable(this.player, flags);
        dest.writeParcelable(this.kit, flags);
        dest.writeParcelable(this.tactic, flags);
        // extras has no setter, so only the parcel constructor fills it; otherwise it is written
        // as a null list.
        dest.writeTypedList(this.extras);
    }

    protected PlayerSlot(Parcel in) {
        this.player = in.readParcelable(Player2.class.getClassLoader());
        this.kit = in.readParcelable(app.player.Player.class.getClassLoader());
        this.tactic = in.readParcelable(LayoutSpec.class.getClassLoader());
        // Needs app.player.Player.CREATOR to match the elements written by writeTypedList.
        this.extras = in.createTypedArrayList(app.player.Player.CREATOR);
    }

    public static final Creator<PlayerSlot> CREATOR = new Creator<PlayerSlot>() {
        @Override
        public PlayerSlot createFromParcel(Parcel source) {
            return new PlayerSlot(source);
        }

        @Override
        public PlayerSlot[] newArray(int size) {
            return new PlayerSlot[size];
        }
    };
}
