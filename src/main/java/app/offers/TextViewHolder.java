/*
 * Holds a row of fixed info text, set once in the constructor from a string resource id, so reuse
 * needs no binding.
 */
package app.offers;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.Res;

public class TextViewHolder extends RecyclerView.ViewHolder {

	public TextView label;

	public TextViewHolder(ViewGroup parent) {
		super(LayoutInflater.from(parent.getContext())
							.inflate(Res.LayoutIds.item_buy_offer_text, parent, false));

		label = itemView.findViewById(Res.ResourceIds.text_label);
		label.setText(Res.StringIds.buy_offers_info);
	}

}
