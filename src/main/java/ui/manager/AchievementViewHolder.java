/*
 * Holds one achievement tile's views so the adapter can fill them without repeated lookups. The
 * public constructor inflates LayoutIds.item_achievement without attaching it, since RecyclerView
 * attaches it later, and then calls bindViews. The protected constructor leaves every field null
 * until the caller runs bindViews.
 */
package ui.manager;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public class AchievementViewHolder extends RecyclerView.ViewHolder {

    public FrameLayout frame;
    public ConstraintLayout container;

    public TextView titleView;
    public TextView countView;
    public TextView descriptionView;
    public ImageView iconView;

    protected AchievementViewHolder(View view) {
        super(view);
    }

    /**
     * The lookups are nested: frame is found in the item view, and the container and its four
     * children are found inside it, so the layout must keep that nesting or these fields end up
     * null.
     */
    protected void bindViews() {
        frame = itemView.findViewById(ResourceIds.achievement_frame);
        container = frame.findViewById(ResourceIds.achievement_container);

        titleView = container.findViewById(ResourceIds.achievement_title);
        countView = container.findViewById(ResourceIds.achievement_count);
        descriptionView = container.findViewById(ResourceIds.achievement_description);
        iconView = container.findViewById(ResourceIds.achievement_icon);
    }

    public AchievementViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_achievement, parent, false));

        bindViews();
    }
}
