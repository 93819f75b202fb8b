/*
 * Holds the views of one statistics row. The row is inflated from item_game_stat against the
 * parent without attaching it, as RecyclerView requires. The title, value texts and bars are
 * looked up inside the stat_row layout once per holder, so binding can set them directly on each
 * reuse.
 */
package app.matchstats;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class StatsViewHolder extends RecyclerView.ViewHolder {
    public ProgressBar homeBar;
    public TextView homeValueText;
    public ProgressBar awayBar;
    public TextView awayValueText;
    public TextView statTitleText;
    public ConstraintLayout statsRow;

    public StatsViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_game_stat, parent, false));

        statsRow = itemView.findViewById(ResourceIds.stat_row);
        homeValueText = statsRow.findViewById(ResourceIds.home_value_text);
        homeBar = statsRow.findViewById(ResourceIds.home_bar);
        statTitleText = statsRow.findViewById(ResourceIds.stat_title_text);
        awayBar = statsRow.findViewById(ResourceIds.away_bar);
        awayValueText = statsRow.findViewById(ResourceIds.away_value_text);
    }
}
