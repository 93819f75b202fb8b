/*
 * Lists the eleven home tabs, maps an integer index to a tab, and gives each tab its icon and
 * title resource. The first three tabs return -1 from both lookups, marking them as having no icon
 * or title resource of their own.
 */
package app.home;

import app.R;

public enum HomeTab {
    NextMatch,
    Season,
    PreviousMatch,
    Team,
    Schedule,
    Transfers,
    News,
    Friendly,
    Facilities,
    HallOfFame,
    Finances;

    /**
     * Indices follow declaration order, so 4 gives Schedule and anything outside 0 to 10 throws
     * IllegalArgumentException; reordering the constants means updating these cases to match.
     */
    public static HomeTab fromIndex(int index) {
        switch (index) {
            case 0:
                return NextMatch;
            case 1:
                return Season;
            case 2:
                return PreviousMatch;
            case 3:
                return Team;
            case 4:
                return Schedule;
            case 5:
                return Transfers;
            case 6:
                return News;
            case 7:
                return Friendly;
            case 8:
                return Facilities;
            case 9:
                return HallOfFame;
            case 10:
                return Finances;
            default:
                throw new IllegalArgumentException("Unknown HomeTab: " + index);
        }
    }

    public int getIconRes() {
        switch (this) {
            case NextMatch:
            case Season:
            case PreviousMatch:
                // -1 is not a valid resource id, so callers must check for it before loading a
                // drawable.
                return -1;
            case Team:
                return R.drawable.ic_home_tab_team;
            case Schedule:
                return R.drawable.ic_home_tab_schedule;
            case Transfers:
                return R.drawable.ic_home_tab_transfers;
            case News:
                return R.drawable.ic_home_tab_news;
            case Friendly:
                return R.drawable.ic_home_tab_friendly;
            case Facilities:
                return R.drawable.ic_home_tab_facilities;
            case HallOfFame:
                return R.drawable.ic_home_tab_hall_of_fame;
            case Finances:
                return R.drawable.ic_home_tab_finances;
            // Every constant has a case above, so 0 is returned only if a new constant is added
            // without one.
            default:
                return 0;
        }
    }

    public int getTitleRes() {
        switch (this) {
            case NextMatch:
            case Season:
            case PreviousMatch:
                // Same -1 marker as getIconRes for the three tabs without a title string.
                return -1;
            case Team:
                return R.string.home_tab_team;
            case Schedule:
                return R.string.home_tab_schedule;
            case Transfers:
                return R.string.home_tab_transfers;
            case News:
                return R.string.home_tab_news;
            case Friendly:
                return R.string.home_tab_friendly;
            case Facilities:
                return R.string.home_tab_facilities;
            case HallOfFame:
                return R.string.home_tab_hall_of_fame;
            case Finances:
                return R.string.home_tab_finances;
            default:
                return 0;
        }
    }
}
