/*
 * Holds one fixture's schedule, score and goal events, and works out from its date text and two
 * clock readings whether it is yet to start, about to start, running or over. The date text is
 * parsed on demand for status, labels and sorting. startMillis and resumeMillis, set together
 * through setTimes, let the status advance with local elapsed time. The whole object, including
 * teams, goal events and phase, travels between Android components as a Parcel, with writeToParcel
 * and readFromParcel using one fixed field order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.helpers.DateUtils;
import app.resources.ResourceIds2;
import app.text.ResourceStrings;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class Match implements Parcelable {
    private int matchId;
    private int round;
    private String dateText;
    private int homeScore, awayScore, penaltyScore;
    private ArrayList goals;
    private boolean started;
    private boolean finished;
    private int homeGoals, awayGoals;
    private LayoutSpec homeTeam, awayTeam;
    /**
     * Per-side counts that getScoreText subtracts from the goal totals to show a second score.
     */
    private int awayAddedTime, homeAddedTime;
    private TournamentPhase phase;
    /**
     * Both are -1 from the no-arg constructor until setTimes is called. startMillis is the
     * fixture-clock time at the local moment resumeMillis, which is how getRemainingMillis and
     * computeStatus use them.
     */
    private long startMillis, resumeMillis;

    public enum MatchStatus { Unknown, Future, Pending, InProgress, Finished };

    /**
     * The end is fixed at two minutes after the parsed date, so a date of 12:00 gives an end of
     * 12:02. Every status threshold in computeStatus is measured from this instant.
     */
    public long getEndMillis() {
        return getDate().getTime() + 2 * 60 * 1000;
    }

    public int getRound() {
        return round;
    }
    public void setRound(int round) {
        this.round = round;
    }
    public void setAwayGoals(int awayGoals) {
        this.awayGoals = awayGoals;
    }
    public void setHomeGoals(int homeGoals) {
        this.homeGoals = homeGoals;
    }
    public void setAwayTeam(LayoutSpec awayTeam) {
        this.awayTeam = awayTeam;
    }
    public void setHomeTeam(LayoutSpec homeTeam) {
        this.homeTeam = homeTeam;
    }
    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }
    public void setHomeScore(int homeScore) {
        this.homeScore = homeScore;
    }
    public void setAwayScore(int awayScore) {
        this.awayScore = awayScore;
    }
    public void setGoals(ArrayList goals) {
        this.goals = goals;
    }
    public void setPenaltyScore(int penaltyScore) {
        this.penaltyScore = penaltyScore;
    }
    public void setStarted(boolean started) {
        this.started = started;
    }
    public void setFinished(boolean finished) {
        this.finished = finished;
    }
    public void setDateText(String dateText) {
        this.dateText = dateText;
    }
    public void setAwayAddedTime(int awayAddedTime) {
        this.awayAddedTime = awayAddedTime;
    }
    public void setHomeAddedTime(int homeAddedTime) {
        this.homeAddedTime = homeAddedTime;
    }
    /**
     * Null or empty text leaves the current phase unchanged instead of resetting it.
     */
    public void setPhaseFromText(String phase) {
        if (!TextUtils.isEmpty(phase)) {
            setPhase(TournamentPhase.fromKey(phase));
        }
    }
    public void setPhase(TournamentPhase phase) {
        this.phase = phase;
    }
    public void setTimes(long startMillis, long resumeMillis) {
        this.startMillis = startMillis;
        this.resumeMillis = resumeMillis;
    }

    public int getAwayScore() {
        return awayScore;
    }
    public ArrayList getGoals() {
        return goals;
    }
    public boolean isFinished() {
        return finished;
    }
    public int getPenaltyScore() {
        return penaltyScore;
    }
    public int getMatchId() {
        return matchId;
    }
    public int getHomeScore() {
        return homeScore;
    }
    public boolean isStarted() {
        return started;
    }
    public int getAwayAddedTime() {
        return awayAddedTime;
    }
    public int getHomeAddedTime() {
        return homeAddedTime;
    }
    public int getAwayGoals() {
        return awayGoals;
    }
    public int getHomeGoals() {
        return homeGoals;
    }
    public LayoutSpec getAwayTeam() {
        return awayTeam;
    }
    public LayoutSpec getHomeTeam() {
        return homeTeam;
    }
    public String getDateText() {
        return dateText;
    }
    public Date getDate() {
        return DateUtils.parseDateTime(getDateText());
    }
    public TournamentPhase getPhase() {
        return phase;
    }

    /**
     * Parses the text in the default time zone, then adds that zone's offset at the parsed
     * instant. With a +2 hour offset, a text of 12:00 yields a Date that shows locally as 14:00.
     * Returns null when the text is null or cannot be parsed; a parse error is printed, not
     * thrown.
     */
    public Date getLocalDateTime() {
        Date result = null;

        if (getDateText() != null) {
            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            try {
                Date utcDate = fmt.parse(getDateText());
                Calendar localCal = Calendar.getInstance();
                if (utcDate != null) {
                    localCal.setTime(utcDate);
                    localCal.add(Calendar.MILLISECOND, localCal.getTimeZone().getOffset(localCal.getTimeInMillis()));

                    result = localCal.getTime();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Formats the local time as day, standalone abbreviated month and time. Returns null whenever
     * getLocalDateTime does.
     */
    public String getDateLabel() {
        String label = null;

        if (getDateText() != null) {
            String format = "dd LLL / HH:mm";
            DateFormat fmt = new SimpleDateFormat(format);

            Date date = getLocalDateTime();
            if (date != null) {
                label = fmt.format(date);
            }
        }

        return label;
    }

    /**
     * The first line is the full score. When either added-time count is nonzero, a second line in
     * brackets shows the score minus those counts. With goals 3 and 2 and added time 1 and 0, the
     * text is the pattern for 3 and 2, a newline, then the pattern for 2 and 2 in brackets.
     */
    public String getScoreText() {
        String text = ResourceStrings.formatString(ResourceIds2.score_pattern, homeGoals, awayGoals);

        if (getHomeAddedTime() != 0 || getAwayAddedTime() != 0) {
            int homeRegularGoals = getHomeGoals() - getHomeAddedTime();
            int awayRegularGoals = getAwayGoals() - getAwayAddedTime();
            text += "\n(" +
                    ResourceStrings.formatString(ResourceIds2.score_pattern, homeRegularGoals, awayRegularGoals) +
                    ')';
        }
        return text;
    }

    /**
     * The finished flag wins over the clock. Without the flag, the clock estimate can still report
     * Finished once the match is more than five minutes past its end.
     */
    public MatchStatus getStatus() {
        if (isFinished()) {
            return MatchStatus.Finished;
        } else {
            return computeStatus(this, startMillis, resumeMillis);
        }
    }

    /**
     * Estimates the current fixture-clock time as startMillis plus the local time elapsed since
     * resumeMillis. If resumeMillis was 10 seconds ago, now is startMillis + 10000.
     */
    public long getRemainingMillis() {
        long skewMillis = System.currentTimeMillis() - resumeMillis;

        long nowMillis = startMillis + skewMillis;

        return getEndMillis() - nowMillis;
    }

    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getMatchId());
        dest.writeInt(getRound());
        dest.writeString(getDateText());
        dest.writeInt(getHomeScore());
        dest.writeInt(getAwayScore());
        dest.writeInt(getPenaltyScore());
        dest.writeByte((byte) (isStarted() ? 1 : 0));
        dest.writeByte((byte) (isFinished() ? 1 : 0));
        dest.writeInt(getHomeGoals());
        dest.writeInt(getAwayGoals());
        dest.writeTypedObject(getAwayTeam(), 0);
        dest.writeTypedObject(getHomeTeam(), 0);
        dest.writeInt(getAwayAddedTime());
        dest.writeInt(getHomeAddedTime());
        dest.writeTypedList(getGoals());
        // A null phase is written as the None key, so the reader always gets a string to pass to
        // fromKey.
        if (getPhase() != null) {
            dest.writeString(getPhase().toString());
        } else {
            dest.writeString(TournamentPhase.None.toString());
        }
        dest.writeLong(startMillis);
        dest.writeLong(resumeMillis);
    }

    public Match(Parcel in) {

        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        setMatchId(in.readInt());
        setRound(in.readInt());
        setDateText(in.readString());
        setHomeScore(in.readInt());
        setAwayScore(in.readInt());
        setPenaltyScore(in.readInt());
        setStarted(in.readByte() != 0);
        setFinished(in.readByte() != 0);
        setHomeGoals(in.readInt());
        setAwayGoals(in.readInt());
        setAwayTeam(in.readTypedObject(LayoutSpec.CREATOR));
        setHomeTeam(in.readTypedObject(LayoutSpec.CREATOR));
        setAwayAddedTime(in.readInt());
        setHomeAddedTime(in.readInt());
        setGoals(in.createTypedArrayList(MatchEvent.CREATOR));
        setPhase(TournamentPhase.fromKey(in.readString()));
        startMillis = in.readLong();
        resumeMillis = in.readLong();
    }

    /**
     * -1 marks both times as unset, which computeStatus treats as Unknown.
     */
    public Match() {
        startMillis = resumeMillis = -1;
    }

    /**
     * Raw Comparator: compare casts both arguments to Match, so any other type throws
     * ClassCastException.
     */
    public static class MatchDateComparator implements Comparator {
        public int compareByDate(Match o1, Match o2) {
            // Compares whole seconds. Dates 90 seconds apart give -90 when o1 is earlier, so lists
            // sort oldest first.
            int d = (int) (o1.getDate().getTime() / 1000 - o2.getDate().getTime() / 1000);
            return d;
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compareByDate((Match) o1, (Match) o2);
        }
    }
    
    /**
     * Returns Unknown unless both times are positive and the local clock is not earlier than
     * resumeMillis. Otherwise the time remaining to the end picks the status: over 3 minutes is
     * Future, over 3 seconds is Pending, over minus 5 minutes is InProgress, and anything else is
     * Finished. For example, 60000 ms remaining gives Pending and -120000 gives InProgress.
     */
    private static MatchStatus computeStatus(Match match, long startMillis, long resumeMillis) {
        MatchStatus result = MatchStatus.Unknown;

        if (startMillis > 0 && resumeMillis > 0) {
            long skewMillis = System.currentTimeMillis() - resumeMillis;
            if (skewMillis >= 0) {
                long nowMillis = startMillis + skewMillis;

                long remainingMillis = match.getEndMillis() - nowMillis;
                if (remainingMillis > 3 * 60 * 1000) {
                    result = MatchStatus.Future;
                } else if (remainingMillis > 3000) {
                    result = MatchStatus.Pending;
                } else if (remainingMillis > -5 * 60 * 1000) {
                    result = MatchStatus.InProgress;
                } else {
                    result = MatchStatus.Finished;
                }
            }
        }
        return result;
    }
}
