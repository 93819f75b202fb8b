/*
 * Holds the views of one club row, inflated from the club item layout, and switches the row's
 * action button between its selected and unselected look. Java runs field initializers after the
 * super constructor has set itemView, so each findViewById call searches the newly inflated row.
 */
package app.club.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

public class ClubViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout container = ((ConstraintLayout) itemView.findViewById(ResourceIds.club_container));
    public ImageView badgeView = ((ImageView) itemView.findViewById(ResourceIds.club_badge));
    public TextView positionView = ((TextView) itemView.findViewById(ResourceIds.club_position));
    public ClubLogoImageView logoView = ((ClubLogoImageView) itemView.findViewById(ResourceIds.club_logo));
    public TextView nameView = ((TextView) itemView.findViewById(ResourceIds.club_name));
    public TextView valueView = ((TextView) itemView.findViewById(ResourceIds.club_value));
    public TextView subtitleView = ((TextView) itemView.findViewById(ResourceIds.club_subtitle));
    public Button actionButton = ((Button) itemView.findViewById(ResourceIds.club_action_button));

    public ClubViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching to it, so the row gets the parent's layout
        // params and RecyclerView adds the row itself.
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_club, parent, false));
    }

    /**
     * Changes the background and the label together, so a recycled button never shows one state's
     * text over the other state's background.
     */
    public void updateActionButton(boolean selected) {
        Context context = this.itemView.getContext();
        if (selected) {
            this.actionButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.button_selected_background));
            this.actionButton.setText(StringIds.action_selected);
            return;
        }
        this.actionButton.setBackground(ContextCompat.getDrawable(context, DrawableIds.button_background));
        this.actionButton.setText(StringIds.action_select);
    }
}
