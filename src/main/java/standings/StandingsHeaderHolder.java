/*
 * Holds the column labels of the standings table header and makes the adapter the click listener
 * of each of the eight stat labels; headerLabel gets no listener. A tap reaches the list
 * fragment's onViewClick carrying the label's view id.
 */
package standings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout elements of the RecyclerView that displays club statistics in table.
 **/
public class StandingsHeaderHolder extends RecyclerView.ViewHolder {

    public TextView headerLabel;
    public TextView playedLabel;
    public TextView winsLabel;
    public TextView drawsLabel;
    public TextView lossesLabel;
    public TextView goalsForLabel;
    public TextView goalsAgainstLabel;
    public TextView goalDifferenceLabel;
    public TextView pointsLabel;

    public StandingsHeaderHolder(StandingsAdapter adapter, ViewGroup parent) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the item view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.standingsHeader, parent, false));

        headerLabel = (TextView) itemView.findViewById(ResourceIds.header);
        playedLabel = (TextView) itemView.findViewById(ResourceIds.played);
        winsLabel = (TextView) itemView.findViewById(ResourceIds.wins);
        drawsLabel = (TextView) itemView.findViewById(ResourceIds.draws);
        lossesLabel = (TextView) itemView.findViewById(ResourceIds.losses);
        goalsForLabel = (TextView) itemView.findViewById(ResourceIds.goalsFor);
        goalsAgainstLabel = (TextView) itemView.findViewById(ResourceIds.goalsAgainst);
        goalDifferenceLabel = (TextView) itemView.findViewById(ResourceIds.goalDifference);
        pointsLabel = (TextView) itemView.findViewById(ResourceIds.points);

        // These labels use the same ids as the row's stat cells (ResourceIds.played and so on), so
        // onViewClick handles a header tap and a row tap with the same branch.
        playedLabel.setOnClickListener(adapter);
        winsLabel.setOnClickListener(adapter);
        drawsLabel.setOnClickListener(adapter);
        lossesLabel.setOnClickListener(adapter);
        goalsForLabel.setOnClickListener(adapter);
        goalsAgainstLabel.setOnClickListener(adapter);
        goalDifferenceLabel.setOnClickListener(adapter);
        pointsLabel.setOnClickListener(adapter);
    }
}
