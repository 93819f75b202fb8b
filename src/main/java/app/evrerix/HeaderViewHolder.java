/*
 * Holds the title row at the top of the offer list. The constructor inflates the header layout and
 * finds its one text view, whose text OfferAdapter sets to the friendlies tab title on every bind.
 */
package app.evrerix;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView headerView;

    public HeaderViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_offer_header, parent, false));

        headerView = itemView.findViewById(ResourceIds.header_title);
    }
}
