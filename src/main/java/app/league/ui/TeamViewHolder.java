/*
 * Holds the views of one match row, inflated from the team item layout without attaching it to the
 * parent. Every child is looked up inside the row container, which also takes the highlight
 * background. Two of the children are logo views that take a team style, and the rest are text
 * views that the list adapter fills on each bind.
 */
package app.league.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

public class TeamViewHolder extends RecyclerView.ViewHolder
{
    public ConstraintLayout rowView;
    public TextView nameView;
    public TextView shortNameView;
    public TextView clubView;
    public ClubLogoImageView clubLogo;
    public TextView detailView;
    public ClubLogoImageView opponentLogo;
    public TextView scoreView;
    public TextView statusView;

    public TeamViewHolder(ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.teamItem, parent, false));
        rowView = itemView.findViewById(ResourceIds.rowContainer);
        nameView = rowView.findViewById(ResourceIds.nameText);
        shortNameView = rowView.findViewById(ResourceIds.titleText);
        clubView = rowView.findViewById(ResourceIds.clubName);
        clubLogo = rowView.findViewById(ResourceIds.clubLogo);
        detailView = rowView.findViewById(ResourceIds.detailText);
        opponentLogo = rowView.findViewById(ResourceIds.opponentLogo);
        scoreView = rowView.findViewById(ResourceIds.scoreText);
        statusView = rowView.findViewById(ResourceIds.statusText);
    }
}
