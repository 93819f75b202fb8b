/*
 * Describes a shape as four corners, each with a treatment and a size, and four edge treatments.
 * New instances come from the nested Builder in one of three ways: fresh with zero-size default
 * corners, copied from an existing model through toBuilder, or filled from Android style
 * attributes. When filling from attributes, a per-corner attribute falls back to a shared one, and
 * that falls back to a caller default. A model offers no setters, so the with... methods copy it
 * into a builder, change the sizes and build a new model, leaving the original as it was.
 * isRoundRect resolves the sizes against a rectangle to tell whether the shape is a plain rounded
 * rectangle.
 */
package app.shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import app.resources.ids.Styleable;

public class ShapeAppearanceModel {
    /**
     * A shared relative corner size with fraction 0.5; being static and final, every user gets the
     * same instance.
     */
    public static final CornerSize HALF_CORNER_SIZE = new RelativeCornerSize(0.5f);
    /**
     * Within this class these twelve fields are assigned only in the two constructors, and builder
     * setters replace references instead of changing these objects, so a built model keeps its
     * values when its builder is later modified.
     */
    CornerTreatment bottomLeftCorner;
    CornerSize bottomLeftCornerSize;
    CornerTreatment bottomRightCorner;
    CornerSize bottomRightCornerSize;
    EdgeTreatment bottomEdge;
    EdgeTreatment leftEdge;
    EdgeTreatment rightEdge;
    EdgeTreatment topEdge;
    CornerTreatment topLeftCorner;
    CornerSize topLeftCornerSize;
    CornerTreatment topRightCorner;
    CornerSize topRightCornerSize;

    /**
     * Lets withTransformedCornerSizes map each corner's size to a new one; it is called once per
     * corner.
     */
    public interface CornerSizeUnaryOperator {
        CornerSize apply(CornerSize cornerSize);
    }

    /**
     * Collects the twelve parts of a model, with every setter returning this so calls chain; there
     * are no edge setters, so edges keep whatever the constructor gave them, either defaults or
     * values copied from a model.
     */
    public static final class Builder {
        private CornerTreatment topLeftCorner;
        private CornerTreatment topRightCorner;
        private CornerTreatment bottomRightCorner;
        private CornerTreatment bottomLeftCorner;
        private CornerSize topLeftCornerSize;
        private CornerSize topRightCornerSize;
        private CornerSize bottomRightCornerSize;
        private CornerSize bottomLeftCornerSize;
        private EdgeTreatment topEdge;
        private EdgeTreatment rightEdge;
        private EdgeTreatment bottomEdge;
        private EdgeTreatment leftEdge;

        // Returns -1 when the treatment carries no size of its own.
        private static float getTreatmentSize(CornerTreatment cornerTreatment) {
            // Rounded and cut treatments expose a size through their field a; any other treatment
            // yields the -1 sentinel, which the corner setters read as leave the current size
            // alone.
            if (cornerTreatment instanceof RoundedCornerTreatment) {
                return ((RoundedCornerTreatment) cornerTreatment).a;
            }
            if (cornerTreatment instanceof CutCornerTreatment) {
                return ((CutCornerTreatment) cornerTreatment).a;
            }
            return -1.0f;
        }

        /**
         * Each slot gets its own call to the ShapeUtils default factories and a zero absolute
         * size, the same starting state as the public no-arg model constructor.
         */
        public Builder() {
            this.topLeftCorner = ShapeUtils.createDefaultCornerTreatment();
            this.topRightCorner = ShapeUtils.createDefaultCornerTreatment();
            this.bottomRightCorner = ShapeUtils.createDefaultCornerTreatment();
            this.bottomLeftCorner = ShapeUtils.createDefaultCornerTreatment();
            this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
            this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
            this.topEdge = ShapeUtils.createDefaultEdgeTreatment();
            this.rightEdge = ShapeUtils.createDefaultEdgeTreatment();
            this.bottomEdge = ShapeUtils.createDefaultEdgeTreatment();
            this.leftEdge = ShapeUtils.createDefaultEdgeTreatment();
        }

        /**
         * Copies references only, so the builder and the source model share the same treatment and
         * size objects until a setter replaces one.
         */
        public Builder(ShapeAppearanceModel shapeAppearanceModel) {
            this.topLeftCorner = shapeAppearanceModel.topLeftCorner;
            this.topRightCorner = shapeAppearanceModel.topRightCorner;
            this.bottomRightCorner = shapeAppearanceModel.bottomRightCorner;
            this.bottomLeftCorner = shapeAppearanceModel.bottomLeftCorner;
            this.topLeftCornerSize = shapeAppearanceModel.topLeftCornerSize;
            this.topRightCornerSize = shapeAppearanceModel.topRightCornerSize;
            this.bottomRightCornerSize = shapeAppearanceModel.bottomRightCornerSize;
            this.bottomLeftCornerSize = shapeAppearanceModel.bottomLeftCornerSize;
            this.topEdge = shapeAppearanceModel.topEdge;
            this.rightEdge = shapeAppearanceModel.rightEdge;
            this.bottomEdge = shapeAppearanceModel.bottomEdge;
            this.leftEdge = shapeAppearanceModel.leftEdge;
        }

        public Builder setAllCornerSizes(float cornerSize) {
            // Every corner gets its own AbsoluteCornerSize built from the same float, while the
            // CornerSize overload below puts one shared instance into all four slots.
            return setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize).setBottomRightCornerSize(cornerSize).setBottomLeftCornerSize(cornerSize);
        }

        public Builder setAllCornerSizes(CornerSize cornerSize) {
            return setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize).setBottomRightCornerSize(cornerSize).setBottomLeftCornerSize(cornerSize);
        }

        /**
         * Setting a rounded or cut treatment also overwrites this corner's size with an absolute
         * size taken from the treatment; for example a treatment whose a is 12 leaves
         * topLeftCornerSize as an absolute 12. Other treatments leave the size untouched.
         */
        public Builder setTopLeftCorner(CornerTreatment cornerTreatment) {
            this.topLeftCorner = cornerTreatment;
            float treatmentSize = getTreatmentSize(cornerTreatment);
            if (treatmentSize != -1.0f) {
                setTopLeftCornerSize(treatmentSize);
            }
            return this;
        }

        public Builder setTopLeftCorner(int cornerFamily, CornerSize cornerSize) {
            // Order matters here: the treatment is set first, which may write a size taken from
            // the treatment, and the explicit cornerSize then overwrites it, so the caller's size
            // always wins.
            return setTopLeftCorner(ShapeUtils.createCornerTreatment(cornerFamily)).setTopLeftCornerSize(cornerSize);
        }

        public Builder setTopLeftCornerSize(float cornerSize) {
            this.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public Builder setTopLeftCornerSize(CornerSize cornerSize) {
            this.topLeftCornerSize = cornerSize;
            return this;
        }

        /**
         * Same size rule as setTopLeftCorner, applied to the top-right slot.
         */
        public Builder setTopRightCorner(CornerTreatment cornerTreatment) {
            this.topRightCorner = cornerTreatment;
            float treatmentSize = getTreatmentSize(cornerTreatment);
            if (treatmentSize != -1.0f) {
                setTopRightCornerSize(treatmentSize);
            }
            return this;
        }

        public Builder setTopRightCorner(int cornerFamily, CornerSize cornerSize) {
            return setTopRightCorner(ShapeUtils.createCornerTreatment(cornerFamily)).setTopRightCornerSize(cornerSize);
        }

        public Builder setTopRightCornerSize(float cornerSize) {
            this.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public Builder setTopRightCornerSize(CornerSize cornerSize) {
            this.topRightCornerSize = cornerSize;
            return this;
        }

        /**
         * Same size rule as setTopLeftCorner, applied to the bottom-right slot.
         */
        public Builder setBottomRightCorner(CornerTreatment cornerTreatment) {
            this.bottomRightCorner = cornerTreatment;
            float treatmentSize = getTreatmentSize(cornerTreatment);
            if (treatmentSize != -1.0f) {
                setBottomRightCornerSize(treatmentSize);
            }
            return this;
        }

        public Builder setBottomRightCorner(int cornerFamily, CornerSize cornerSize) {
            return setBottomRightCorner(ShapeUtils.createCornerTreatment(cornerFamily)).setBottomRightCornerSize(cornerSize);
        }

        public Builder setBottomRightCornerSize(float cornerSize) {
            this.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public Builder setBottomRightCornerSize(CornerSize cornerSize) {
            this.bottomRightCornerSize = cornerSize;
            return this;
        }

        /**
         * Same size rule as setTopLeftCorner, applied to the bottom-left slot.
         */
        public Builder setBottomLeftCorner(CornerTreatment cornerTreatment) {
            this.bottomLeftCorner = cornerTreatment;
            float treatmentSize = getTreatmentSize(cornerTreatment);
            if (treatmentSize != -1.0f) {
                setBottomLeftCornerSize(treatmentSize);
            }
            return this;
        }

        /**
         * As with the top-left variant, the explicit size is applied after the treatment, so it
         * overrides any size the treatment carried.
         */
        public Builder setBottomLeftCorner(int cornerFamily, CornerSize cornerSize) {
            return setBottomLeftCorner(ShapeUtils.createCornerTreatment(cornerFamily)).setBottomLeftCornerSize(cornerSize);
        }

        public Builder setBottomLeftCornerSize(float cornerSize) {
            this.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public Builder setBottomLeftCornerSize(CornerSize cornerSize) {
            this.bottomLeftCornerSize = cornerSize;
            return this;
        }

        /**
         * Can be called more than once; each call yields a separate model holding the builder's
         * current references.
         */
        public ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(this);
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Passes 0 as the default, which becomes an absolute corner size of 0 when no size attribute
     * is found.
     */
    public static Builder builderFromAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        return builderFromAttributesWithDefault(context, attributeSet, defStyleAttr, defStyleRes, 0);
    }

    public static Builder builderFromAttributesWithDefault(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int defaultCornerSize) {
        return builderFromAttributesWithCorner(context, attributeSet, defStyleAttr, defStyleRes, new AbsoluteCornerSize(defaultCornerSize));
    }

    public static Builder builderFromAttributesWithCorner(Context wrapper, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, CornerSize cornerSize) {
        // Reads only the two style references from the view's attributes, with 0 meaning absent;
        // the array is recycled as soon as the ints are extracted, before the style lookup builds
        // its own array.
        TypedArray obtainStyledAttributes = wrapper.obtainStyledAttributes(attributeSet, Styleable.MaterialShape, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(Styleable.MaterialShape_shapeAppearance, 0);
        int overlayResourceId = obtainStyledAttributes.getResourceId(Styleable.MaterialShape_shapeAppearanceOverlay, 0);
        obtainStyledAttributes.recycle();
        return builderFromStyles(wrapper, resourceId, overlayResourceId, cornerSize);
    }

    /**
     * For callers that already hold style ids; like builderFromAttributes it falls back to an
     * absolute size of 0.
     */
    public static Builder builderFromStyle(Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId) {
        return builderFromStyleWithDefault(context, shapeAppearanceResId, shapeAppearanceOverlayResId, 0);
    }

    private static Builder builderFromStyleWithDefault(Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId, int defaultCornerSize) {
        return builderFromStyles(context, shapeAppearanceResId, shapeAppearanceOverlayResId, new AbsoluteCornerSize(defaultCornerSize));
    }

    private static Builder builderFromStyles(Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId, CornerSize cornerSize) {
        // The appearance style is applied as a theme and the overlay, when non-zero, is stacked on
        // top of it, so an attribute set in both takes the overlay's value.
        Context contextThemeWrapper = new ContextThemeWrapper(context, shapeAppearanceResId);
        if (shapeAppearanceOverlayResId != 0) {
            contextThemeWrapper = new ContextThemeWrapper(contextThemeWrapper, shapeAppearanceOverlayResId);
        }
        TypedArray obtainStyledAttributes = contextThemeWrapper.obtainStyledAttributes(Styleable.ShapeAppearance);
        try {
            // Corner families cascade: cornerFamily defaults to 0 and each per-corner family
            // defaults to it, so setting only cornerFamily applies it to all four corners.
            int cornerFamily = obtainStyledAttributes.getInt(Styleable.ShapeAppearance_cornerFamily, 0);
            int cornerFamilyTopLeft = obtainStyledAttributes.getInt(Styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
            int cornerFamilyTopRight = obtainStyledAttributes.getInt(Styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
            int cornerFamilyBottomRight = obtainStyledAttributes.getInt(Styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
            int cornerFamilyBottomLeft = obtainStyledAttributes.getInt(Styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
            // Sizes cascade the same way: cornerSize falls back to the caller's size, and each
            // per-corner size falls back to cornerSize. For example, with cornerSize at 8dp,
            // cornerSizeTopRight at 50% and no other size attributes, top-right gets a relative
            // 0.5 and the other three get 8dp converted to pixels.
            CornerSize cornerSize2 = getCornerSize(obtainStyledAttributes, Styleable.ShapeAppearance_cornerSize, cornerSize);
            return new Builder().setTopLeftCorner(cornerFamilyTopLeft, getCornerSize(obtainStyledAttributes, Styleable.ShapeAppearance_cornerSizeTopLeft, cornerSize2)).setTopRightCorner(cornerFamilyTopRight, getCornerSize(obtainStyledAttributes, Styleable.ShapeAppearance_cornerSizeTopRight, cornerSize2)).setBottomRightCorner(cornerFamilyBottomRight, getCornerSize(obtainStyledAttributes, Styleable.ShapeAppearance_cornerSizeBottomRight, cornerSize2)).setBottomLeftCorner(cornerFamilyBottomLeft, getCornerSize(obtainStyledAttributes, Styleable.ShapeAppearance_cornerSizeBottomLeft, cornerSize2));
        } finally {
            // Recycled in finally so the array is returned even when reading an attribute or
            // building throws.
            obtainStyledAttributes.recycle();
        }
    }

    private static CornerSize getCornerSize(TypedArray typedArray, int index, CornerSize cornerSize) {
        // peekValue returns null when the attribute is not set, in which case the caller's
        // fallback is used.
        TypedValue peekValue = typedArray.peekValue(index);
        if (peekValue == null) {
            return cornerSize;
        }
        if (peekValue.type == TypedValue.TYPE_DIMENSION) {
            // A dimension is converted to whole pixels with the display metrics, so 8dp at density
            // 2 becomes an absolute 16.
            return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
        }
        // A fraction is read with both bases at 1, so 50% gives a relative 0.5; any other value
        // type, such as a plain integer, falls back to the default.
        return peekValue.type == TypedValue.TYPE_FRACTION ? new RelativeCornerSize(peekValue.getFraction(1.0f, 1.0f)) : cornerSize;
    }

    /**
     * These getters hand out the stored references themselves, not copies.
     */
    public CornerTreatment getTopLeftCornerTreatment() { return this.topLeftCorner; }
    public EdgeTreatment getTopEdge() { return this.topEdge; }
    public CornerSize getBottomLeftCornerSize() { return this.bottomLeftCornerSize; }
    public CornerTreatment getBottomLeftCornerTreatment() { return this.bottomLeftCorner; }
    public CornerSize getTopLeftCornerSize() { return this.topLeftCornerSize; }
    public CornerTreatment getBottomRightCornerTreatment() { return this.bottomRightCorner; }
    public CornerSize getBottomRightCornerSize() { return this.bottomRightCornerSize; }
    public EdgeTreatment getLeftEdge() { return this.leftEdge; }
    public EdgeTreatment getBottomEdge() { return this.bottomEdge; }
    public EdgeTreatment getRightEdge() { return this.rightEdge; }
    public CornerTreatment getTopRightCornerTreatment() { return this.topRightCorner; }
    public CornerSize getTopRightCornerSize() { return this.topRightCornerSize; }

    public boolean isRoundRect(RectF rectF) {
        // Edges must be exactly the base EdgeTreatment class; an instance of any subclass makes
        // the result false.
        boolean hasDefaultEdges = this.leftEdge.getClass().equals(EdgeTreatment.class) && this.rightEdge.getClass().equals(EdgeTreatment.class) && this.topEdge.getClass().equals(EdgeTreatment.class) && this.bottomEdge.getClass().equals(EdgeTreatment.class);
        // Sizes are resolved for this rectangle and compared with exact float equality, so a
        // relative and an absolute size count as equal whenever they resolve to the same value
        // here.
        float cornerSize = this.topLeftCornerSize.getCornerSize(rectF);
        boolean cornersHaveSameSize = this.topRightCornerSize.getCornerSize(rectF) == cornerSize && this.bottomLeftCornerSize.getCornerSize(rectF) == cornerSize && this.bottomRightCornerSize.getCornerSize(rectF) == cornerSize;
        // Corners are checked with instanceof, so subclasses of RoundedCornerTreatment pass,
        // unlike the exact class check on edges.
        boolean hasRoundedCorners = (this.topRightCorner instanceof RoundedCornerTreatment) && (this.topLeftCorner instanceof RoundedCornerTreatment) && (this.bottomRightCorner instanceof RoundedCornerTreatment) && (this.bottomLeftCorner instanceof RoundedCornerTreatment);
        return hasDefaultEdges && cornersHaveSameSize && hasRoundedCorners;
    }

    public Builder toBuilder() { return new Builder(this); }
    /**
     * Returns a new model; this one is left unchanged because the builder only replaces
     * references.
     */
    public ShapeAppearanceModel withCornerSize(float cornerSize) { return toBuilder().setAllCornerSizes(cornerSize).build(); }
    public ShapeAppearanceModel withCornerSize(CornerSize cornerSize) { return toBuilder().setAllCornerSizes(cornerSize).build(); }
    public ShapeAppearanceModel withTransformedCornerSizes(CornerSizeUnaryOperator cornerSizeUnaryOperator) {
        // The operator sees each current size in turn (top-left, top-right, bottom-left,
        // bottom-right), while treatments and edges are carried over untouched.
        return toBuilder().setTopLeftCornerSize(cornerSizeUnaryOperator.apply(getTopLeftCornerSize())).setTopRightCornerSize(cornerSizeUnaryOperator.apply(getTopRightCornerSize())).setBottomLeftCornerSize(cornerSizeUnaryOperator.apply(getBottomLeftCornerSize())).setBottomRightCornerSize(cornerSizeUnaryOperator.apply(getBottomRightCornerSize())).build();
    }

    /**
     * Only build() reaches this; it copies the builder's references one for one.
     */
    private ShapeAppearanceModel(Builder builder) {
        this.topLeftCorner = builder.topLeftCorner;
        this.topRightCorner = builder.topRightCorner;
        this.bottomRightCorner = builder.bottomRightCorner;
        this.bottomLeftCorner = builder.bottomLeftCorner;
        this.topLeftCornerSize = builder.topLeftCornerSize;
        this.topRightCornerSize = builder.topRightCornerSize;
        this.bottomRightCornerSize = builder.bottomRightCornerSize;
        this.bottomLeftCornerSize = builder.bottomLeftCornerSize;
        this.topEdge = builder.topEdge;
        this.rightEdge = builder.rightEdge;
        this.bottomEdge = builder.bottomEdge;
        this.leftEdge = builder.leftEdge;
    }

    /**
     * Yields the same defaults as new Builder().build(), with a fresh default treatment for each
     * slot.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = ShapeUtils.createDefaultCornerTreatment();
        this.topRightCorner = ShapeUtils.createDefaultCornerTreatment();
        this.bottomRightCorner = ShapeUtils.createDefaultCornerTreatment();
        this.bottomLeftCorner = ShapeUtils.createDefaultCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = ShapeUtils.createDefaultEdgeTreatment();
        this.rightEdge = ShapeUtils.createDefaultEdgeTreatment();
        this.bottomEdge = ShapeUtils.createDefaultEdgeTreatment();
        this.leftEdge = ShapeUtils.createDefaultEdgeTreatment();
    }
}
