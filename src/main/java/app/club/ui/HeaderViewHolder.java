/*
 * View holder for the header row at position 0 of the club list; it inflates the header layout and
 * exposes its title view, which is looked up after the super constructor has set itemView.
 */
package app.club.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView = ((TextView) itemView.findViewById(ResourceIds.header_title));

    public HeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_club_header, parent, false));
    }
}
