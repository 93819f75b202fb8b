/*
 * An image view that clips what it draws to the opaque pixels of a shape drawable. onDraw draws
 * the normal content into an offscreen layer, then draws the shape into a second layer that uses a
 * DST_IN paint. Restoring that second layer keeps the content only where the shape is opaque. The
 * two setters store the shape and its size and invalidate, so the mask is always rebuilt on the
 * next draw.
 */
package shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose content is clipped to a shape: only the pixels the shape drawable covers are
 * drawn. The shape is stretched to the size given by setShapeSize, or to the view when that size
 * is 0. Without a shape drawable the view draws like a plain ImageView.
 */
public class ShapeImageView extends AppCompatImageView {

    /**
     * Reused on every draw; its DST_IN mode is set once in the constructor.
     */
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable shapeDrawable;
    /**
     * 0 or less means the view's width; shapeHeight follows the same rule.
     */
    private int shapeWidth;
    private int shapeHeight;

    public ShapeImageView(Context context) {
        this(context, null);
    }

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the mask layer uses this paint; the content layer is saved with no paint.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /**
     * The drawable whose opaque pixels keep the content; a null drawable turns clipping off.
     */
    public void setShapeDrawable(Drawable drawable) {
        shapeDrawable = drawable;
        // Redraws so the new shape, or the lack of one, takes effect at once.
        invalidate();
    }

    /**
     * Size of the shape in pixels, placed at the top left of the view. 0 in either dimension
     * means the view's own size.
     */
    public void setShapeSize(int width, int height) {
        shapeWidth = width;
        shapeHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a shape, or before the view has a size, there is nothing to mask against, so the
        // content is drawn as usual.
        if (shapeDrawable == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        // The content is drawn into its own layer so DST_IN acts only on this view's pixels and
        // not on whatever the parent has already drawn beneath it.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);

        // Example: a 200 by 100 view with setShapeSize(50, 0) gives bounds of 0,0 to 50,100, so
        // every pixel right of x = 50 is cleared, because the mask layer is empty there.
        int width = shapeWidth > 0 ? shapeWidth : getWidth();
        int height = shapeHeight > 0 ? shapeHeight : getHeight();
        shapeDrawable.setBounds(0, 0, width, height);
        // DST_IN keeps the content already drawn in the layer only where the shape is opaque.
        int mask = canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        shapeDrawable.draw(canvas);
        // Restoring the mask layer is the step that blends it into the content layer with DST_IN.
        canvas.restoreToCount(mask);

        // Puts the masked content onto the view's canvas.
        canvas.restoreToCount(layer);
    }
}
