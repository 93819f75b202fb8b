/*
 * Inflates one store grid cell from holder_store_item and keeps its layout and three text views,
 * so the adapter fills them without repeated lookups. The view is inflated without attaching,
 * because RecyclerView attaches item views itself.
 */
package store.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.R;

public class ProductViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout itemLayout;
    public TextView titleText;
    public TextView descriptionText;
    public TextView priceText;

    public ProductViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_store_item, parent, false));
        itemLayout = (ConstraintLayout)itemView.findViewById(R.id.holderStoreItem_layout);
        // titleText holds the holderStoreItem_coins view and descriptionText the
        // holderStoreItem_bonus view.
        this.titleText = itemLayout.findViewById(R.id.holderStoreItem_coins);
        this.descriptionText = itemLayout.findViewById(R.id.holderStoreItem_bonus);
        this.priceText = itemLayout.findViewById(R.id.holderStoreItem_price);

    }
}
