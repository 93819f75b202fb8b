/*
 * Builds the shared frame for a sell row. The constructor inflates the common row layout and looks
 * up its shared views. It then inflates the subclass's layout into detailContainer, so subclasses
 * can look up their own views there once super returns.
 */
package app.roster.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.R;

public abstract class BaseSellViewHolder extends RecyclerView.ViewHolder {

    public ConstraintLayout rootLayout, contentLayout;
    public FrameLayout detailContainer;
    public TextView titleText;
    public ImageView iconImage;
    public RecyclerView itemRecyclerView;
    public ProgressBar progressBar;
    public View dividerView;

    public BaseSellViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_transfers_sell, parent, false));
        // initialize views
        rootLayout = itemView.findViewById(R.id.layoutUpgradeLimit);
        // Title and icon are searched only inside contentLayout, so they must be descendants of
        // layoutSell.
        contentLayout = rootLayout.findViewById(R.id.layoutSell);
        titleText = contentLayout.findViewById(R.id.txtSellTitle);
        iconImage = contentLayout.findViewById(R.id.imgSellCrest);
        progressBar = rootLayout.findViewById(R.id.progressSell);
        detailContainer = rootLayout.findViewById(R.id.containerSellDetail);
        itemRecyclerView = rootLayout.findViewById(R.id.recyclerSellItems);
        dividerView = rootLayout.findViewById(R.id.dividerSell);

        // The two-argument inflate attaches the detail views directly to detailContainer.
        LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(), detailContainer);
    }

    /**
     * This runs inside the base constructor, before subclass fields are assigned, so
     * implementations must not depend on instance state.
     */
    protected abstract int getLayoutId();
}
