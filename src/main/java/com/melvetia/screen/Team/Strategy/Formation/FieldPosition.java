/*
 * A slot on the formation field that shows either a label for an empty position or a card for the
 * player in it. setPlayer switches between the two. A non-null player hides the label and shows
 * the badge, avatar, short name and defending bar; null hides those and brings the label back. The
 * slot's Position is stored separately through setLocation or setLabelAndLocation and is only
 * handed back by getLocation.
 */
package com.melvetia.screen.Team.Strategy.Formation;

import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.LayoutIds;

import app.model.Position;
import app.model.Player2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

public class FieldPosition extends FrameLayout {
	private final TextView label;
	private final TextView badge;
	private final ConstraintLayout container;
	private final ImageView playerImage;
	private final TextView shortName;
	private Position location;
	private Player2 player;
	private final ProgressBar ratingBar;

	public FieldPosition(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		// Inflated with no parent and then added as a child, so the inflated root's own layout
		// parameters from the layout file are not applied.
		View view = LayoutInflater.from(context).inflate(LayoutIds.J, null);

		this.addView(view);

		this.label = (TextView) this.findViewById(ResourceIds.Cb);
		this.badge = (TextView) this.findViewById(ResourceIds.vb);
		this.container = (ConstraintLayout) this.findViewById(ResourceIds.z1);
		this.playerImage = (ImageView) this.findViewById(ResourceIds.E3);
		this.shortName = (TextView) this.findViewById(ResourceIds.Oa);
		this.ratingBar = (ProgressBar) this.findViewById(ResourceIds.K5);
	}

	public void hideStats() {
		this.badge.setVisibility(GONE);
		this.shortName.setVisibility(GONE);
		this.ratingBar.setVisibility(GONE);
		this.playerImage.setVisibility(GONE);
	}

	public void hideLabel() {
		this.label.setVisibility(GONE);
	}

	/**
	 * Only the text and the stored position change; label visibility is left to showLabel,
	 * hideLabel and setPlayer.
	 */
	public void setLabelAndLocation(String text, Position location) {
		this.label.setText(text);
		this.setLocation(location);
	}

	public void showDetails() {
		// Sets the filled-card background; showLabel sets the other one, so whichever of the two
		// runs last decides the look.
		container.setBackgroundResource(DrawableIds.m1);
		this.badge.setVisibility(VISIBLE);
		this.shortName.setVisibility(VISIBLE);
		this.ratingBar.setVisibility(VISIBLE);
		this.playerImage.setVisibility(VISIBLE);
	}

	public void showLabel() {
		container.setBackgroundResource(DrawableIds.l1);
		this.label.setVisibility(VISIBLE);
	}

	public Position getLocation() {
		return this.location;
	}

	public Player2 getPlayer() {
		return this.player;
	}

	public void setLocation(Position location) {
		this.location = location;
	}

	public void setPlayer(Player2 player) {
		this.player = player;

		if (this.player != null) {
			this.hideLabel();
			this.showDetails();

			// Both the badge text and its background come from the player's position.
			this.badge.setText(this.player.getPositionLabel());
			this.badge.setBackgroundResource(this.player.getPosition().getBackgroundRes());

			// The short name is the first word's initial plus the second word; for example, "Xa Yb"
			// becomes "X.Yb". A nickname of fewer than two words is shown whole.
			String[] names = this.player.getNickname().split(" ");
			// Loading the avatar is handed to the player, which fills playerImage.
			this.player.loadAvatar(this.playerImage);
			this.shortName.setText(names.length < 2 ? this.player.getNickname() : names[0].charAt(0) + "." + names[1]);

			// Defending is bucketed in steps of ten with inclusive upper bounds to pick one of ten
			// bar drawables; 45 first passes the <= 50 check and gets I2, 10 or less (negatives
			// included) gets E2, and above 90 gets N2.
			if (player.getDefending() <= 10) {
				ratingBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), DrawableIds.E2, null));
			} else if (player.getDefending() <= 20) {
				ratingBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), DrawableIds.F2, null));
			} else if (player.getDefending() <= 30) {
				ratingBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), DrawableIds.G2, null));
			} else if (player.getDefending() <= 40) {
				ratingBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), DrawableIds.H2, null));
			} else if (player.getDefending() <= 50) {
				ratingBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), DrawableIds.I2, null));
			} else if (player.getDefending() <= 60) {
				ratingBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), DrawableIds.J2, null));
			} else if (player.getDefending() <= 70) {
				ratingBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), DrawableIds.K2, null));
			} else if (player.getDefending() <= 80) {
				ratingBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), DrawableIds.L2, null));
			} else if (player.getDefending() <= 90) {
				ratingBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), DrawableIds.M2, null));
			} else {
				ratingBar.setProgressDrawable(ResourcesCompat.getDrawable(this.getResources(), DrawableIds.N2, null));
			}

			// The progress is set after the drawable so the bar shows the raw defending value in
			// the chosen style, measured against the bar's maximum.
			ratingBar.setProgress(player.getDefending());
		} else {
			// With no player the stats are hidden first and the label is then shown, which also
			// restores the label background.
			this.hideStats();
			this.showLabel();
		}
	}
}
