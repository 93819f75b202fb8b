/*
 * Inflates one row of a group's nested list and caches its views; ReportItemAdapter fills the
 * thumbnail with the trainee's avatar, the icon with an image chosen from the player's
 * nationality, and the text views with nickname, skill and point values.
 */
package app.reports;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Cache each of the report item views within the view holder.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout rootLayout;
    public ImageView thumbnailView;
    public ImageView iconView;
    public TextView titleView;
    public TextView typeView;
    public TextView detailView;

    public ItemViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).
                inflate(LayoutIds.F1, parent, false));
        // The other five views are looked up inside this root layout, so they must be its
        // descendants or their fields stay null.
        rootLayout = itemView.findViewById(ResourceIds.y1);
        thumbnailView = rootLayout.findViewById(ResourceIds.E3);
        iconView = rootLayout.findViewById(ResourceIds.h3);
        titleView = rootLayout.findViewById(ResourceIds.tb);
        typeView = rootLayout.findViewById(ResourceIds.hc);
        detailView = rootLayout.findViewById(ResourceIds.ic);
    }
}
