/*
 * Renders a club shirt as one bitmap and shows it inside the clip shape that ShapeImageView
 * manages. The constructor reads layout_width and layout_height once to fix the pixel size. That
 * size is used for the clip shape and for every bitmap setShirt builds. setShirt paints onto a
 * fresh bitmap in order: a tinted base, a tinted pattern, a badge, a sleeve and a shadow, so each
 * later layer covers the earlier ones.
 */
package com.melvetia.screen.Profile.Club.Shirt;

import app.helpers.ScreenUtils;

import shape.ShapeImageView;

import app.resources.DrawableIds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.shirt.ShirtConfig;

public class ClubShirtImageView extends ShapeImageView {

	/**
	 * Pixel size taken from the layout attributes; a value that is neither a resource reference
	 * nor a dip literal leaves it at 0, and Bitmap.createBitmap in setShirt then throws, since
	 * both sides must be positive.
	 */
	private int width, height;
	private ShirtConfig shirt;

	public ClubShirtImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs != null) {
			for (int i = 0; i < attrs.getAttributeCount(); ++i) {
				String name = attrs.getAttributeName(i);
				String value = attrs.getAttributeValue(i);
				if ("layout_width".equals(name)) {
					// A value starting with "@" carries a dimension resource id after it, which is
					// parsed and resolved to pixels, truncated to int.
					if (value.startsWith("@")) {
						int id = Integer.parseInt(value.substring(1));
						width = (int) context.getResources().getDimension(id);
					} else if (value.contains("dip")) {
						width = ScreenUtils.dpToPx(context, Float.parseFloat(value.substring(0, value.indexOf("dip"))));
					}
				} else if ("layout_height".equals(name)) {
					if (value.startsWith("@")) {
						int id = Integer.parseInt(value.substring(1));
						height = (int) context.getResources().getDimension(id);
					} else if (value.contains("dip")) {
						height = ScreenUtils.dpToPx(context, Float.parseFloat(value.substring(0, value.indexOf("dip"))));
					}
				}
			}
		}

		setShapeDrawable(ResourcesCompat.getDrawable(context.getResources(), DrawableIds.R0, null));
		// The clip shape gets the same width and height that the bitmaps built by setShirt use.
		setShapeSize(this.width, this.height);
	}

	public void setShirt(ShirtConfig shirt) {
		this.shirt = shirt;

		Resources res = getResources();
		// Each call builds a new ARGB_8888 bitmap, so layers from an earlier shirt never remain,
		// and areas no layer paints stay transparent.
		Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		// Background colour
		Drawable colorBackground = ResourcesCompat.getDrawable(res, DrawableIds.O0, null);
		colorBackground.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		// SRC_IN keeps the drawable's alpha but replaces its colour, so the base shape comes out
		// as one flat tint of the primary colour.
		colorBackground.setColorFilter(ContextCompat.getColor(getContext(), this.shirt.getPrimaryColour().getColorRes()), PorterDuff.Mode.SRC_IN);
		colorBackground.draw(canvas);

		// Background pattern
		Drawable stripes = ResourcesCompat.getDrawable(res, this.shirt.getStyle().getIconRes(), null);
		stripes.setBounds(
			(int) (this.width * 0.1),
			(int) (this.height * 0.2),
			(int) (this.width * 0.9),
			(int) (this.height * 1.0)
		);
		stripes.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		// The pattern is tinted the same way with the secondary colour, so only its opaque parts
		// show over the base.
		stripes.setColorFilter(ContextCompat.getColor(getContext(), this.shirt.getSecondaryColour().getColorRes()), PorterDuff.Mode.SRC_IN);
		stripes.draw(canvas);

		// Badge
		Drawable badge = ResourcesCompat.getDrawable(res, this.shirt.getIcon().getPatternRes(), null);
		// The badge sits in the upper right and is drawn untinted; for a 100×100 view the bounds
		// run from (33, 7) to (93, 57), a 60×50 box.
		badge.setBounds(
			(int) (this.width * 0.33),
			(int) (this.height * 0.07),
			(int) (this.width * 0.93),
			(int) (this.height * 0.57)
		);
		badge.draw(canvas);

		// Sleeve
		Drawable sleeve = ResourcesCompat.getDrawable(res, DrawableIds.Q0, null);
		// The sleeve covers only the left half; integer division means a width of 101 gives a
		// right edge of 50.
		sleeve.setBounds(
			0,
			0,
			(canvas.getWidth() / 2),
			canvas.getHeight()
		);
		sleeve.draw(canvas);

		// Shadow
		Drawable shadow = ResourcesCompat.getDrawable(res, DrawableIds.P0, null);
		shadow.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		// The shadow is drawn last so it overlays every other layer.
		shadow.draw(canvas);

		this.setImageBitmap(bitmap);
	}
}
