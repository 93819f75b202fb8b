/*
 * Bundles the data for one match screen into a single Parcelable so it can be passed between
 * Android components: several Match objects, Fixture and Player values, a team list and
 * notification settings. Callers fill the public fields directly. writeToParcel and the Parcel
 * constructor must handle them in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.AvailableAds;
import app.notify.NotificationSettings;

import java.util.ArrayList;

public class MatchData implements Parcelable {

    public AvailableAds league;
    public LayoutSpec homeTeam;
    public Team venue;
    public Match currentMatch, previousMatch, nextMatch, lastHomeMatch, lastAwayMatch;
    public Fixture refereeStats, homeStats, awayStats, homeSquadStats, awaySquadStats;
    public Player standings;
    /**
     * A raw list that is written with writeTypedList and read back with LayoutSpec.CREATOR, so its
     * elements must be LayoutSpec instances.
     */
    public ArrayList teams;
    public NotificationSettings forecast;

    public MatchData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(league, 0);
        dest.writeParcelable(homeTeam, 0);
        dest.writeParcelable(venue, 0);
        dest.writeTypedList(teams);
        dest.writeParcelable(currentMatch, 0);
        dest.writeParcelable(previousMatch, 0);
        dest.writeParcelable(nextMatch, 0);
        dest.writeParcelable(lastHomeMatch, 0);
        dest.writeParcelable(lastAwayMatch, 0);
        dest.writeParcelable(homeStats, 0);
        dest.writeParcelable(awayStats, 0);
        dest.writeParcelable(homeSquadStats, 0);
        dest.writeParcelable(awaySquadStats, 0);
        dest.writeParcelable(refereeStats, 0);
        dest.writeParcelable(standings, 0);
        dest.writeParcelable(forecast, 0);
    }

    protected MatchData(Parcel in) {
        // Each readParcelable uses the class loader of the field's declared type to find the
        // recorded class. Reading in any order other than writeToParcel's would misalign every
        // later field.
        league = in.readParcelable(AvailableAds.class.getClassLoader());
        homeTeam = in.readParcelable(LayoutSpec.class.getClassLoader());
        venue = in.readParcelable(Team.class.getClassLoader());
        teams = in.createTypedArrayList(LayoutSpec.CREATOR);
        currentMatch = in.readParcelable(Match.class.getClassLoader());
        previousMatch = in.readParcelable(Match.class.getClassLoader());
        nextMatch = in.readParcelable(Match.class.getClassLoader());
        lastHomeMatch = in.readParcelable(Match.class.getClassLoader());
        lastAwayMatch = in.readParcelable(Match.class.getClassLoader());
        homeStats = in.readParcelable(Fixture.class.getClassLoader());
        awayStats = in.readParcelable(Fixture.class.getClassLoader());
        homeSquadStats = in.readParcelable(Fixture.class.getClassLoader());
        awaySquadStats = in.readParcelable(Fixture.class.getClassLoader());
        refereeStats = in.readParcelable(Fixture.class.getClassLoader());
        standings = in.readParcelable(Player.class.getClassLoader());
        forecast = in.readParcelable(NotificationSettings.class.getClassLoader());
    }

    public static final Creator<MatchData> CREATOR = new Creator<MatchData>() {
        @Override
        public MatchData createFromParcel(Parcel in) {
            return new MatchData(in);
        }

        @Override
        public MatchData[] newArray(int size) {
            return new MatchData[size];
        }
    };
}
