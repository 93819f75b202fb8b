/*
 * Holds the views of one country row in the world list, looked up inside the row's layout_country
 * container once when the holder is built. The public fields are read and filled by the adapter.
 * setChecked switches the row's button between its selected and unselected look by swapping both
 * its background drawable and its label.
 */
package app.onboarding.world;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class CountryViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout layout;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public Button button;

    public CountryViewHolder(@NonNull ViewGroup parent) {
        // The row is inflated with attachToRoot false because RecyclerView attaches item views
        // itself; the parent is passed only so layout parameters resolve.
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_world_country, parent, false));

        layout = itemView.findViewById(ResourceIds.layout_country);
        icon = layout.findViewById(ResourceIds.image_country_icon);
        title = layout.findViewById(ResourceIds.text_country_title);
        subtitle = layout.findViewById(ResourceIds.text_country_subtitle);
        button = layout.findViewById(ResourceIds.button_country);
    }

    public void setChecked(boolean res) {
        Context ctx = itemView.getContext();

        // A true argument gives the selected background and text, and false gives the unselected
        // pair, so calling it again always overwrites the earlier state.
        if(res) {
            button.setBackground(ContextCompat.getDrawable(ctx, DrawableIds.button_selected_background));
            button.setText(StringIds.country_selected);
        } else {
            button.setBackground(ContextCompat.getDrawable(ctx, DrawableIds.button_unselected_background));
            button.setText(StringIds.country_select);
        }
    }
}
