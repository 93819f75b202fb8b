/*
 * One slot on a strategy pitch, showing either a text label for an empty spot or a filled card for
 * an assigned player. setPlayer drives the switch: a player fills the badge, photo, short name and
 * a colour-stepped rating bar, while null hides those views and shows the label with the empty
 * background. setLabelAndLocation sets the label text and a Location together. The Location is
 * only stored and handed back through getLocation, just as the player is through getPlayer.
 */
package com.melvetia.screen.Team.Strategy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import resources.Drawables;
import resources.Ids;
import resources.Layouts;

import model.Location;
import model.Player;

public class FieldPosition extends FrameLayout {
    private final ImageView photo;
    private final TextView shortName;
    private final ProgressBar progressBar;

    private final TextView label;
    private final TextView badge;

    private Player player;
    private Location location;

    private final ConstraintLayout container;

    public FieldPosition(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Passing null as the parent inflates the layout detached; addView then places its root
        // inside this frame.
        this.addView(LayoutInflater.from(context).inflate(Layouts.field_position, null));

        this.label = this.findViewById(Ids.text_label);
        this.badge = this.findViewById(Ids.text_position);
        this.container = this.findViewById(Ids.layout_field_position);
        this.photo = this.findViewById(Ids.image_photo);
        this.shortName = this.findViewById(Ids.text_short_name);
        this.progressBar = this.findViewById(Ids.progress_rating);
    }

    /**
     * Only hides the player views and leaves the container background as it is, which is why
     * setPlayer follows it with showLabel.
     */
    public void hideDetails() {
        this.badge.setVisibility(GONE);
        this.shortName.setVisibility(GONE);
        this.progressBar.setVisibility(GONE);
        this.photo.setVisibility(GONE);
    }

    /**
     * Sets the text shown while the slot is empty and records which location the slot stands for.
     */
    public void setLabelAndLocation(final String labelText, final Location location) {
        this.label.setText(labelText);
        this.setLocation(location);
    }

    /**
     * Switches the container to the filled background; it does not hide the label, so setPlayer
     * calls hideLabel first.
     */
    public void showDetails() {
        this.container.setBackgroundResource(Drawables.bg_field_position_filled);
        this.badge.setVisibility(VISIBLE);
        this.shortName.setVisibility(VISIBLE);
        this.progressBar.setVisibility(VISIBLE);
        this.photo.setVisibility(VISIBLE);
    }

    public void showLabel() {
        this.container.setBackgroundResource(Drawables.bg_field_position_empty);
        this.label.setVisibility(VISIBLE);
    }

    public void setPlayer(Player selectedPlayer) {
        this.player = selectedPlayer;

        // Passing a null player is how the slot is cleared back to its empty label state.
        if (this.player != null) {
            this.hideLabel();
            this.showDetails();
            this.badge.setText(this.player.getPositionCode());

            // The first matching check wins, and defensive, central and attacking midfielders
            // share one badge colour. If no check matches, the badge keeps the background it had
            // for the previous player.
            if (this.player.getPosition().isGoalkeeper()) {
                this.badge.setBackgroundResource(Drawables.bg_position_goalkeeper);
            } else if (this.player.getPosition().isDefender()) {
                this.badge.setBackgroundResource(Drawables.bg_position_defender);
            } else if (this.player.getPosition().isDefensiveMidfielder()) {
                this.badge.setBackgroundResource(Drawables.bg_position_midfielder);
            } else if (this.player.getPosition().isMidfielder()) {
                this.badge.setBackgroundResource(Drawables.bg_position_midfielder);
            } else if (this.player.getPosition().isAttackingMidfielder()) {
                this.badge.setBackgroundResource(Drawables.bg_position_midfielder);
            } else if (this.player.getPosition().isForward()) {
                this.badge.setBackgroundResource(Drawables.bg_position_forward);
            }

            // The name is split on single spaces: "John Smith" gives "J.Smith", and "Ana Maria
            // Lopez" gives "A.Maria" because only the first two parts are used. A one-word name is
            // shown whole.
            final String[] playerNames = this.player.getName().split(" ");
            this.player.loadPhoto(this.photo);
            // First initial followed by the second name part
            this.shortName.setText(playerNames.length < 2 ? this.player.getName() : playerNames[0].charAt(0) + "." + playerNames[1]);

            // Progress colour changes in steps of ten rating points
            if (this.player.getRating() <= 10) {
                // Each bound is inclusive: a rating of 45 fails the 40 check and gets
                // progress_rating_50. A rating of 0 or below falls into the first step, and
                // anything over 90 gets progress_rating_100.
                this.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), Drawables.progress_rating_10, null));
            } else if (this.player.getRating() <= 20) {
                this.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), Drawables.progress_rating_20, null));
            } else if (this.player.getRating() <= 30) {
                this.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), Drawables.progress_rating_30, null));
            } else if (this.player.getRating() <= 40) {
                this.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), Drawables.progress_rating_40, null));
            } else if (this.player.getRating() <= 50) {
                this.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), Drawables.progress_rating_50, null));
            } else if (this.player.getRating() <= 60) {
                this.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), Drawables.progress_rating_60, null));
            } else if (this.player.getRating() <= 70) {
                this.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), Drawables.progress_rating_70, null));
            } else if (this.player.getRating() <= 80) {
                this.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), Drawables.progress_rating_80, null));
            } else if (this.player.getRating() <= 90) {
                this.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), Drawables.progress_rating_90, null));
            } else {
                this.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), Drawables.progress_rating_100, null));
            }

            // The raw rating becomes the bar's progress, so it is read against the bar's maximum.
            this.progressBar.setProgress(this.player.getRating());
        } else {
            this.hideDetails();
            this.showLabel();
        }
    }

    public void hideLabel() {
        this.label.setVisibility(GONE);
    }

    /**
     * Holds whatever the last setLocation or setLabelAndLocation call passed; it is null until
     * then.
     */
    public Location getLocation() {
        return this.location;
    }

    public Player getPlayer() {
        return this.player;
    }

    public void setLocation(final Location location) {
        this.location = location;
    }
}
