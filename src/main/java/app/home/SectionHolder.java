/*
 * Builds a tab tile holder by inflating the tile layout into the parent without attaching it,
 * since RecyclerView adds rows itself. The title, badge and icon views are looked up once so each
 * bind reuses them.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class SectionHolder extends RecyclerView.ViewHolder
{
    public ConstraintLayout root;
    public TextView titleView;
    public View badge;
    public ImageView icon;

    public SectionHolder(final ViewGroup parent)
    {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_home_tab, parent, false));

        root = itemView.findViewById(ResourceIds.tab_root);
        // These three views are searched inside root, not itemView, so they must sit under the
        // tab_root view.
        titleView = root.findViewById(ResourceIds.tab_title);
        badge = root.findViewById(ResourceIds.tab_badge);
        icon = root.findViewById(ResourceIds.tab_icon);
    }
}
