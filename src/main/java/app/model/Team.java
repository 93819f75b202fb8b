/*
 * Holds a team's standing (id, points, rank, goals, elimination flag and code) and carries it
 * through Android Parcels. Sorting compares the lowercased codes, and getCountryId turns the code
 * into a flag drawable id through Country.fromName.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.resources.ColorIds;

public class Team implements Parcelable, Comparable {

    private int id;
    private int rank;
    private boolean eliminated;

    public String getCode() {
        return code;
    }

    private int points;
    private String code;
    private int goals;

    public int getGoals() {
        return goals;
    }

    public boolean isEliminated() {
        return eliminated;
    }

    public Team() {
    }

    private Team(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads in the order writeToParcel writes: id, points, rank, eliminated byte, code, goals.
     * Being public, it can also refill an existing instance.
     */
    public void readFromParcel(Parcel in) {
        setId(in.readInt());
        setPoints(in.readInt());
        setRank(in.readInt());
        setEliminated(in.readByte() != 0);
        setCode(in.readString());
        setGoals(in.readInt());
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setEliminated(boolean eliminated) {
        this.eliminated = eliminated;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    @Override
    public int compareTo(Object first) {
        return compareName((Team) first);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int compareName(Team second) {
        return getCode().toLowerCase().compareTo(second.getCode().toLowerCase());
    }

    public int getId() {
        return id;
    }

    public int getCountryId() {
        // Falls back to ColorIds.colorId only when code is null; a non-null code that fromName
        // does not recognize throws IllegalArgumentException instead.
        int result = ColorIds.colorId;

        if (code != null) {
            result = Country.fromName(code).getId();
        }

        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getId());
        dest.writeInt(getPoints());
        dest.writeInt(getRank());
        dest.writeByte((byte) (isEliminated() ? 1 : 0));
        dest.writeString(getCode());
        dest.writeInt(getGoals());
    }

    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    public int getRank() {
        return rank;
    }

    public int getPoints() {
        return points;
    }
}
