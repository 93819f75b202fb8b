/*
 * A toolbar header for one player: it inflates a layout, fills it from a Player in setPlayer and
 * forwards taps on its back area and action button to a PlayerActionListener. Subclasses can
 * override hasCustomBackground to keep the layout's own background instead of the default toolbar
 * colour.
 */
package com.melvetia.screen.Team.Training;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Colors;
import resources.Ids;
import resources.Layouts;
import resources.Strings;

import listener.PlayerActionListener;

import model.Player;

public class ToolbarPlayer extends FrameLayout implements View.OnClickListener {
    private final ConstraintLayout root;
    private final View clickArea;
    private final TextView nameText;
    private final ImageView photo;
    private final TextView valueText;
    private final ProgressBar progressBar;
    private final TextView positionText;
    private final Button actionButton;

    private PlayerActionListener clickListener;

    public ToolbarPlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(Layouts.toolbar_player, this);
        // The remaining views are looked up inside this root, so they must all be its descendants
        // in the layout.
        this.root = this.findViewById(Ids.layout_toolbar_player);
        this.clickArea = this.root.findViewById(Ids.view_back);
        this.nameText = this.root.findViewById(Ids.text_position);
        this.photo = this.root.findViewById(Ids.image_photo);
        this.valueText = this.root.findViewById(Ids.text_rating);
        this.progressBar = this.root.findViewById(Ids.progress_rating);
        this.positionText = this.root.findViewById(Ids.text_name);
        this.actionButton = this.root.findViewById(Ids.button_action);

        if (!this.hasCustomBackground()) {
            this.root.setBackgroundResource(Colors.toolbar_background);
        }

        this.clickArea.setOnClickListener(this);
        this.actionButton.setOnClickListener(this);
    }

    /**
     * Called from the constructor before any subclass field initialisers have run, so an override
     * should return a constant.
     */
    protected boolean hasCustomBackground() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Without a listener, taps are ignored.
        if (this.clickListener != null) {
            if (view == this.clickArea) {
                this.clickListener.onBackClicked();
            } else if (view == this.actionButton) {
                this.clickListener.onActionClicked();
            }
        }
    }

    /**
     * The player must not be null. The view with id text_position receives the position code, and
     * the one with id text_name receives the full name. The rating goes both into the
     * rating_format string and directly into the bar as its progress.
     */
    public void setPlayer(final Player selectedPlayer) {
        this.nameText.setText(selectedPlayer.getPositionCode());
        selectedPlayer.loadPhoto(this.photo);
        final String percentageText = this.getContext().getString(Strings.rating_format, selectedPlayer.getRating());
        this.valueText.setText(percentageText);
        this.progressBar.setProgress(selectedPlayer.getRating());
        this.positionText.setText(selectedPlayer.getName());
    }

    public void setClickListener(final PlayerActionListener clickListener) {
        this.clickListener = clickListener;
    }
}
