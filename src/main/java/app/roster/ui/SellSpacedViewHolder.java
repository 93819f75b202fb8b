/*
 * Row holder for the spaced sell layout, which the base constructor inflates into detailContainer.
 * It binds five text views and collapses three Space views.
 */
package app.roster.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources.R;

public class SellSpacedViewHolder extends BaseSellViewHolder {

    public TextView label1Text, freeText, feeText, totalText, statusText;

    public SellSpacedViewHolder(@NonNull ViewGroup parent) {
        super(parent);

        label1Text = detailContainer.findViewById(R.id.txtSellLabel1);
        freeText = detailContainer.findViewById(R.id.txtSellFree);
        feeText = detailContainer.findViewById(R.id.txtSpacedFee);
        totalText = detailContainer.findViewById(R.id.txtSpacedTotal);
        statusText = detailContainer.findViewById(R.id.txtSpacedStatus);

        // The three Space views must exist in item_sell_spaced, since setVisibility is called on
        // each lookup without a null check.
        Space spaceSellLabel1 = detailContainer.findViewById(R.id.spaceSellLabel1);
        Space spaceSellFree = detailContainer.findViewById(R.id.spaceSellFree);
        Space spaceSellRevenue = detailContainer.findViewById(R.id.spaceSellRevenue);

        // GONE drops these views from layout entirely, whereas INVISIBLE would keep their room.
        spaceSellLabel1.setVisibility(View.GONE);
        spaceSellFree.setVisibility(View.GONE);
        spaceSellRevenue.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_sell_spaced;
    }
}
