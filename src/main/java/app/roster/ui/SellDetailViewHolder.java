/*
 * Row holder for the detailed sell layout. The base constructor inflates item_sell_detail into
 * detailContainer, and this constructor then looks up eight text views in it for the adapter to
 * fill.
 */
package app.roster.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.R;

public class SellDetailViewHolder extends BaseSellViewHolder {

    public TextView priceText, annotationText, detailText, feeText,
            totalText, statusText, countText, nameText;

    public SellDetailViewHolder(@NonNull ViewGroup parent) {
        super(parent);
        // These lookups only work after super(parent), because the detail layout is attached
        // during the base constructor.
        priceText = detailContainer.findViewById(R.id.txtSellPrice);
        countText = detailContainer.findViewById(R.id.txtSellCount);
        detailText = detailContainer.findViewById(R.id.txtSellDetail);
        feeText = detailContainer.findViewById(R.id.txtSellFee);
        totalText = detailContainer.findViewById(R.id.txtSellTotal);
        statusText = detailContainer.findViewById(R.id.txtSellStatus);
        annotationText = detailContainer.findViewById(R.id.txtSellAnnotation);
        nameText = detailContainer.findViewById(R.id.txtSellName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_sell_detail;
    }
}
