/*
 * RecyclerView adapter for a list of store items. Each row shows a compact coin count, the price
 * text and an optional bonus-percent line. Every row carries its StoreItem as a view tag and uses
 * the adapter as its click listener, so onClick reads the tag back and passes the item's product
 * id to the purchase listener.
 */
package store.ui;

import app.helpers.NumberUtils;
import app.resources.StringIds;
import app.text.ResourceStrings;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ClubListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

	private final StorePurchaseListener listener;
	private ArrayList items;

	public ClubListAdapter(final ArrayList items, final StorePurchaseListener listener) {
		// setItems calls notifyDataSetChanged before any observer is attached, which has no
		// visible effect here but keeps one path for replacing the list.
		setItems(items);
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		// A null list is allowed and shows no rows.
		return items != null ? items.size() : 0;
	}

	public void bindItem(final ProductViewHolder holder, final int position) {

		final StoreItem storeItem = (StoreItem) items.get(position);
		holder.itemLayout.setOnClickListener(this);
		holder.itemLayout.setTag(storeItem);
		holder.titleText.setText(NumberUtils.formatCompactNumber(storeItem.coins));
		holder.priceText.setText(storeItem.price);

		// A bonus of 0 or less hides the line with GONE so it takes no space. Rows are recycled,
		// so both branches must set the visibility.
		if (storeItem.bonusPercent > 0) {
			holder.descriptionText.setVisibility(View.VISIBLE);
			final String bestValueRes = ResourceStrings.formatInt(StringIds.storeBonusPercent, storeItem.bonusPercent);
			holder.descriptionText.setText(bestValueRes);
		} else {
			holder.descriptionText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		bindItem((ProductViewHolder) holder, position);
	}

	@Override
	public ProductViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		return new ProductViewHolder(parent);
	}

	public void setItems(final ArrayList items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public void onClick(final View v) {
		// Views whose tag is not a StoreItem are ignored, so no purchase starts for them.
		if (v.getTag() instanceof StoreItem) {
			final StoreItem storeItem = (StoreItem) v.getTag();
			listener.startPurchase(storeItem.productId);
		}
	}

}
