/*
 * Shows one player in a toolbar. An inflated layout supplies a name, a photo, a formatted
 * defending value, a progress bar and a nickname, and setPlayer fills all of them. Taps on the
 * back and action buttons go through one onClick to whichever ToolbarBackHomeListener was set
 * last. Until a listener is set, taps are dropped. Subclasses may override usesDefaultBackground
 * to keep the layout's own background instead of the toolbar color.
 */
package com.melvetia.screen.Team.Training.Training;

import app.model.Player2;
import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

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

import app.toolbar.ToolbarBackHomeListener;

public class ToolbarPlayer extends FrameLayout implements View.OnClickListener {
    private ToolbarBackHomeListener clickListener;
    private final ConstraintLayout layout;
    private final View playButton;
    private final TextView nameView;
    private final ImageView photoView;
    private final TextView detailView;
    private final ProgressBar progressBar;
    private final TextView statusView;
    private final Button actionButton;

    public ToolbarPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's views under this frame, so the
        // lookups below can find them.
        LayoutInflater.from(context).inflate(LayoutIds.toolbarPlayer, this);

        // Initialize member variables.
        layout = findViewById(ResourceIds.playerToolbar);
        // This is the layout's back button view, and a tap on it is reported as onBackClicked.
        playButton = layout.findViewById(ResourceIds.backButton);
        nameView = layout.findViewById(ResourceIds.playerName);
        photoView = layout.findViewById(ResourceIds.playerImage);
        detailView = layout.findViewById(ResourceIds.playerDetail);
        progressBar = layout.findViewById(ResourceIds.playerProgress);
        statusView = layout.findViewById(ResourceIds.playerStatus);
        actionButton = layout.findViewById(ResourceIds.actionButton);

        // Set the background.
        if (!usesDefaultBackground()) {
            // This runs from the constructor, so an override of usesDefaultBackground is called
            // before any subclass field is initialized and must not rely on one.
            layout.setBackgroundResource(ColorIds.toolbarBackground);
        }

        // Set the listeners.
        playButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    /**
     * Hook for subclasses: returning true leaves the inflated layout's background unchanged.
     */
    protected boolean usesDefaultBackground() {
        return false;
    }

    public void onClick(View view) {
        // Taps that arrive before setClickListener is called are ignored.
        if (clickListener == null) {
            return;
        } else if (view == playButton) {
            clickListener.onBackClicked();
        } else if (view == actionButton) {
            clickListener.onActionClicked();
        }
    }

    //--------------------------------------------------------------------------
    // Public
    //--------------------------------------------------------------------------

    public void setClickListener(ToolbarBackHomeListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Every call overwrites all five views. The same defending value feeds both the formatted
     * detail text and the progress bar, so a value of 70 yields text formatted from 70 and a bar
     * set to 70.
     */
    public void setPlayer(Player2 player) {
        nameView.setText(player.getPositionLabel());
        player.loadAvatar(photoView);
        String defendingString = getContext().getString(StringIds.progressFormat, player.getDefending());
        detailView.setText(defendingString);
        progressBar.setProgress(player.getDefending());
        statusView.setText(player.getNickname());
    }
}
