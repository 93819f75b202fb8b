/*
 * Holds the views of one club row, inflated from the club item layout. The adapter fills the text
 * and tags and sets click listeners, while updateButton swaps the button between its selected and
 * unselected background and label.
 */
package app.clubs;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Represents a club item in the club list.
 */
public class ClubViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout container;
    public TextView positionText;
    public TextView nameText;
    public TextView subtitleText;
    public Button actionButton;

    public ClubViewHolder(ViewGroup parent) {
        // Inflates without attaching, as RecyclerView adds the row view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.clubListItem, parent, false));
        container = itemView.findViewById(ResourceIds.clubContainer);
        // Each child is looked up inside the container, so these views must sit within it in the
        // layout.
        positionText = container.findViewById(ResourceIds.clubPosition);
        nameText = container.findViewById(ResourceIds.clubName);
        subtitleText = container.findViewById(ResourceIds.clubSubtitle);
        actionButton = container.findViewById(ResourceIds.clubButton);
    }

    /**
     * The adapter calls this on every bind, since recycled rows keep the last state they showed.
     */
    public void updateButton(boolean isSelected) {
        Context context = itemView.getContext();
        if (isSelected) {
            actionButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonSelected));
            actionButton.setText(ResourceIds2.clubSelected);
        } else {
            actionButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.buttonSelect));
            actionButton.setText(ResourceIds2.clubSelect);
        }
    }
}
