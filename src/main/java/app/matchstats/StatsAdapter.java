/*
 * Feeds a RecyclerView with one row per match statistic, each showing home and away values as two
 * opposing progress bars. Each statistic is held as a two-element array, index 0 for home and 1
 * for away. setStats takes the full matrix indexed by StatCategory ordinal, swaps in the new rows
 * and notifies only the rows whose values changed. Binding then turns each pair into percentages,
 * and the possession row shows those percentages as text in place of the raw values.
 */
package app.matchstats;

import resources.StringIds;
import app.text.ResourceStrings;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class StatsAdapter extends RecyclerView.Adapter<StatsViewHolder> {
    /**
     * Each array is [home, away]. After setStats the fields hold the caller's row arrays
     * themselves, not copies.
     */
    private int[] dribblesStats;
    private int[] passesStats;
    private int[] possessionStats;
    private int[] tacklesStats;
    private int[] foulsStats;
    private int[] interceptionsStats;
    private int[] shotsStats;
    private int[] cornersStats;

    /**
     * Possession starts at 10 against 10, an even split, so before any stats arrive its row reads
     * 50 per cent each side. The other rows start at 0 and 0, which bindBar also draws as 50/50.
     */
    public StatsAdapter() {
        possessionStats = new int[2];
        possessionStats[0] = 10;
        possessionStats[1] = 10;
        shotsStats = new int[2];
        passesStats = new int[2];
        interceptionsStats = new int[2];
        dribblesStats = new int[2];
        tacklesStats = new int[2];
        cornersStats = new int[2];
        foulsStats = new int[2];
    }

    @Override
    public void onBindViewHolder(@NonNull StatsViewHolder holder, int position) {
        bindRow(holder, position);
    }

    /**
     * Converts a pair into bar percentages that always sum to 100. Two zeros give 50/50, and a
     * single zero gives 0/100 or 100/0. Otherwise the home share is truncated: {1, 2} gives 100/3
     * = 33.3, so 33 home and 67 away. The value texts show the raw counts.
     */
    private void bindBar(@NonNull StatsViewHolder holder, @NonNull int[] stats) {
        int homeStat = 50;
        int awayStat = 50;
        if (stats[0] == 0 && stats[1] == 0) {
            // No values yet: keep the even split
        } else if (stats[0] == 0) {
            homeStat = 0;
            awayStat = 100;
        } else if (stats[1] == 0) {
            homeStat = 100;
            awayStat = 0;
        } else {
            homeStat = (int) (stats[0] * 100.0f / (stats[0] + stats[1]));
            awayStat = 100 - homeStat;
        }
        holder.homeBar.setProgress(homeStat);
        holder.awayBar.setProgress(awayStat);
        holder.homeValueText.setText(Integer.toString(stats[0]));
        holder.awayValueText.setText(Integer.toString(stats[1]));
    }

    /**
     * The row position is mapped to a category through StatCategory.fromIndex. The title comes
     * from the category's value and the bars from the matching array.
     */
    public void bindRow(@NonNull StatsViewHolder holder, int position) {
        StatCategory category = StatCategory.fromIndex(position);
        holder.statTitleText.setText(category.getValue());

        switch (category) {
            case Possession: {
                bindBar(holder, possessionStats);
                break;
            }
            case Shots: {
                bindBar(holder, shotsStats);
                break;
            }
            case Dribbles: {
                bindBar(holder, dribblesStats);
                break;
            }
            case Interceptions: {
                bindBar(holder, interceptionsStats);
                break;
            }
            case Passes: {
                bindBar(holder, passesStats);
                break;
            }
            case Corners: {
                bindBar(holder, cornersStats);
                break;
            }
            case Fouls: {
                bindBar(holder, foulsStats);
                break;
            }
            case Tackles: {
                bindBar(holder, tacklesStats);
                break;
            }
        }

        // For possession, the raw counts set by bindBar are replaced with the bar percentages read
        // back from the progress bars; e.g. 10 and 10 show possession_format applied to 50 on each
        // side.
        if (category == StatCategory.Possession) {
            String formattedHomeScore = ResourceStrings.formatInt(StringIds.possession_format, holder.homeBar.getProgress());
            String formattedAwayScore = ResourceStrings.formatInt(StringIds.possession_format, holder.awayBar.getProgress());
            holder.homeValueText.setText(formattedHomeScore);
            holder.awayValueText.setText(formattedAwayScore);
        }
    }

    @NonNull
    @Override
    public StatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        return new StatsViewHolder(parent);
    }

    /**
     * Expects a row of at least two entries at each category's ordinal. Changes are measured
     * against the arrays held before the swap, and notifyItemChanged uses the ordinal as the row
     * position.
     */
    public void setStats(int[][] stats) {
        int[] newPossessionStats = stats[StatCategory.Possession.ordinal()];
        int[] newShotsStats = stats[StatCategory.Shots.ordinal()];
        int[] newPassesStats = stats[StatCategory.Passes.ordinal()];
        int[] newInterceptionsStats = stats[StatCategory.Interceptions.ordinal()];
        int[] newDribblesStats = stats[StatCategory.Dribbles.ordinal()];
        int[] newTacklesStats = stats[StatCategory.Tackles.ordinal()];
        int[] newCornersStats = stats[StatCategory.Corners.ordinal()];
        int[] newFoulsStats = stats[StatCategory.Fouls.ordinal()];
        boolean possessionChanged = possessionStats[0] != newPossessionStats[0] || possessionStats[1] != newPossessionStats[1];
        boolean shotsChanged = shotsStats[0] != newShotsStats[0] || shotsStats[1] != newShotsStats[1];
        boolean passesChanged = passesStats[0] != newPassesStats[0] || passesStats[1] != newPassesStats[1];
        boolean interceptionsChanged = interceptionsStats[0] != newInterceptionsStats[0] || interceptionsStats[1] != newInterceptionsStats[1];
        boolean dribblesChanged = dribblesStats[0] != newDribblesStats[0] || dribblesStats[1] != newDribblesStats[1];
        boolean tacklesChanged = tacklesStats[0] != newTacklesStats[0] || tacklesStats[1] != newTacklesStats[1];
        boolean cornersChanged = cornersStats[0] != newCornersStats[0] || cornersStats[1] != newCornersStats[1];
        boolean foulsChanged = foulsStats[0] != newFoulsStats[0] || foulsStats[1] != newFoulsStats[1];

        this.possessionStats = newPossessionStats;
        this.shotsStats = newShotsStats;
        this.passesStats = newPassesStats;
        this.interceptionsStats = newInterceptionsStats;
        this.dribblesStats = newDribblesStats;
        this.tacklesStats = newTacklesStats;
        this.cornersStats = newCornersStats;
        this.foulsStats = newFoulsStats;

        if (possessionChanged) {
            notifyItemChanged(StatCategory.Possession.ordinal());
        }

        if (shotsChanged) {
            notifyItemChanged(StatCategory.Shots.ordinal());
        }

        if (passesChanged) {
            notifyItemChanged(StatCategory.Passes.ordinal());
        }

        if (interceptionsChanged) {
            notifyItemChanged(StatCategory.Interceptions.ordinal());
        }

        if (dribblesChanged) {
            notifyItemChanged(StatCategory.Dribbles.ordinal());
        }

        if (tacklesChanged) {
            notifyItemChanged(StatCategory.Tackles.ordinal());
        }

        if (cornersChanged) {
            notifyItemChanged(StatCategory.Corners.ordinal());
        }

        if (foulsChanged) {
            notifyItemChanged(StatCategory.Fouls.ordinal());
        }
    }

    @Override
    public int getItemCount() {
        // The count is one fewer than StatCategory's constants. bindRow has no case for Goal,
        // whose row the fragment reads for the score.
        return StatCategory.values().length - 1;
    }
}
