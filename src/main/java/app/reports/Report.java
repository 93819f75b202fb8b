/*
 * Holds one training report: title and subtitle, count and score, a type used to pair it with a
 * lineup player, and point and tag lists parsed from semicolon-separated strings. It derives two
 * labels from the same format resource, one raw label that groups reports and one date-formatted
 * label for display. It travels between components through a Parcel, written and read in a fixed
 * field order.
 */
package app.reports;

import app.helpers.DateUtils;
import app.model.Player2;
import app.resources.StringIds;
import app.text.ResourceStrings;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Model reflecting the trainee and training item.
 */
public class Report implements Parcelable {

    private int reportId;

    private String title;
    private String subtitle;
    private int count;
    private int score;

    private Player2 trainee;
    /**
     * ReportsFragment compares this with each lineup player's marking to choose the trainee.
     */
    private int type;

    private List<Point> points;

    private List<String> tags;

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTrainee(Player2 trainee) {
        this.trainee = trainee;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Parse points written as "x-y" pairs separated by semicolons.
     */
    public void setPoints(String jsonString) {
        // Input such as "3-7;10-2" gives [(3,7), (10,2)]; null gives an empty list, never null.
        // Each piece must hold two dash-separated integers, otherwise parsing throws.
        ArrayList pointsList = new ArrayList();
        if (jsonString != null) {
            String[] coordinateValues = jsonString.split(";");
            for(String coordinate : coordinateValues) {
                String[] pointValues = coordinate.split("-");
                Point item = new Point(Integer.parseInt(pointValues[0]), Integer.parseInt(pointValues[1]));
                pointsList.add(item);
            }
        }
        this.points = pointsList;
    }

    public void setTags(String jsonString) {
        ArrayList tagsList;
        if (jsonString != null) {
            // "A;B" yields ["A", "B"], and since split drops trailing empty strings "A;" yields
            // ["A"]. Copying into a new ArrayList makes the list growable, unlike the fixed-size
            // Arrays.asList view.
            String[] tagArray = jsonString.split(";");
            tagsList = new ArrayList(Arrays.asList(tagArray));
        } else {
            tagsList = new ArrayList<>();
        }
        this.tags = tagsList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public String getDisplayTitle() {
        // The raw title is passed through DateUtils, so it is expected to hold a date string.
        return DateUtils.formatDayMonthTime(title);
    }

    public String getSummary() {
        // Same pattern as getFullLabel but with the display title; a count of zero or less puts
        // the B6 string in place of the subtitle. This text fills the group header.
        if (getCount() > 0) {
            return ResourceStrings.formatString(StringIds.Ce,
                    getDisplayTitle(), getSubtitle());
        } else {
            return ResourceStrings.formatString(StringIds.Ce,
                    getDisplayTitle(), ResourceStrings.getString(StringIds.B6));
        }
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getCount() {
        return count;
    }

    public int getScore() {
        return score;
    }

    /**
     * ReportGroupAdapter groups by this label, so reports share a group when their titles match
     * and either both have a positive count with equal subtitles or both have a count of zero or
     * less.
     */
    public String getFullLabel() {
        if (getCount() > 0) {
            return ResourceStrings.formatString(StringIds.Ce,
                    getTitle(), getSubtitle());
        } else {
            return ResourceStrings.formatString(StringIds.Ce,
                    getTitle(), ResourceStrings.getString(StringIds.B6));
        }
    }

    public Player2 getTrainee() {
        return trainee;
    }

    public int getType() {
        return type;
    }

    public List<Point> getPoints() {
        return points;
    }

    public List<String> getTags() {
        return tags;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in Report(Parcel); swapping two fields would
        // shift every later value.
        dest.writeInt(reportId);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeInt(count);
        dest.writeInt(score);
        dest.writeParcelable(trainee, flags);
        dest.writeInt(type);
        dest.writeTypedList(points);
        dest.writeStringList(tags);
    }

    public Report() {
    }

    protected Report(Parcel in) {
        reportId = in.readInt();
        title = in.readString();
        subtitle = in.readString();
        count = in.readInt();
        score = in.readInt();
        // Player2's own class loader is needed to rebuild the parcelable trainee.
        trainee = (Player2) in.readParcelable(Player2.class.getClassLoader());
        type = in.readInt();
        points = in.createTypedArrayList(Point.CREATOR);
        tags = in.createStringArrayList();
    }

    public static final Creator<Report> CREATOR = new Creator<Report>() {
        @Override
        public Report createFromParcel(Parcel source) {
            return new Report(source);
        }

        @Override
        public Report[] newArray(int size) {
            return new Report[size];
        }
    };
}
