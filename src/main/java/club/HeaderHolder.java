/*
 * Inflates the club list header layout without attaching it to the parent, and keeps its title and
 * subtitle text views for later binding.
 */
package club;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderHolder extends RecyclerView.ViewHolder {

    public TextView subtitle;
    public TextView title;

    public HeaderHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.club_list_header, parent, false));
        title = itemView.findViewById(ResourceIds.header_title);
        subtitle = itemView.findViewById(ResourceIds.header_subtitle);
    }
}
