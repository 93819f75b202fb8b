/*
 * Holds a plain text row that OfferAdapter shows when the club has no offers, setting only its
 * title to the no-friendlies message.
 */
package app.evrerix;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

public class SimpleOfferViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout rowLayout;
    public TextView titleView;
    public TextView subtitleView;
    public TextView detailView;

    public SimpleOfferViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_offer_simple, parent, false));

        // The three text views are looked up inside this row, so the layout must contain it or the
        // lookups below fail on null.
        rowLayout = itemView.findViewById(ResourceIds.simple_offer_row);
        titleView = rowLayout.findViewById(ResourceIds.simple_offer_title);
        subtitleView = rowLayout.findViewById(ResourceIds.simple_offer_subtitle);
        detailView = rowLayout.findViewById(ResourceIds.simple_offer_detail);
    }
}
