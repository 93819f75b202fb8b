/*
 * Records one event in a match: its timing fields, a main player, an optional second player, a
 * substitute flag and an EventType. getDescription turns it into display text through
 * EventType.describe. The object crosses component boundaries as a Parcel and stores the event
 * kind there as its integer code.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MatchEvent implements Parcelable {
    private int minute;
    private int second;
    private int extraTime;
    private Player2 player;
    private boolean substitute;
    private Player2 assist;
    private EventType eventType;
    private int stoppage;

    public MatchEvent() {
    }

    public void setSubstitute(boolean substitute) {
        this.substitute = substitute;
    }
    public void setAssist(Player2 assist) {
        this.assist = assist;
    }
    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public String getDescription() {
        // A missing assist becomes null, while a missing player becomes an empty string, so the
        // player slot in the text is never null.
        String assisiter = (getAssist() != null ? getAssist().getNickname() : null);
        String playerName = (getPlayer() != null ? getPlayer().getNickname() : "");
        // eventType must already be set, because describe is called on it directly.
        return eventType.describe(playerName, assisiter);
    }

    public static final Creator<MatchEvent> CREATOR = new Creator<MatchEvent>() {
        @Override
        public MatchEvent createFromParcel(Parcel in) {
            return new MatchEvent(in);
        }

        @Override
        public MatchEvent[] newArray(int size) {
            return new MatchEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStoppage() {
        return stoppage;
    }
    public int getSecond() {
        return second;
    }
    public int getMinute() {
        return minute;
    }
    public int getExtraTime() {
        return extraTime;
    }
    public Player2 getPlayer() {
        return player;
    }
    public Player2 getAssist() {
        return assist;
    }
    public EventType getEventType() {
        return eventType;
    }
    public boolean isSubstitute() {
        return substitute;
    }

    @Override
    public String toString() {
        // Leads with extraTime, not minute, and uses the constant's name instead of the localized
        // description.
        return "" + getExtraTime() + "' " +
                (getPlayer() != null ? getPlayer().getNickname() : "") + ' ' +
                eventType.name();
    }

    public void setStoppage(int stoppage) {
        this.stoppage = stoppage;
    }
    public void setSecond(int second) {
        this.second = second;
    }
    public void setMinute(int minute) {
        this.minute = minute;
    }
    public void setExtraTime(int extraTime) {
        this.extraTime = extraTime;
    }
    public void setPlayer(Player2 player) {
        this.player = player;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getMinute());
        dest.writeInt(getSecond());
        dest.writeInt(getExtraTime());
        dest.writeTypedObject(getPlayer(), 0);
        dest.writeInt(isSubstitute() ? 1 : 0);
        dest.writeTypedObject(getAssist(), 0);
        dest.writeInt(getEventType().getCode());
        dest.writeInt(getStoppage());
    }

    protected MatchEvent(Parcel in) {
        setMinute(in.readInt());
        setSecond(in.readInt());
        setExtraTime(in.readInt());
        setPlayer(in.readTypedObject(Player2.CREATOR));
        setSubstitute(in.readInt() != 0);
        setAssist(in.readTypedObject(Player2.CREATOR));
        // A code with no matching case, including -1 from Unknown, comes back as Unknown rather
        // than failing.
        setEventType(EventType.fromCode(in.readInt()));
        setStoppage(in.readInt());
    }

}
