/*
 * Holds a club's lineup and moves it between Android components as a Parcel: the player lists,
 * each selected player's Position, a role bit mask, and tactic settings kept as enums and ints.
 * Positions are stored twice. One copy is a map from player id (the value of Player2.getMarking())
 * to Position; the other is the text positionsSpec. setPositionsSpec parses the text into a new
 * map, and each method that edits the map ends by rebuilding the text, which is then parsed again.
 * substitutes holds the players that have a spec entry, so setPlayers must run after
 * setPositionsSpec. The enums show localized labels but are parceled by constant name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.resources.StringIds;
import app.text.ResourceStrings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Lineup implements Parcelable, Cloneable {
    private int lineupId;
    private int clubId;
    private String name;
    /**
     * Text form of positions. It stays in step with the map because setPositionsSpec rebuilds the
     * map each time it is set, and each method that edits the map finishes with serializePositions
     * or serializeSubstitutes.
     */
    private String positionsSpec;
    /**
     * Both lists hold Player2 objects. setPlayers refills substitutes with the players whose id
     * appears in positionsSpec, while addSubstitute, removeSubstitute and replacePlayer edit
     * substitutes directly.
     */
    private ArrayList players;
    private ArrayList substitutes;
    /**
     * Keys are player ids from Player2.getMarking() and values are Position constants. The field
     * is null until setPositionsSpec or readFromParcel runs, and several editing methods
     * dereference it without a check.
     */
    private HashMap positions;
    /**
     * Bits of Position masks. Apart from setRoleMask and parcel reading, only removeSubstitute
     * changes it, and only by clearing the removed player's bits.
     */
    private long roleMask;
    /**
     * The tactic enums start at these defaults. writeToParcel calls name() on each of them, so
     * none may be set to null.
     */
    private Tempo tempo = Tempo.Normal;
    private int attack;
    private int midfield;
    private int defense;
    private int goalkeeping;
    private TimeWaste timeWaste = TimeWaste.Normal;
    private Tackling tackling = Tackling.Normal;
    private Marking marking = Marking.ManToMan;
    private Passing passing = Passing.Balanced;
    private Direction direction = Direction.Balanced;
    private Finishing finishing = Finishing.Balanced;
    private String savedSnapshot;

    /**
     * Parceled by name, so reordering constants keeps old parcels readable but changes what
     * fromOrdinal returns for a stored ordinal.
     */
    public enum Tempo {
        Low,
        Normal,
        High;

        /**
         * Maps an ordinal back by testing each constant in turn, e.g. 2 gives High. Any value
         * outside 0 to 2, negatives included, throws instead of indexing past the end.
         */
        public static Tempo fromOrdinal(int ordinal) {
            if (ordinal == Tempo.Low.ordinal()) {
                return Tempo.Low;
            } else if (ordinal == Tempo.Normal.ordinal()) {
                return Tempo.Normal;
            } else if (ordinal == Tempo.High.ordinal()) {
                return Tempo.High;
            } else {
                throw new IllegalArgumentException("An unknown tempo ordinal: " + ordinal);
            }
        }

        /**
         * Returns a localized label from ResourceStrings rather than the constant name, which is
         * why parceling uses name(). The throw after the switch is reached only if a constant
         * lacks a case; it also gives the method an ending the compiler accepts.
         */
        @Override
        public String toString() {
            switch (this) {
                case Low: {
                    return ResourceStrings.getString(StringIds.level_low);
                }
                case Normal: {
                    return ResourceStrings.getString(StringIds.level_normal);
                }
                case High: {
                    return ResourceStrings.getString(StringIds.level_high);
                }
            }
            throw new IllegalStateException("An unknown Tempo: " + name());
        }
    }

    public enum TimeWaste {
        Low,
        Normal,
        High;

        /**
         * Same lookup as Tempo: 0 is Low, 1 is Normal, 2 is High, and any other value throws.
         */
        public static TimeWaste fromOrdinal(int ordinal) {
            if (ordinal == TimeWaste.Low.ordinal()) {
                return TimeWaste.Low;
            } else if (ordinal == TimeWaste.Normal.ordinal()) {
                return TimeWaste.Normal;
            } else if (ordinal == TimeWaste.High.ordinal()) {
                return TimeWaste.High;
            } else {
                throw new IllegalArgumentException("An unknown TimeWaste ordinal: " + ordinal);
            }
        }

        @Override
        public String toString() {
            // Uses the same level_ labels as Tempo, so equal levels of the two enums display
            // identical text.
            switch (this) {
                case Low: {
                    return ResourceStrings.getString(StringIds.level_low);
                }
                case Normal: {
                    return ResourceStrings.getString(StringIds.level_normal);
                }
                case High: {
                    return ResourceStrings.getString(StringIds.level_high);
                }
            }
            throw new IllegalStateException("An unknown TimeWaste: " + name());
        }
    }

    public enum Tackling {
        Easy,
        Normal,
        Aggressive;

        /**
         * 0 is Easy, 1 is Normal, 2 is Aggressive; anything else throws.
         */
        public static Tackling fromOrdinal(int ordinal) {
            if (ordinal == Tackling.Easy.ordinal()) {
                return Tackling.Easy;
            } else if (ordinal == Tackling.Normal.ordinal()) {
                return Tackling.Normal;
            } else if (ordinal == Tackling.Aggressive.ordinal()) {
                return Tackling.Aggressive;
            } else {
                throw new IllegalArgumentException("An unknown tackling ordinal: " + ordinal);
            }
        }

        @Override
        public String toString() {
            switch (this) {
                case Easy: {
                    return ResourceStrings.getString(StringIds.tackling_easy);
                }
                case Normal: {
                    return ResourceStrings.getString(StringIds.tackling_normal);
                }
                case Aggressive: {
                    return ResourceStrings.getString(StringIds.tackling_aggressive);
                }
            }
            throw new IllegalStateException("An unknown Tackling: " + name());
        }
    }

    public enum Marking {
        ManToMan,
        Zonal;

        /**
         * With two constants, only 0 and 1 are accepted.
         */
        public static Marking fromOrdinal(int ordinal) {
            if (ordinal == Marking.ManToMan.ordinal()) {
                return Marking.ManToMan;
            } else if (ordinal == Marking.Zonal.ordinal()) {
                return Marking.Zonal;
            } else {
                throw new IllegalArgumentException("An unknown marking ordinal: " + ordinal);
            }
        }

        @Override
        public String toString() {
            switch (this) {
                case ManToMan: {
                    return ResourceStrings.getString(StringIds.marking_man_to_man);
                }
                case Zonal: {
                    return ResourceStrings.getString(StringIds.marking_zonal);
                }
            }
            throw new IllegalStateException("An unknown Marking: " + name());
        }
    }

    public enum Passing {
        Short,
        Long,
        Direct,
        Balanced;

        /**
         * Accepts ordinals 0 to 3, with Balanced last at 3.
         */
        public static Passing fromOrdinal(int ordinal) {
            if (ordinal == Passing.Short.ordinal()) {
                return Passing.Short;
            } else if (ordinal == Passing.Long.ordinal()) {
                return Passing.Long;
            } else if (ordinal == Passing.Direct.ordinal()) {
                return Passing.Direct;
            } else if (ordinal == Passing.Balanced.ordinal()) {
                return Passing.Balanced;
            } else {
                throw new IllegalArgumentException("An unknown Passing ordinal: " + ordinal);
            }
        }

        @Override
        public String toString() {
            // Balanced shares the balanced string with Direction and Finishing.
            switch (this) {
                case Short: {
                    return ResourceStrings.getString(StringIds.passing_short);
                }
                case Long: {
                    return ResourceStrings.getString(StringIds.passing_long);
                }
                case Direct: {
                    return ResourceStrings.getString(StringIds.passing_direct);
                }
                case Balanced: {
                    return ResourceStrings.getString(StringIds.balanced);
                }
            }
            throw new IllegalStateException("An unknown Passing: " + name());
        }
    }

    public enum Direction {
        LeftFlank,
        Middle,
        RightFlank,
        BothFlanks,
        Balanced;

        /**
         * Accepts ordinals 0 to 4.
         */
        public static Direction fromOrdinal(int ordinal) {
            if (ordinal == Direction.LeftFlank.ordinal()) {
                return Direction.LeftFlank;
            } else if (ordinal == Direction.Middle.ordinal()) {
                return Direction.Middle;
            } else if (ordinal == Direction.RightFlank.ordinal()) {
                return Direction.RightFlank;
            } else if (ordinal == Direction.BothFlanks.ordinal()) {
                return Direction.BothFlanks;
            } else if (ordinal == Direction.Balanced.ordinal()) {
                return Direction.Balanced;
            } else {
                throw new IllegalArgumentException("An unknown direction ordinal: " + ordinal);
            }
        }

        @Override
        public String toString() {
            switch (this) {
                case LeftFlank: {
                    return ResourceStrings.getString(StringIds.direction_left_flank);
                }
                case Middle: {
                    return ResourceStrings.getString(StringIds.direction_middle);
                }
                case RightFlank: {
                    return ResourceStrings.getString(StringIds.direction_right_flank);
                }
                case BothFlanks: {
                    return ResourceStrings.getString(StringIds.direction_both_flanks);
                }
                case Balanced:
                    return ResourceStrings.getString(StringIds.balanced);
            }
            throw new IllegalStateException("An unknown Direction: " + name());
        }
    }

    public enum Finishing {
        DribbleInBox,
        LongShot,
        Balanced;

        /**
         * Accepts ordinals 0 to 2.
         */
        public static Finishing fromOrdinal(int ordinal) {
            if (ordinal == Finishing.DribbleInBox.ordinal()) {
                return Finishing.DribbleInBox;
            } else if (ordinal == Finishing.LongShot.ordinal()) {
                return Finishing.LongShot;
            } else if (ordinal == Finishing.Balanced.ordinal()) {
                return Finishing.Balanced;
            } else {
                throw new IllegalArgumentException("An unknown finishing ordinal: " + ordinal);
            }
        }

        @Override
        public String toString() {
            switch (this) {
                case DribbleInBox: {
                    return ResourceStrings.getString(StringIds.finishing_dribble_in_box);
                }
                case LongShot: {
                    return ResourceStrings.getString(StringIds.finishing_long_shot);
                }
                case Balanced: {
                    return ResourceStrings.getString(StringIds.balanced);
                }
            }
            throw new IllegalStateException("An unknown Finishing: " + name());
        }
    }

    /**
     * Appends key, ':', value and '-' for each entry, then drops the trailing '-'. For example,
     * ids 3 and 8 mapped to positions P and Q give "3:P-8:Q", in HashMap iteration order. The map
     * must hold at least one entry, because on an empty builder deleteCharAt(-1) throws. The text
     * then goes through setPositionsSpec, which parses values with Position.valueOf, so each
     * value's string form must equal its constant name. positions is replaced by a freshly parsed
     * map.
     */
    private void serializePositions() {
        StringBuilder sb = new StringBuilder();
        for (Object i : positions.entrySet()) {
            Map.Entry<Integer, Position> e = (Map.Entry<Integer, Position>)i;
            sb.append(e.getKey());
            sb.append(":");
            sb.append(e.getValue());
            sb.append("-");
        }
        sb.deleteCharAt(sb.length() - 1);
        setPositionsSpec(sb.toString());
    }

    /**
     * Must read in exactly the order writeToParcel writes. positionsSpec goes through
     * setPositionsSpec, which rebuilds the positions map from it. valueOf throws for a null or
     * unknown name.
     */
    private void readFromParcel(Parcel in) {
        this.lineupId = in.readInt();
        // clubId is read before the spec, so an exception thrown by setPositionsSpec for a bad
        // pair reports the right club id.
        this.clubId = in.readInt();
        this.name = in.readString();
        setPositionsSpec(in.readString());
        // Each list is rebuilt with Player2.CREATOR as separate objects. After a round trip, a
        // substitute and its entry in players are distinct instances, and the code here matches
        // them by getMarking() id.
        players = in.createTypedArrayList(Player2.CREATOR);
        substitutes = in.createTypedArrayList(Player2.CREATOR);
        this.roleMask = in.readLong();
        this.tempo = Tempo.valueOf(in.readString());
        this.attack = in.readInt();
        this.midfield = in.readInt();
        this.defense = in.readInt();
        this.goalkeeping = in.readInt();
        this.timeWaste = TimeWaste.valueOf(in.readString());
        this.tackling = Tackling.valueOf(in.readString());
        this.marking = Marking.valueOf(in.readString());
        this.passing = Passing.valueOf(in.readString());
        this.direction = Direction.valueOf(in.readString());
        this.finishing = Finishing.valueOf(in.readString());
    }

    public int getGoalkeeping() {
        return goalkeeping;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Direction getDirection() {
        return direction;
    }

    public void setSubstitutes(ArrayList team) {
        this.substitutes = team;
    }

    // spec format: "playerId:POSITION" pairs joined by "-"
    public void setPositionsSpec(String spec) {
        this.positionsSpec = spec;
        // The map is always replaced, never merged. A null spec leaves it empty, but "" throws,
        // because it splits into one empty pair.
        this.positions = new HashMap();
        if (spec != null) {
            for (String pair : spec.split("-")) {
                String[] items = pair.split(":");
                // Each pair needs exactly one ':', so "9" or "9:x:y" throws. parseInt and valueOf
                // also throw on a bad id or an unknown name. In that case the map is left partly
                // filled, while positionsSpec already holds the new text.
                if (items.length != 2)
                    throw new IllegalArgumentException("Invalid value for SelectedPlayer:Position pair:" + pair + " for club with id: " + this.clubId);
                positions.put(Integer.parseInt(items[0]), Position.valueOf(items[1]));
            }
        }
    }

    public Finishing getFinishing() {
        return finishing;
    }

    /**
     * The tactics as one string, so the state last saved on the server can be compared with the
     * current one.
     */
    public String getSnapshot() {
        // The enums enter through their overridden toString, so localized labels appear instead of
        // constant names. Two snapshots therefore compare equal only when built with the same
        // label strings.
        return positionsSpec + "|" + roleMask + "|" + tempo + "|" + attack + "|" + midfield + "|" + defense + "|"
                + goalkeeping + "|" + timeWaste + "|" + tackling + "|" + marking + "|" + passing + "|" + direction + "|"
                + finishing;
    }

    public void setSavedSnapshot(String savedSnapshot) {
        this.savedSnapshot = savedSnapshot;
    }

    public int getLineupId() {
        return lineupId;
    }

    public void setRoleMask(long roleMask) {
        this.roleMask = roleMask;
    }

    public Marking getMarking() {
        return marking;
    }

    public Passing getPassing() {
        return passing;
    }

    public void setTackling(Tackling tackling) {
        this.tackling = tackling;
    }

    public int getMidfield() {
        return midfield;
    }

    public void setTempo(Tempo tempo) {
        this.tempo = tempo;
    }

    /**
     * Returns the first player in players whose getMarking() equals id. An id of 0 or below, or a
     * null list, gives null without scanning.
     */
    public Player2 findPlayerById(int id) {
        if (id <= 0 || getPlayers() == null)
            return null;
        for (Object player : getPlayers()) {
            Player2 p = (Player2)player;
            if (p.getMarking() == id)
                return p;
        }
        return null;
    }

    /**
     * Reverse lookup. It takes the first map entry holding the same Position constant, then finds
     * the player with that id. If several ids share a position, the one returned follows HashMap
     * iteration order.
     */
    public Player2 findPlayerByPosition(Position position){
        if (positions == null || players == null)
            return null;
        int playerId = -1;
        for (Object i : positions.entrySet()){
            Map.Entry<Integer, Position> e = (Map.Entry<Integer, Position>)i;
            if (position == e.getValue()) {
                playerId = e.getKey();
                break;
            }
        }
        // -1 marks that no entry matched, so no scan of players takes place.
        if (playerId == -1)
            return null;
        for (Object player : players){
            Player2 p = (Player2)player;
            if (p.getMarking() == playerId)
                return p;
        }
        return null;
    }

    public void setTimeWaste(TimeWaste timeWaste) {
        this.timeWaste = timeWaste;
    }

    /**
     * An absent key or a null map gives Position.NONE instead of null.
     */
    public Position getPositionOf(int preferredSelectedPlayerId) {
        Position result = Position.NONE;
        if (this.positions != null && positions.containsKey(preferredSelectedPlayerId))
            result = (Position)positions.get(preferredSelectedPlayerId);
        return result;
    }

    public ArrayList getPlayers() {
        return players;
    }

    /**
     * Exchanges the two players' map entries. A player without an entry reads as NONE. So swapping
     * an assigned player with an unassigned one gives the assigned player NONE and the other the
     * old position, and NONE is then written into the spec. positions must be non-null.
     */
    public void swapPositions(Player2 p1, Player2 p2) {
        Position p1Pos = getPositionOf(p1.getMarking());
        Position p2Pos = getPositionOf(p2.getMarking());
        positions.put(p1.getMarking(), p2Pos);
        positions.put(p2.getMarking(), p1Pos);
        serializePositions();
    }

    public ArrayList getSubstitutes() {
        return substitutes;
    }

    public String getPositionsSpec() {
        return positionsSpec;
    }

    public long getRoleMask() {
        return roleMask;
    }

    /**
     * Collects players whose getHeight() and getFinishing() both return 0 and that have no map
     * entry, in a new list each call. removeSubstitute sets height 1 on the removed player, which
     * keeps that player out of this list. positions must be non-null whenever players has
     * elements.
     */
    public ArrayList getUnassignedPlayers() {
        ArrayList result = new ArrayList();
        if (this.players != null) {
            for (Object entry : players) {
                Player2 p = (Player2)entry;
                if (p.getHeight() == 0 && p.getFinishing() == 0 && !positions.containsKey(p.getMarking()))
                    result.add(p);
            }
        }
        return result;
    }

    public Tackling getTackling() {
        return tackling;
    }

    public Tempo getTempo() {
        return tempo;
    }

    public TimeWaste getTimeWaste() {
        return timeWaste;
    }

    /**
     * Moves current's position to other, removes current from substitutes and appends other at the
     * end. If current has no map entry, nothing changes. players is left untouched, and the
     * removal relies on Player2.equals.
     */
    public void replacePlayer(Player2 current, Player2 other) {
        if (positions.containsKey(current.getMarking())) {
            Position position = (Position)positions.remove(current.getMarking());
            positions.put(other.getMarking(), position);
            getSubstitutes().remove(current);
            getSubstitutes().add(other);
            serializePositions();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field by reference. The two lists and the map are then copied,
        // so adding or removing entries on the clone leaves the original alone, while the Player2
        // objects and strings stay shared. All three collections must be non-null.
        Lineup result = (Lineup)super.clone();
        result.players = new ArrayList(this.players);
        result.substitutes = new ArrayList(this.substitutes);
        result.positions = new HashMap(this.positions);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds the spec, and through it the map, from substitutes only. Ids not among the
     * substitutes lose their position. Every substitute needs a map entry, or name() is called on
     * null. With no substitutes the spec becomes null, which setPositionsSpec turns into an empty
     * map.
     */
    public void serializeSubstitutes() {
        StringBuilder sb = new StringBuilder();
        // Walks substitutes in list order, so the spec follows that order. For example, ids 4 then
        // 9 give "4:name-9:name", with '-' only between pairs.
        for (int i = 0; i < substitutes.size(); i++) {
            Player2 p = (Player2)substitutes.get(i);
            sb.append(p.getMarking());
            sb.append(":");
            sb.append(((Position)positions.get(p.getMarking())).name());
            if (i < substitutes.size() - 1)
                sb.append("-");
        }
        setPositionsSpec(substitutes.isEmpty() ? null : sb.toString());
    }

    /**
     * Removes the first substitute with the same getMarking() id. It then clears that player's
     * Position bits from roleMask (roleMask 0b110 with mask 0b010 leaves 0b100) and rebuilds the
     * positions from the remaining substitutes. If a substitute was removed, the matching entry in
     * players gets height 1; if none matched, nothing changes.
     */
    public void removeSubstitute(Player2 selectedPlayer) {
        Player2 p = null;
        for (int j = 0; j < substitutes.size(); j++) {
            if (((Player2)substitutes.get(j)).getMarking() == selectedPlayer.getMarking()) {
                p = (Player2)substitutes.get(j);
                substitutes.remove(j);
                // Read before serializeSubstitutes, which drops this entry. The substitute must
                // have a map entry, or getMask is called on null.
                Position position = (Position)positions.get(p.getMarking());
                roleMask &= ~position.getMask();
                serializeSubstitutes();
                break;
            }
        }
        if (p != null) {
            for (int i = 0; i < players.size(); i++) {
                if (((Player2)players.get(i)).getMarking() == selectedPlayer.getMarking()) {
                    ((Player2)players.get(i)).setHeight(1);
                    break;
                }
            }
        }
    }

    public void setAttack(int attack) {
        this.attack = attack;
    }

    /**
     * Adds or overwrites the player's entry and appends to substitutes without a duplicate check,
     * then rewrites the spec and map.
     */
    public void addSubstitute(Player2 player, Position position) {
        positions.put(player.getMarking(), position);
        getSubstitutes().add(player);
        serializePositions();
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public void setDefense(int defense) {
        this.defense = defense;
    }

    public void setGoalkeeping(int goalkeeping) {
        this.goalkeeping = goalkeeping;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setFinishing(Finishing finishing) {
        this.finishing = finishing;
    }

    public void setLineupId(int lineupId) {
        this.lineupId = lineupId;
    }

    /**
     * Overwrites any existing entry for the id, whether or not that id belongs to a listed player,
     * then rewrites the spec and map.
     */
    public void setPositionOf(int receiverId, Position receiverPos) {
        positions.put(receiverId, receiverPos);
        serializePositions();
    }

    public int getAttack() {
        return attack;
    }

    public void setMarking(Marking marking) {
        this.marking = marking;
    }

    public int getClubId() {
        return clubId;
    }

    public void setPassing(Passing passing) {
        this.passing = passing;
    }

    public int getDefense() {
        return defense;
    }

    public void setMidfield(int midfield) {
        this.midfield = midfield;
    }

    /**
     * The list is stored as given, not copied. substitutes is rebuilt only when positionsSpec is
     * already set; otherwise it keeps its old list. Players are kept in players order when their
     * id matches the id part of any pair. For example, a spec with ids 4 and 9 and players with
     * ids 9, 2, 4 gives substitutes for 9 and 4.
     */
    public void setPlayers(ArrayList players) {
        this.players = players;
        // also update substitutes
        if (players != null && positionsSpec != null) {
            setSubstitutes(new ArrayList());
            String[] rolePositionPairs = positionsSpec.split("-");
            for (Object entry : players) {
                Player2 p = (Player2)entry;
                for (String rpPair : rolePositionPairs) {
                    String[] rpPairItems = rpPair.split(":");
                    // The id is parsed on every comparison, and a non-numeric id part throws
                    // NumberFormatException.
                    if (p.getMarking() == Integer.parseInt(rpPairItems[0])) {
                        getSubstitutes().add(p);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written by name() because toString is localized and readFromParcel rebuilds
        // them with valueOf. A null enum field throws here. positions is not written, since the
        // reader rebuilds it from positionsSpec, and savedSnapshot is not written either.
        dest.writeInt(this.lineupId);
        dest.writeInt(this.clubId);
        dest.writeString(this.name);
        dest.writeString(this.positionsSpec);
        dest.writeTypedList(this.players);
        dest.writeTypedList(this.substitutes);
        dest.writeLong(this.roleMask);
        dest.writeString(this.tempo.name());
        dest.writeInt(this.attack);
        dest.writeInt(this.midfield);
        dest.writeInt(this.defense);
        dest.writeInt(this.goalkeeping);
        dest.writeString(this.timeWaste.name());
        dest.writeString(this.tackling.name());
        dest.writeString(this.marking.name());
        dest.writeString(this.passing.name());
        dest.writeString(this.direction.name());
        dest.writeString(this.finishing.name());
    }

    public Lineup() {
    }

    /**
     * All state comes from readFromParcel. Fields not parceled keep their Java defaults, so
     * savedSnapshot ends up null.
     */
    protected Lineup(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<Lineup> CREATOR = new Creator<Lineup>() {
        @Override
        public Lineup createFromParcel(Parcel source) {
            return new Lineup(source);
        }

        @Override
        public Lineup[] newArray(int size) {
            return new Lineup[size];
        }
    };
}
