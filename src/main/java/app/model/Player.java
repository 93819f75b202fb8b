/*
 * Holds a footballer's attributes, statistics and reputation as a Parcelable model with a getter
 * and setter per field. writeToParcel and readFromParcel move all 29 fields in one fixed order
 * through those accessors. The reputation crosses the parcel as its integer value, which
 * Reputation.fromValue turns back into a tier on read. Players compare by reputation value with
 * the highest first, and the nested Reputation enum maps value bands to tiers and supplies
 * localized labels through ResourceStrings.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import resources.Res;
import app.text.ResourceStrings;

public class Player implements Parcelable, Comparable {
    private String name;
    private int age;
    private String nationality;
    private int shirtNumber;
    private int pace;
    private int shooting;
    private int passing;
    private int dribbling;
    private int defending;
    private int physical;
    private int stamina;
    private int form;
    private String nickname;
    private int contractYears;
    private int salary;
    private int wage;
    private int marketValue;
    private int potential;
    private int injuryDays;
    private int suspensionDays;
    private String preferredFoot;
    private int goals;
    private int assists;
    private int yellowCards;
    private int redCards;
    /**
     * Must be set before writeToParcel or any comparison, because both call methods on it.
     */
    private Player.Reputation reputation;
    private int matches;
    private int cleanSheets;
    private int morale;

    public int getPace() {
        return this.pace;
    }

    public void setPhysical(int physical) {
        this.physical = physical;
    }

    public int getShooting() {
        return this.shooting;
    }

    public void setStamina(int stamina) {
        this.stamina = stamina;
    }

    public int getPassing() {
        return this.passing;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public int getDribbling() {
        return this.dribbling;
    }

    public int getDefending() {
        return this.defending;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPhysical() {
        return this.physical;
    }

    public void setContractYears(int contractYears) {
        this.contractYears = contractYears;
    }

    public void setMarketValue(int marketValue) {
        this.marketValue = marketValue;
    }

    public int getStamina() {
        return this.stamina;
    }

    public int getForm() {
        return this.form;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setPotential(int potential) {
        this.potential = potential;
    }

    public int getContractYears() {
        return this.contractYears;
    }

    public int getMarketValue() {
        return this.marketValue;
    }

    public void setSalary(int salary) {
        this.salary = salary;
    }

    public void setWage(int wage) {
        this.wage = wage;
    }

    public void setInjuryDays(int injuryDays) {
        this.injuryDays = injuryDays;
    }

    public void setSuspensionDays(int suspensionDays) {
        this.suspensionDays = suspensionDays;
    }

    public int getPotential() {
        return this.potential;
    }

    public void setPreferredFoot(String preferredFoot) {
        this.preferredFoot = preferredFoot;
    }

    public void setGoals(int goals) {
        this.goals = goals;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public int getWage() {
        return this.wage;
    }

    public void setYellowCards(int yellowCards) {
        this.yellowCards = yellowCards;
    }

    public void setRedCards(int redCards) {
        this.redCards = redCards;
    }

    public void setReputation(Player.Reputation reputation) {
        this.reputation = reputation;
    }

    public void setMatches(int matches) {
        this.matches = matches;
    }

    public int getInjuryDays() {
        return this.injuryDays;
    }

    public void setCleanSheets(int cleanSheets) {
        this.cleanSheets = cleanSheets;
    }

    public int getSuspensionDays() {
        return this.suspensionDays;
    }

    public void setMorale(int morale) {
        this.morale = morale;
    }

    public String getPreferredFoot() {
        return this.preferredFoot;
    }

    public int getGoals() {
        return this.goals;
    }

    public int getAssists() {
        return this.assists;
    }

    public int getYellowCards() {
        return this.yellowCards;
    }

    public int getRedCards() {
        return this.redCards;
    }

    public Player.Reputation getReputation() {
        return this.reputation;
    }

    public int getMatches() {
        return this.matches;
    }

    public int getCleanSheets() {
        return this.cleanSheets;
    }

    public int getMorale() {
        return this.morale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value goes through its getter, and the order must match readFromParcel exactly;
     * Parcel.writeString accepts null, so the string fields may be unset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getName());
        dest.writeInt(this.getAge());
        dest.writeString(this.getNationality());
        dest.writeInt(this.getShirtNumber());
        dest.writeInt(this.getPace());
        dest.writeInt(this.getShooting());
        dest.writeInt(this.getPassing());
        dest.writeInt(this.getDribbling());
        dest.writeInt(this.getDefending());
        dest.writeInt(this.getPhysical());
        dest.writeInt(this.getStamina());
        dest.writeInt(this.getForm());
        dest.writeString(this.getNickname());
        dest.writeInt(this.getContractYears());
        dest.writeInt(this.getSalary());
        dest.writeInt(this.getWage());
        dest.writeInt(this.getMarketValue());
        dest.writeInt(this.getPotential());
        dest.writeInt(this.getInjuryDays());
        dest.writeInt(this.getSuspensionDays());
        dest.writeString(this.getPreferredFoot());
        dest.writeInt(this.getGoals());
        dest.writeInt(this.getAssists());
        dest.writeInt(this.getYellowCards());
        dest.writeInt(this.getRedCards());
        // Only the number is written, not the tier; on read, fromValue derives the tier from it,
        // so 150 comes back as Good.
        dest.writeInt(this.getReputation().getScore());
        dest.writeInt(this.getMatches());
        dest.writeInt(this.getCleanSheets());
        dest.writeInt(this.getMorale());
    }

    public Player() {
    }

    /**
     * Construction from a parcel goes through CREATOR, and this delegates to readFromParcel so
     * both share one read order.
     */
    private Player(Parcel in) {
        this.readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        this.setName(in.readString());
        this.setAge(in.readInt());
        this.setNationality(in.readString());
        this.setShirtNumber(in.readInt());
        this.setPace(in.readInt());
        this.setShooting(in.readInt());
        this.setPassing(in.readInt());
        this.setDribbling(in.readInt());
        this.setDefending(in.readInt());
        this.setPhysical(in.readInt());
        this.setStamina(in.readInt());
        this.setForm(in.readInt());
        this.setNickname(in.readString());
        this.setContractYears(in.readInt());
        this.setSalary(in.readInt());
        this.setWage(in.readInt());
        this.setMarketValue(in.readInt());
        this.setPotential(in.readInt());
        this.setInjuryDays(in.readInt());
        this.setSuspensionDays(in.readInt());
        this.setPreferredFoot(in.readString());
        this.setGoals(in.readInt());
        this.setAssists(in.readInt());
        this.setYellowCards(in.readInt());
        this.setRedCards(in.readInt());
        // The tier is recomputed here from the stored number, and the number is kept on the
        // returned constant.
        this.setReputation(Player.Reputation.fromValue(in.readInt()));
        this.setMatches(in.readInt());
        this.setCleanSheets(in.readInt());
        this.setMorale(in.readInt());
    }

    /**
     * Android looks up this exact static field name to recreate Players and arrays of them from a
     * parcel.
     */
    public static final Creator<Player> CREATOR = new Creator<Player>() {
        public Player createFromParcel(Parcel source) {
            return new Player(source);
        }

        public Player[] newArray(int size) {
            return new Player[size];
        }
    };

    public int getSalary() {
        return this.salary;
    }

    @Override
    public int compareTo(Object another) {
        // The cast throws ClassCastException when another is not a Player.
        return this.compareReputation((Player) another);
    }

    /**
     * Returns the other player's value minus this one's (getScore and getValue read the same
     * field), so higher values sort first; for example, this at 100 against another at 500 gives
     * 400, which places this after the other. Unknown's 999999 therefore sorts ahead of every
     * band, and differences near the int limits can overflow and flip the sign.
     */
    public int compareReputation(Player another) {
        return another.getReputation().getScore() - getReputation().getValue();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public void setShirtNumber(int shirtNumber) {
        this.shirtNumber = shirtNumber;
    }

    public String getName() {
        return this.name;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public int getAge() {
        return this.age;
    }

    public void setShooting(int shooting) {
        this.shooting = shooting;
    }

    public String getNationality() {
        return this.nationality;
    }

    public void setPassing(int passing) {
        this.passing = passing;
    }

    public int getShirtNumber() {
        return this.shirtNumber;
    }

    public void setDribbling(int dribbling) {
        this.dribbling = dribbling;
    }

    public void setDefending(int defending) {
        this.defending = defending;
    }

    /**
     * Tiers listed from Unknown upward; fromValue picks one from a raw value and stores that value
     * on it.
     */
    public enum Reputation {
        Unknown,
        Bad,
        Mediocre,
        OK,
        Good,
        VeryGood,
        Excellent,
        WorldClass,
        Legend;

        /**
         * The raw value behind the tier, which both getValue and getScore return.
         */
        private int value;

        /**
         * Each band excludes its upper bound: below -57 is Bad, -57 to -1 Mediocre, 0 to 56 OK, 57
         * to 199 Good, 200 to 499 VeryGood, 500 to 999 Excellent, 1000 to 1999 WorldClass, and
         * 2000 or more Legend; for example, 57 gives Good and -57 gives Mediocre.
         */
        public static Player.Reputation fromValue(int value) {
            Player.Reputation result;

            // 999999 marks a reputation that is not known
            if (value == 999999) {
                // This check must come before the bands, because 999999 would otherwise land in
                // Legend.
                result = Player.Reputation.Unknown;
            } else if (value < -57) {
                result = Player.Reputation.Bad;
            } else if (value < 0) {
                result = Player.Reputation.Mediocre;
            } else if (value < 57) {
                result = Player.Reputation.OK;
            } else if (value < 200) {
                result = Player.Reputation.Good;
            } else if (value < 500) {
                result = Player.Reputation.VeryGood;
            } else if (value < 1000) {
                result = Player.Reputation.Excellent;
            } else if (value < 2000) {
                result = Player.Reputation.WorldClass;
            } else {
                result = Player.Reputation.Legend;
            }

            // Keeping the value on the chosen constant lets writeToParcel write it back out
            // through getScore.
            result.setValue(value);

            return result;
        }

        public int getValue() {
            return this.value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getScore() {
            return this.value;
        }

        /**
         * Returns localized text rather than the constant's name, so code that needs the
         * identifier must use name(); the final throw is reached only by a constant that has no
         * case here.
         */
        public String toString() {
            switch (this) {
                case Unknown: {
                    return ResourceStrings.getString(Res.reputationUnknown);
                }
                case Bad: {
                    return ResourceStrings.getString(Res.reputationBad);
                }
                case Mediocre: {
                    return ResourceStrings.getString(Res.reputationMediocre);
                }
                case OK: {
                    return ResourceStrings.getString(Res.reputationOk);
                }
                case Good: {
                    return ResourceStrings.getString(Res.reputationGood);
                }
                case VeryGood: {
                    return ResourceStrings.getString(Res.reputationVeryGood);
                }
                case Excellent: {
                    return ResourceStrings.getString(Res.reputationExcellent);
                }
                case WorldClass: {
                    return ResourceStrings.getString(Res.reputationWorldClass);
                }
                case Legend: {
                    return ResourceStrings.getString(Res.reputationLegend);
                }
            }

            throw new IllegalArgumentException("An unknown reputation: " + this.name());
        }
    }
}
