/*
 * Holds the views of one standings table row and makes the adapter the click listener of the club
 * container and each of its eight stat cells. StandingsAdapter fills these views in
 * onBindViewHolder and tags the container with the club's list index. Clicks pass through the
 * adapter's onClick to the list fragment, which tells a club tap from a stat tap by view id.
 */
package standings;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

/**
 * Layout elements for the RecyclerView that displays club statistics in table.
 **/
public class StandingsRowHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout row;
    public RelativeLayout container;
    public ImageView badge;
    public TextView rankText;
    public ClubLogoImageView logo;
    public TextView clubNameText;
    public TextView playedText;
    public TextView winsText;
    public TextView drawsText;
    public TextView lossesText;
    public TextView goalsForText;
    public TextView goalsAgainstText;
    public TextView goalDifferenceText;
    public TextView pointsText;

    public StandingsRowHolder(StandingsAdapter adapter, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.standingsRow, parent, false));

        row = (ConstraintLayout) itemView.findViewById(ResourceIds.standingsRow);
        // Badge, rank, logo and name are looked up inside the container, and the container inside
        // the row, so the layout must nest them that way. A tap anywhere in the container counts
        // as a club tap through the clubContainer id.
        container = (RelativeLayout) row.findViewById(ResourceIds.clubContainer);
        badge = container.findViewById(ResourceIds.badge);
        rankText = container.findViewById(ResourceIds.rank);
        logo = container.findViewById(ResourceIds.clubLogo);
        clubNameText = container.findViewById(ResourceIds.clubName);
        // The stat cells use the same ids as the header labels, so the list fragment shows the
        // same popup for either.
        playedText = row.findViewById(ResourceIds.played);
        winsText = row.findViewById(ResourceIds.wins);
        drawsText = row.findViewById(ResourceIds.draws);
        lossesText = row.findViewById(ResourceIds.losses);
        goalsForText = row.findViewById(ResourceIds.goalsFor);
        goalsAgainstText = row.findViewById(ResourceIds.goalsAgainst);
        goalDifferenceText = row.findViewById(ResourceIds.goalDifference);
        pointsText = row.findViewById(ResourceIds.points);

        // The container's tag, set when the row is bound, is what the click handler reads to find
        // the club.
        container.setOnClickListener(adapter);
        playedText.setOnClickListener(adapter);
        winsText.setOnClickListener(adapter);
        drawsText.setOnClickListener(adapter);
        lossesText.setOnClickListener(adapter);
        goalsForText.setOnClickListener(adapter);
        goalsAgainstText.setOnClickListener(adapter);
        goalDifferenceText.setOnClickListener(adapter);
        pointsText.setOnClickListener(adapter);
    }
}
