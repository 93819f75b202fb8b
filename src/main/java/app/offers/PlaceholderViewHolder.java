/*
 * Holds a placeholder row inflated from its own layout and exposes its root layout; it has no bind
 * method, so its content is fixed by the layout.
 */
package app.offers;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.Res;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {

	public ConstraintLayout layout;

	public PlaceholderViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext())
							.inflate(Res.LayoutIds.item_buy_offer_placeholder, parent, false));

		layout = itemView.findViewById(Res.ResourceIds.placeholder_layout);
	}
}
