/*
 * Holds one match's data as a Parcelable model with a getter and setter per field, and turns the
 * competition type and a day offset into a display label for the round. getRoundLabel gets a day
 * count from DateUtils and then, per CompetitionType, maps it to a matchday number or a localized
 * cup stage name from ResourceStrings, falling back to the notes field. writeToParcel and
 * readFromParcel must keep the same field order, and the nested CREATOR rebuilds instances through
 * the private Parcel constructor. A static helper sorts a raw list by layout keys, and the nested
 * enum lists the competition types and parses them by name.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.helpers.DateUtils;
import resources.Res;
import app.text.ResourceStrings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Fixture implements Parcelable {
    private int season;
    private int round;
    private int matchday;
    private String homeTeam;
    private String awayTeam;
    private int score;
    private boolean finished;
    private int attendance;
    private String notes;
    /**
     * Must be non-null before getRoundLabel or writeToParcel is called, since both dereference it.
     */
    private Fixture.CompetitionType type;

    public void setSeason(int season) {
        this.season = season;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setMatchday(int matchday) {
        this.matchday = matchday;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setAttendance(int attendance) {
        this.attendance = attendance;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setType(Fixture.CompetitionType type) {
        this.type = type;
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getSeason() {
        return this.season;
    }

    public int getMatchday() {
        return this.matchday;
    }

    public String getHomeTeam() {
        return this.homeTeam;
    }

    public String getAwayTeam() {
        return this.awayTeam;
    }

    public int getScore() {
        return this.score;
    }

    public int getAttendance() {
        return this.attendance;
    }

    public String getNotes() {
        return this.notes;
    }

    // Picks the label for the stage that falls on the given day offset of the competition.
    public String getRoundLabel(String startDate) {
        // Starting from notes means that any offset or type that no case below matches returns the
        // notes text unchanged.
        String result = this.notes;
        int daysFromStart = DateUtils.daysBetween(startDate, this.awayTeam);

        // Switching on a null enum throws NullPointerException; Friendly has no case here, so it
        // always keeps the notes text.
        switch (this.type) {
            case Championship: {
                // Offsets 0 to 18 become offset + 1 and offsets from 19 on stay as they are, so 0
                // gives matchday 1, 18 and 19 both give matchday 19, and 25 gives 25.
                if (daysFromStart >= 19) {
                    result = ResourceStrings.formatString(Res.matchdayNumberFormat, Integer.toString(daysFromStart));
                }
                else {
                    result = ResourceStrings.formatString(Res.matchdayNumberFormat, Integer.toString(daysFromStart + 1));
                }

                break;
            }
            case NationalCup: {
                // Each stage covers one or two pairs of adjacent days with one-day gaps between
                // them (2, 5, 8 and so on); an offset in a gap, below 0 or above 34 matches
                // nothing and keeps the notes text.
                switch (daysFromStart) {
                    // An empty block with no break falls through to the next case until a block
                    // sets the result, so 27, 28, 30 and 31 all reach the semi-final label.
                    case 27: {
                    } case 28: {
                    } case 30: {
                    } case 31: {
                        result = ResourceStrings.getString(Res.cupSemiFinal);
                        break;
                    }
                    // Last thirty-two spans two day pairs, 9-10 and 12-13, while the first, second
                    // and third rounds span one pair each.
                    case 9: {
                    } case 10: {
                    } case 12: {
                    } case 13: {
                        result = ResourceStrings.getString(Res.cupLastThirtyTwo);
                        break;
                    }
                    case 15: {
                    } case 16: {
                    } case 18: {
                    } case 19: {
                        result = ResourceStrings.getString(Res.cupLastSixteen);
                        break;
                    }
                    case 6: {
                    } case 7: {
                        result = ResourceStrings.getString(Res.cupThirdRound);
                        break;
                    }
                    case 3: {
                    } case 4: {
                        result = ResourceStrings.getString(Res.cupSecondRound);
                        break;
                    }
                    case 0: {
                    } case 1: {
                        result = ResourceStrings.getString(Res.cupFirstRound);
                        break;
                    }
                    // Offsets 21, 22, 24 and 25 fall through to the quarter-final label; the order
                    // in which cases are listed does not affect which one matches.
                    case 21:
                    case 22: {
                    }
                    case 24:
                    case 25: {
                        result = ResourceStrings.getString(Res.cupQuarterFinal);
                        break;
                    }
                    case 33:
                    case 34: {
                        result = ResourceStrings.getString(Res.cupFinal);
                        break;
                    }
                }

                break;
            }
            // These three types share one schedule: qualifying 0-4, last thirty-two 6-10, last
            // sixteen 12-16, quarter-finals 18-22, semi-finals 24-28 and the final 30-31.
            case CupOfChampions:
            case CupOfContenders:
            case CupOfCups:  {
                // A day such as 5, 29 or 32 lies outside every pair and leaves the notes text.
                switch (daysFromStart) {
                    case 24: {
                    }
                    case 25: {
                    }
                    case 27: {
                    }
                    case 28: {
                        result = ResourceStrings.getString(Res.cupSemiFinal);
                        break;
                    }
                    case 18:
                    case 19: {
                    }
                    case 21:
                    case 22: {
                        result = ResourceStrings.getString(Res.cupQuarterFinal);
                        break;
                    }
                    case 12:
                    case 13: {
                    }
                    case 15:
                    case 16: {
                        result = ResourceStrings.getString(Res.cupLastSixteen);
                        break;
                    }
                    case 6: {
                    }
                    case 7: {
                    }
                    case 9:
                    case 10: {
                        result = ResourceStrings.getString(Res.cupLastThirtyTwo);
                        break;
                    }
                    case 0: {
                    }
                    case 1: {
                    }
                    case 3:
                    case 4: {
                        result = ResourceStrings.getString(Res.cupQualifyingRound);
                        break;
                    }
                    case 30: {
                    }
                    case 31: {
                        result = ResourceStrings.getString(Res.cupFinal);
                        break;
                    }

                }

                break;
            }
        }

        return result;
    }

    public Fixture.CompetitionType getType() {
        return this.type;
    }

    public boolean isFinished() {
        return this.finished;
    }

    /**
     * True only when attendance exceeds 1 and the passed matchday, not the field, is below 3; for
     * example, attendance 2 with matchday 2 gives true, and attendance 1 gives false.
     */
    public boolean isEarly(int matchday) {
        return (this.attendance > 1) && (matchday < 3);
    }

    public boolean isNearEnd(int matchday) {
        // True when attendance is below 4 and the passed matchday is at least the season value
        // minus 3; for example, season 34 accepts matchday 31 and above.
        return (this.attendance < 4) && matchday >= (getSeason() - 3);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match readFromParcel field for field, because reordering either
        // side shifts every later value.
        dest.writeInt(this.season);
        dest.writeInt(this.round);
        dest.writeInt(this.matchday);
        dest.writeString(this.homeTeam);
        dest.writeString(this.awayTeam);
        dest.writeInt(this.score);
        // The boolean goes out as one byte, 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte((byte) (this.finished ? 1 : 0));
        dest.writeInt(this.attendance);
        dest.writeString(this.notes);
        // The enum does not override toString, so this writes the constant's name, which fromName
        // parses back on read.
        dest.writeString(this.type.toString());
    }

    public Fixture() {
    }

    /**
     * It delegates to readFromParcel, so CREATOR and the public method share one read order.
     */
    private Fixture(Parcel in) {
        this.readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        this.season = in.readInt();
        this.round = in.readInt();
        this.matchday = in.readInt();
        this.homeTeam = in.readString();
        this.awayTeam = in.readString();
        this.score = in.readInt();
        this.finished = in.readByte() != 0;
        this.attendance = in.readInt();
        this.notes = in.readString();
        this.type = Fixture.CompetitionType.fromName(in.readString());
    }

    /**
     * The Parcelable contract needs this exact static field name to rebuild Fixtures and arrays of
     * them.
     */
    public static final Creator<Fixture> CREATOR = new Creator<Fixture>() {
        public Fixture createFromParcel(Parcel source) {
            return new Fixture(source);
        }

        public Fixture[] newArray(int size) {
            return new Fixture[size];
        }
    };

    /**
     * Sorts the list in place; each element is cast to LayoutSpec, so an element of any other type
     * throws ClassCastException.
     */
    public static void sortFixtures(final ArrayList list) {
        Collections.sort(list, new Comparator() {
            public int compare(Object x, Object y) {
                return compareLayouts((LayoutSpec) x, (LayoutSpec) y);
            }

            // Descending order by flags, then inner width, outer width and total span B (wins).
            private int compareLayouts(LayoutSpec a, LayoutSpec b) {
                int flagsA = a.getFlags();
                int flagsB = b.getFlags();
                // A result of -1 puts a ahead of b, and it is returned when a has the larger flags
                // or wins the first tie-break key that differs.
                int result = -1;
                // When flagsA is greater, this block is skipped and -1 is returned; when flagsA is
                // smaller, the inner check fails and the result becomes 1.
                if (flagsA <= flagsB) {
                    if (a.getFlags() >= b.getFlags()) {
                        if (a.getInnerWidth() > b.getInnerWidth()) {
                            return result;
                        }
                        if (a.getInnerWidth() >= b.getInnerWidth()) {
                            if (a.getOuterWidth() > b.getOuterWidth()) {
                                return result;
                            }
                            if (a.getOuterWidth() >= b.getOuterWidth()) {
                                if (a.getTotalSpanB() > b.getTotalSpanB()) {
                                    return result;
                                }
                                if (a.getTotalSpanB() >= b.getTotalSpanB()) {
                                    // This returns 0 only when the flags, both widths and total
                                    // span B are all equal; with equal flags, inner widths 5 and 3
                                    // give -1, while 3 and 5 give 1.
                                    return 0;
                                }
                            }
                        }
                    }
                    // Every path that reaches here has b winning a key, so b sorts first.
                    result = 1;
                }
                return result;
            }
        });
    }

    public enum CompetitionType {
        Championship,
        Friendly,
        NationalCup,
        CupOfChampions,
        CupOfContenders,
        CupOfCups;

        public static Fixture.CompetitionType fromName(String name) {
            // valueOf throws IllegalArgumentException for a name that matches no constant and
            // NullPointerException for null.
            return Fixture.CompetitionType.valueOf(name);
        }
    }
}
