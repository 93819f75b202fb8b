/*
 * Holds the views of one expandable group row, inflated from the group item layout. The title,
 * subtitle and arrow are found inside the header, which is also the click target. The progress bar
 * and the nested list are found in the container, so the layout must nest them that way.
 */
package app.league.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class GroupViewHolder extends RecyclerView.ViewHolder
{
    public ConstraintLayout container;
    public ConstraintLayout header;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView arrowView;
    public ProgressBar progressView;
    public RecyclerView subList;

    public GroupViewHolder(ViewGroup parent)
    {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.groupItem, parent, false));
        container = itemView.findViewById(ResourceIds.groupContainer);
        header = container.findViewById(ResourceIds.groupHeader);
        titleView = header.findViewById(ResourceIds.titleText);
        subtitleView = header.findViewById(ResourceIds.subtitleView);
        arrowView = header.findViewById(ResourceIds.arrowIcon);
        progressView = container.findViewById(ResourceIds.progressBar);
        subList = container.findViewById(ResourceIds.subList);
    }
}
