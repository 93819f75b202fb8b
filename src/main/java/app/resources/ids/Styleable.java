/*
 * Copies the styleable arrays and attribute indices out of the generated R class into static
 * fields when this class is first loaded, renaming the BadgeState group to Badge. A reader obtains
 * a TypedArray with one of the array fields and then looks attributes up by the index fields of
 * the same prefix, so the two must always come from the same R group.
 */
package app.resources.ids;

import app.resources.R;

/**
 * Styleable arrays and the attribute indices into them, for the copied Material classes that
 * read their attributes from here. Each index belongs to the array of the same prefix.
 */
public abstract class Styleable {
    /**
     * An index is a position in its array, not an attribute id: obtainStyledAttributes(attrs,
     * Styleable.Badge) followed by getString(Styleable.Badge_badgeText) reads the badgeText
     * attribute, while the same index used with another array would read whatever sits at that
     * position there.
     */
    public static int[] Badge = R.styleable.BadgeState;
    public static int Badge_badgeHeight = R.styleable.BadgeState_badgeHeight;
    public static int Badge_badgeMode = R.styleable.BadgeState_badgeMode;
    public static int Badge_badgeSize = R.styleable.BadgeState_badgeSize;
    public static int Badge_badgeStyle = R.styleable.BadgeState_badgeStyle;
    public static int Badge_badgeText = R.styleable.BadgeState_badgeText;
    public static int Badge_badgeTextColor = R.styleable.BadgeState_badgeTextColor;
    public static int Badge_badgeWidth = R.styleable.BadgeState_badgeWidth;
    public static int Badge_color = R.styleable.BadgeState_color;
    public static int Badge_exceedText = R.styleable.BadgeState_exceedText;
    public static int Badge_gravity = R.styleable.BadgeState_gravity;
    public static int Badge_horizontalInset = R.styleable.BadgeState_horizontalInset;
    public static int Badge_horizontalOffset = R.styleable.BadgeState_horizontalOffset;
    public static int Badge_horizontalPadding = R.styleable.BadgeState_horizontalPadding;
    public static int Badge_isValid = R.styleable.BadgeState_isValid;
    public static int Badge_maxCharacterCount = R.styleable.BadgeState_maxCharacterCount;
    public static int Badge_maxNumber = R.styleable.BadgeState_maxNumber;
    public static int Badge_numberAppearance = R.styleable.BadgeState_numberAppearance;
    public static int Badge_offset = R.styleable.BadgeState_offset;
    public static int Badge_page = R.styleable.BadgeState_page;
    public static int Badge_textAppearanceFallback = R.styleable.BadgeState_textAppearanceFallback;
    public static int Badge_textColor = R.styleable.BadgeState_textColor;
    public static int Badge_theme = R.styleable.BadgeState_theme;
    public static int Badge_verticalInset = R.styleable.BadgeState_verticalInset;
    public static int Badge_verticalOffset = R.styleable.BadgeState_verticalOffset;
    public static int Badge_verticalOffsetWithText = R.styleable.BadgeState_verticalOffsetWithText;
    public static int Badge_verticalRadius = R.styleable.BadgeState_verticalRadius;
    public static int Badge_visible = R.styleable.BadgeState_visible;
    /**
     * Both checkbox indices belong to this array; using them with MaterialShape or ShapeAppearance
     * would pick the wrong attribute.
     */
    public static int[] MaterialCheckBox = R.styleable.MaterialCheckBox;
    public static int MaterialCheckBox_buttonTint = R.styleable.MaterialCheckBox_buttonTint;
    public static int MaterialCheckBox_useMaterialThemeColors = R.styleable.MaterialCheckBox_useMaterialThemeColors;
    /**
     * Its two indices, shapeAppearance and shapeAppearanceOverlay, are read from one TypedArray
     * obtained with this array.
     */
    public static int[] MaterialShape = R.styleable.MaterialShape;
    public static int MaterialShape_shapeAppearance = R.styleable.MaterialShape_shapeAppearance;
    public static int MaterialShape_shapeAppearanceOverlay = R.styleable.MaterialShape_shapeAppearanceOverlay;
    /**
     * The corner attributes come in a general form (cornerFamily, cornerSize) and one form per
     * corner; all ten indices refer to this array, so a single TypedArray obtained with
     * ShapeAppearance serves every corner.
     */
    public static int[] ShapeAppearance = R.styleable.ShapeAppearance;
    public static int ShapeAppearance_cornerFamily = R.styleable.ShapeAppearance_cornerFamily;
    public static int ShapeAppearance_cornerFamilyBottomLeft = R.styleable.ShapeAppearance_cornerFamilyBottomLeft;
    public static int ShapeAppearance_cornerFamilyBottomRight = R.styleable.ShapeAppearance_cornerFamilyBottomRight;
    public static int ShapeAppearance_cornerFamilyTopLeft = R.styleable.ShapeAppearance_cornerFamilyTopLeft;
    public static int ShapeAppearance_cornerFamilyTopRight = R.styleable.ShapeAppearance_cornerFamilyTopRight;
    public static int ShapeAppearance_cornerSize = R.styleable.ShapeAppearance_cornerSize;
    public static int ShapeAppearance_cornerSizeBottomLeft = R.styleable.ShapeAppearance_cornerSizeBottomLeft;
    public static int ShapeAppearance_cornerSizeBottomRight = R.styleable.ShapeAppearance_cornerSizeBottomRight;
    public static int ShapeAppearance_cornerSizeTopLeft = R.styleable.ShapeAppearance_cornerSizeTopLeft;
    public static int ShapeAppearance_cornerSizeTopRight = R.styleable.ShapeAppearance_cornerSizeTopRight;
}
