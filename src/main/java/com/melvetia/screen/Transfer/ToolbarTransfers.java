/*
 * A title bar for the transfers screen with a back control and a filter icon, both routed through
 * onClick to a TransfersListener. The title starts as the transfers string, and setTitle can
 * replace it. The filter icon can be tinted from outside, and subclasses can keep the layout's own
 * background through hasCustomBackground.
 */
package com.melvetia.screen.Transfer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Colors;
import resources.Ids;
import resources.Layouts;
import resources.Strings;

import listener.PlayerActionListener;

public class ToolbarTransfers extends FrameLayout implements View.OnClickListener {
    private final ConstraintLayout root;
    private final TextView titleView;
    private final LinearLayout backButton;
    private final ImageView filterIcon;

    private TransfersListener clickListener;

    public ToolbarTransfers(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(Layouts.toolbar_transfers, this);
        this.root = this.findViewById(Ids.layout_toolbar_transfers);
        this.backButton = this.root.findViewById(Ids.layout_back);
        this.titleView = this.root.findViewById(Ids.text_toolbar_title);
        this.filterIcon = this.root.findViewById(Ids.image_filter);

        // Default title; any later setTitle call replaces it.
        this.titleView.setText(context.getString(Strings.transfers_title));

        if (!this.hasCustomBackground()) {
            this.root.setBackgroundResource(Colors.toolbar_background);
        }

        this.backButton.setOnClickListener(this);
        this.filterIcon.setOnClickListener(this);
    }

    /**
     * Runs inside the constructor, so overrides should not depend on subclass fields.
     */
    protected boolean hasCustomBackground() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while no listener is set.
        if (this.clickListener != null) {
            if (v == this.backButton) {
                this.clickListener.onBackClicked();
            } else if (v == this.filterIcon) {
                this.clickListener.onFilterClicked();
            }
        }
    }

    public void setClickListener(final TransfersListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setImageFilterColor(@ColorInt final int color) {
        // ImageView.setColorFilter with a single colour tints the icon in SRC_ATOP mode, and the
        // tint stays until it is replaced.
        this.filterIcon.setColorFilter(color);
    }

    public void setTitle(final String title) {
        this.titleView.setText(title);
    }

    /**
     * Adds the filter callback to PlayerActionListener; this toolbar only ever calls onBackClicked
     * and onFilterClicked on it.
     */
    public interface TransfersListener extends PlayerActionListener {
        void onFilterClicked();
    }
}
