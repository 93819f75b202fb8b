/*
 * Holds one footballer's attributes as a mutable bean that can travel between components as a
 * Parcelable and can load its avatar image. Parceling packs all 37 int fields into one int array,
 * followed by three strings, the rating, the injury flag and three enum values. readFromParcel
 * unpacks them from the same positions, and the copy constructor reuses that round trip. Equality
 * and hashing rest on marking alone, and the nested SortOrder turns a column choice into a
 * comparator for squad lists.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import app.resources.DrawableIds;
import app.resources.ResourceIds2;
import build.BuildInfo;

import com.bumptech.glide.Glide;

import java.util.Comparator;

/**
 * A footballer, filled by ResponseParser.parsePlayerObject. The setter names are those the parser
 * calls; the parser's comments tell which server key each one holds (getMarking is the id).
 */
public class Player2 implements Parcelable {
    /**
     * These 37 ints go into the parcel array in exactly this declaration order. Adding one means
     * extending both the array literal in writeToParcel and the indices in readFromParcel.
     */
    private int marking, form, potential, age, pace, passing, dribbling, shirtNumber, height, weight;
    private int speed, strength, stamina, finishing, heading, tackling, crossing, vision, positioning;
    private int agility, reflexes, jumping, composure, goals, assists, defending, loyalty, value;
    private int scouting, fatigue, salary, bravery, workRate, aerial, ballControl, longShots, leadership;
    private String name, nationality, nickname;
    private float rating;
    private boolean injured;
    private Personality role;
    private Position position;
    private PreferredFoot preferredFoot;

    /**
     * Fields stay 0, null and false until the parser's setters fill them.
     */
    public Player2() {
    }

    /**
     * Copies every field of p.
     */
    public Player2(Player2 p) {
        // Writes p into a temporary parcel and reads it back, so every field is copied without
        // being listed a second time. Resetting the data position to 0 is what lets readFromParcel
        // start at the first value. The enum fields come back as the same constants, since Java
        // serialization resolves enums by name. The parcel is recycled afterwards.
        Parcel parcel = Parcel.obtain();
        p.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        readFromParcel(parcel);
        parcel.recycle();
    }

    protected Player2(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Indices 0 to 36 follow the field declaration order, so ints[7] is shirtNumber and ints[36]
     * is leadership. An array shorter than 37 throws ArrayIndexOutOfBoundsException.
     */
    private void readFromParcel(Parcel in) {
        int[] ints = in.createIntArray();
        marking = ints[0]; form = ints[1]; potential = ints[2]; age = ints[3]; pace = ints[4];
        passing = ints[5]; dribbling = ints[6]; shirtNumber = ints[7]; height = ints[8]; weight = ints[9];
        speed = ints[10]; strength = ints[11]; stamina = ints[12]; finishing = ints[13]; heading = ints[14];
        tackling = ints[15]; crossing = ints[16]; vision = ints[17]; positioning = ints[18]; agility = ints[19];
        reflexes = ints[20]; jumping = ints[21]; composure = ints[22]; goals = ints[23]; assists = ints[24];
        defending = ints[25]; loyalty = ints[26]; value = ints[27]; scouting = ints[28]; fatigue = ints[29];
        salary = ints[30]; bravery = ints[31]; workRate = ints[32]; aerial = ints[33]; ballControl = ints[34];
        longShots = ints[35]; leadership = ints[36];
        name = in.readString();
        nationality = in.readString();
        nickname = in.readString();
        rating = in.readFloat();
        // The flag is written as 1 or 0, and any other value reads back as false.
        injured = in.readInt() == 1;
        // The casts rely on writeToParcel having written role, position and preferredFoot in this
        // same order.
        role = (Personality) in.readSerializable();
        position = (Position) in.readSerializable();
        preferredFoot = (PreferredFoot) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of this array literal must match the indices read in readFromParcel.
        dest.writeIntArray(new int[]{marking, form, potential, age, pace, passing, dribbling, shirtNumber,
                height, weight, speed, strength, stamina, finishing, heading, tackling, crossing, vision,
                positioning, agility, reflexes, jumping, composure, goals, assists, defending, loyalty, value,
                scouting, fatigue, salary, bravery, workRate, aerial, ballControl, longShots, leadership});
        dest.writeString(name);
        dest.writeString(nationality);
        dest.writeString(nickname);
        dest.writeFloat(rating);
        dest.writeInt(injured ? 1 : 0);
        dest.writeSerializable(role);
        dest.writeSerializable(position);
        dest.writeSerializable(preferredFoot);
    }

    @Override
    public int describeContents() {
        // Nothing in this class holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Parcel looks up this static field by name to rebuild players, including inside typed lists
     * and arrays.
     */
    public static final Creator<Player2> CREATOR = new Creator<Player2>() {
        @Override
        public Player2 createFromParcel(Parcel in) {
            return new Player2(in);
        }

        @Override
        public Player2[] newArray(int size) {
            return new Player2[size];
        }
    };

    /**
     * Players are equal when their ids (getMarking) are, which parseTeamObject relies on to share
     * one instance between the full and the selected list.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Player2 && ((Player2) obj).marking == marking;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: players with the same marking share a hash, for example 17 for
        // marking 17, so a HashSet keeps only one of them.
        return marking;
    }

    public int getMarking() { return marking; }
    public void setMarking(int marking) { this.marking = marking; }
    public int getForm() { return form; }
    public void setForm(int form) { this.form = form; }
    public int getPotential() { return potential; }
    public void setPotential(int potential) { this.potential = potential; }
    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public int getPace() { return pace; }
    public void setPace(int pace) { this.pace = pace; }
    public int getPassing() { return passing; }
    public void setPassing(int passing) { this.passing = passing; }
    public String getName() { return name; }

    /** Loads the avatar, whose path the parser stores as the name, from the image server. */
    public void loadAvatar(ImageView imageView) {
        // The URL is the prefixed base string with name appended directly and no separator added.
        // Glide shows the placeholder while the image loads and ties the request to the view's
        // context.
        String url = BuildInfo.getPrefixedString(imageView.getContext(), ResourceIds2.imageBaseUrl) + name;
        Glide.with(imageView.getContext()).load(url).placeholder(DrawableIds.avatarPlaceholder).into(imageView);
    }

    public void setName(String name) { this.name = name; }
    public float getRating() { return rating; }
    public void setRating(float rating) { this.rating = rating; }
    public int getDribbling() { return dribbling; }
    public void setDribbling(int dribbling) { this.dribbling = dribbling; }
    public String getNationality() { return nationality; }
    public void setNationality(String nationality) { this.nationality = nationality; }
    public int getShirtNumber() { return shirtNumber; }
    public void setShirtNumber(int shirtNumber) { this.shirtNumber = shirtNumber; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
    public int getSpeed() { return speed; }
    public void setSpeed(int speed) { this.speed = speed; }
    public int getStrength() { return strength; }
    public void setStrength(int strength) { this.strength = strength; }
    public int getStamina() { return stamina; }
    public void setStamina(int stamina) { this.stamina = stamina; }
    public int getFinishing() { return finishing; }
    public void setFinishing(int finishing) { this.finishing = finishing; }
    public int getHeading() { return heading; }
    public void setHeading(int heading) { this.heading = heading; }
    public int getTackling() { return tackling; }
    public void setTackling(int tackling) { this.tackling = tackling; }
    public int getCrossing() { return crossing; }
    public void setCrossing(int crossing) { this.crossing = crossing; }
    public int getVision() { return vision; }
    public void setVision(int vision) { this.vision = vision; }
    public int getPositioning() { return positioning; }
    public void setPositioning(int positioning) { this.positioning = positioning; }
    public boolean isInjured() { return injured; }
    public void setInjured(boolean injured) { this.injured = injured; }
    public int getAgility() { return agility; }
    public void setAgility(int agility) { this.agility = agility; }
    public int getReflexes() { return reflexes; }
    public void setReflexes(int reflexes) { this.reflexes = reflexes; }
    public int getJumping() { return jumping; }
    public void setJumping(int jumping) { this.jumping = jumping; }
    public int getComposure() { return composure; }
    public void setComposure(int composure) { this.composure = composure; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public int getGoals() { return goals; }
    public void setGoals(int goals) { this.goals = goals; }
    public int getAssists() { return assists; }
    public void setAssists(int assists) { this.assists = assists; }
    public Personality getRole() { return role; }
    public void setRole(Personality role) { this.role = role; }
    public int getDefending() { return defending; }
    public void setDefending(int defending) { this.defending = defending; }
    public int getLoyalty() { return loyalty; }
    public void setLoyalty(int loyalty) { this.loyalty = loyalty; }
    public Position getPosition() { return position; }
    /**
     * Returns an empty label instead of throwing when no position is set.
     */
    public String getPositionLabel() { return position == null ? "" : position.name(); }
    public void setPosition(Position position) { this.position = position; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    public PreferredFoot getPreferredFoot() { return preferredFoot; }
    public void setPreferredFoot(PreferredFoot preferredFoot) { this.preferredFoot = preferredFoot; }
    public int getScouting() { return scouting; }
    public void setScouting(int scouting) { this.scouting = scouting; }
    public int getFatigue() { return fatigue; }
    public void setFatigue(int fatigue) { this.fatigue = fatigue; }
    public int getSalary() { return salary; }
    public void setSalary(int salary) { this.salary = salary; }
    public int getBravery() { return bravery; }
    public void setBravery(int bravery) { this.bravery = bravery; }
    public int getWorkRate() { return workRate; }
    public void setWorkRate(int workRate) { this.workRate = workRate; }
    public int getAerial() { return aerial; }
    public void setAerial(int aerial) { this.aerial = aerial; }
    public int getBallControl() { return ballControl; }
    public void setBallControl(int ballControl) { this.ballControl = ballControl; }
    public int getLongShots() { return longShots; }
    public void setLongShots(int longShots) { this.longShots = longShots; }
    public int getLeadership() { return leadership; }
    public void setLeadership(int leadership) { this.leadership = leadership; }

    /**
     * Column orders of the squad lists; each has a Reverse partner that reverse() swaps with.
     * The columns read the parser's fields: number (getGoals), position, name (getNickname), age,
     * average rating, games played (getHeading), salary and condition (getDefending).
     */
    public enum SortOrder {
        /**
         * The order matters: each base constant sits at an even ordinal with its Reverse partner
         * at the next odd one, and both reverse and getComparator depend on that.
         */
        Number, NumberReverse, Position, PositionReverse, Name, NameReverse, Age, AgeReverse,
        Rating, RatingReverse, Games, GamesReverse, Salary, SalaryReverse, Condition, ConditionReverse;

        /**
         * XOR with 1 flips the lowest bit of the ordinal, so Age at 6 becomes AgeReverse at 7, and
         * 7 goes back to 6.
         */
        public SortOrder reverse() {
            // Constants come in pairs, the Reverse partner right after its base order.
            return values()[ordinal() ^ 1];
        }

        /**
         * Returns a raw Comparator that is meant only for Player2 elements, so callers sorting a
         * typed list see an unchecked warning.
         */
        public Comparator getComparator() {
            // An odd ordinal marks a Reverse order, and clearing the low bit finds its base. For
            // example, SalaryReverse at 13 gives reversed true and base Salary at 12.
            final boolean reversed = (ordinal() & 1) == 1;
            final SortOrder base = values()[ordinal() & ~1];
            return new Comparator<Player2>() {
                @Override
                public int compare(Player2 lhs, Player2 rhs) {
                    // A Reverse order swaps the arguments instead of negating the result, so the
                    // base comparison is written only once.
                    return reversed ? compareBase(rhs, lhs) : compareBase(lhs, rhs);
                }

                private int compareBase(Player2 a, Player2 b) {
                    // Number has no case of its own and falls to default, which compares getGoals.
                    // Position compares enum declaration order, Name compares nicknames lexically,
                    // and Rating uses Float.compare.
                    switch (base) {
                        case Position:
                            return a.getPosition().ordinal() - b.getPosition().ordinal();
                        case Name:
                            return a.getNickname().compareTo(b.getNickname());
                        case Age:
                            // Ages 24 and 31 give -7, so in the base order the younger player
                            // sorts first.
                            return a.getAge() - b.getAge();
                        case Rating:
                            return Float.compare(a.getRating(), b.getRating());
                        case Games:
                            return a.getHeading() - b.getHeading();
                        case Salary:
                            return a.getSalary() - b.getSalary();
                        case Condition:
                            return a.getDefending() - b.getDefending();
                        default:
                            return a.getGoals() - b.getGoals();
                    }
                }
            };
        }
    }
}
