/*
 * Inflates one group row and caches its header, title, arrow, progress bar and nested report list,
 * so ReportGroupAdapter can switch the row between its collapsed and expanded look without
 * repeated view lookups.
 */
package app.reports;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

/**
 * Cache each of the group view fields within the view holder.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout outerLayout;
    public ConstraintLayout headerLayout;
    public TextView titleView;
    public ImageView arrowView;
    public ProgressBar progressBar;
    public RecyclerView itemsView;

    public GroupViewHolder(ViewGroup parent) {
        // The parent supplies layout params only; attachToRoot is false because the RecyclerView
        // attaches rows itself.
        super(LayoutInflater.from(parent.getContext()).
                inflate(LayoutIds.E1, parent, false));
        outerLayout = itemView.findViewById(ResourceIds.Y0);
        headerLayout = outerLayout.findViewById(ResourceIds.Z0);
        // Title and arrow are searched inside the header layout, so they must be nested in it.
        titleView = headerLayout.findViewById(ResourceIds.C8);
        arrowView = headerLayout.findViewById(ResourceIds.N2);
        progressBar = outerLayout.findViewById(ResourceIds.s5);
        itemsView = outerLayout.findViewById(ResourceIds.x6);
    }
}
