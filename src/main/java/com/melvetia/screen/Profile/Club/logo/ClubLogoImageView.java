/*
 * Renders a club logo as a layered bitmap and shows it clipped to a shape whose drawable can
 * change with each logo. The constructor fixes the pixel size from layout_width and layout_height
 * and starts with a default clip shape. setSize can replace that size for later calls. setLogo
 * swaps the clip shape only when the logo's shadow style names a different drawable. It then
 * paints the border colour, a tinted stroke, the icon and the shadow, in that order.
 */
package com.melvetia.screen.Profile.Club.logo;

import app.helpers.ScreenUtils;

import shape.ShapeImageView;

import app.resources.DrawableIds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import app.clublogo.ClubLogo;

public class ClubLogoImageView extends ShapeImageView {

	/**
	 * Id of the drawable now used as the clip shape; setLogo compares against it so the shape is
	 * reloaded only when it changes.
	 */
	private int backgroundResId = 0;
	private ClubLogo logo;
	private int width, height;

	public ClubLogoImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (attrs != null) {
			for (int i = 0; i < attrs.getAttributeCount(); ++i) {
				String name = attrs.getAttributeName(i);
				String value = attrs.getAttributeValue(i);
				if ("layout_width".equals(name)) {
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

		backgroundResId = DrawableIds.R2;
		setShapeDrawable(ResourcesCompat.getDrawable(context.getResources(), backgroundResId, null));
		setShapeSize(this.width, this.height);
	}

	/**
	 * Only stores the values: the next bitmap uses them, but the clip shape keeps its old size
	 * until setLogo next changes the shape drawable.
	 */
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Redraws the view, so a shape set by setLogo clips the shown bitmap at once.
	 */
	public void refresh() {
		invalidate();
	}

	/**
	 * Shows no logo.
	 */
	public void clear() {
		setImageDrawable(null);
	}

	public void setLogo(ClubLogo logo) {
		this.logo = logo;

		Resources res = getResources();

		// When the shape does change, setShapeSize is applied again so the new shape uses the
		// current width and height.
		if (backgroundResId != this.logo.getShadowStyle().getShapeRes()) {
			backgroundResId = this.logo.getShadowStyle().getShapeRes();
			setShapeDrawable(ResourcesCompat.getDrawable(res, backgroundResId, null));
			setShapeSize(this.width, this.height);
		}

		Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		// The border colour fills the whole bitmap first, so it shows wherever the stroke layer is
		// transparent.
		canvas.drawColor(ContextCompat.getColor(getContext(), this.logo.getCardBorder().getColorRes()));

		// The cast requires the stroke style's icon to be a VectorDrawable; any other drawable
		// type throws ClassCastException here.
		VectorDrawable strokeDrawable = (VectorDrawable) ResourcesCompat.getDrawable(res, this.logo.getStrokeStyle().getIconRes(), null);
		strokeDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		strokeDrawable.setColorFilter(ContextCompat.getColor(getContext(), this.logo.getCardFill().getColorRes()), PorterDuff.Mode.SRC_IN);
		strokeDrawable.draw(canvas);

		Drawable iconDrawable = ResourcesCompat.getDrawable(res, this.logo.getIconStyle().getPatternRes(), null);
		// The icon is lifted by one thirty-second of the height; on a 128 px canvas yOffset is 4
		// and the bounds run from -4 to 124, same size but moved up.
		int yOffset = (int) (canvas.getHeight() / 32f);
		iconDrawable.setBounds(0, -yOffset, canvas.getWidth(), canvas.getHeight() - yOffset);
		iconDrawable.draw(canvas);

		// The shadow layer is the shape's own drawable, the same one the view is clipped to.
		Drawable shadowDrawable = ResourcesCompat.getDrawable(res, this.logo.getShadowStyle().getShapeRes(), null);
		shadowDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		shadowDrawable.draw(canvas);

		this.setImageBitmap(bitmap);
	}

}
