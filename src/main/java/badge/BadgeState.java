/*
 * Builds a badge's effective settings by merging a caller-supplied override State with attributes
 * read from a badge XML style, theme defaults and dimension resources. The constructor resolves
 * each field once. A set override wins; otherwise the styled attribute is used, and failing that a
 * resource or literal default. The result goes into a separate State that the package-private
 * getters read. A few style-only measurements are kept in final fields instead. The override State
 * is kept so that setAlpha can update both copies, and State is Parcelable so it can travel in a
 * Parcel.
 */
package badge;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.XmlRes;

import com.google.android.material.drawable.DrawableUtils;
import com.google.android.material.internal.ThemeEnforcement;

import app.resources.ids.DimenIds;
import app.resources.ids.IntegerIds;
import app.resources.ids.StringIds;
import app.resources.ids.StyleIds;
import app.resources.ids.Styleable;

import styling.MaterialResources;
import styling.TextStyle;

import java.util.Locale;

/**
 * Resolves a badge's attributes from its style and programmatic overrides.
 */
public final class BadgeState {
  /**
   * Read once in the constructor; badgeSize and badgeWidth hold -1 when the style gives no value.
   */
  final float badgeSize;
  /**
   * The two insets come straight from dimension resources and do not depend on the style.
   */
  final int horizontalInset;
  final int verticalInset;

  final float badgeWidth;
  final float horizontalRadius;
  final float verticalRadius;
  final float horizontalOffset;
  final float verticalOffset;
  /**
   * Defaults to 1 when the style sets no mode; unlike the other style values it is not final.
   */
  int badgeMode;

  /**
   * The caller's override State, or a fresh one when none was passed; setAlpha writes into it so
   * the override also carries later changes.
   */
  private final BadgeState.State overrides;
  /**
   * Holds the resolved values that every getter reads.
   */
  private final BadgeState.State state;

  BadgeState(
      Context context,
      @XmlRes int badgeResId,
      int defStyleAttr,
      int defStyleRes,
      State override) {
    // Resolved values go into a new State, separate from the override object kept in overrides.
    state = new State();
    // A null override becomes an empty State whose sentinel defaults (-2, 0 and null) make most
    // fields fall back to style or resource values.
    if (override == null) {
      override = new State();
    }
    // A non-zero resource ID replaces the stored style resource.
    if (badgeResId != 0) {
      override.styleResId = badgeResId;
    }
    // Reads the Badge styleable from the chosen style XML or defStyleRes; the TypedArray must stay
    // open until the last attribute read below and is recycled afterwards.
    TypedArray a =
        obtainStyledAttributes(context, override.styleResId, defStyleAttr, defStyleRes);
    Resources res = context.getResources();
    // The -1 default marks the size as unset when the attribute is absent.
    badgeSize = a.getDimensionPixelSize(Styleable.Badge_badgeSize, -1);
    horizontalInset =
        context.getResources().getDimensionPixelSize(DimenIds.badge_horizontal_inset);
    verticalInset =
        context.getResources().getDimensionPixelSize(DimenIds.badge_vertical_inset);
    badgeWidth = a.getDimensionPixelSize(Styleable.Badge_badgeWidth, -1);
    // Each radius and offset falls back to the matching horizontal or vertical size resource when
    // the style leaves it out.
    horizontalRadius =
        a.getDimension(
            Styleable.Badge_offset,
            res.getDimension(DimenIds.badge_horizontal_size));
    verticalRadius =
        a.getDimension(
            Styleable.Badge_verticalRadius,
            res.getDimension(DimenIds.badge_vertical_size));
    horizontalOffset =
        a.getDimension(
            Styleable.Badge_horizontalInset,
            res.getDimension(DimenIds.badge_horizontal_size));
    verticalOffset =
        a.getDimension(
            Styleable.Badge_verticalInset,
            res.getDimension(DimenIds.badge_vertical_size));
    badgeMode = a.getInt(Styleable.Badge_badgeMode, 1);
    // A new State starts alpha at 255, so -2 appears only when it was stored that way; it maps to
    // fully opaque 0xFF.
    state.alpha = override.alpha == -2 ? 0xFF : override.alpha;
    // Precedence is an override other than -2, then the exceedText attribute, then -1. For
    // example, override -2 with exceedText 5 gives 5; with no attribute it gives -1, and hasNumber
    // then reports false.
    if (override.number != -2) {
      state.number = override.number;
    } else if (a.hasValue(Styleable.Badge_exceedText)) {
      state.number = a.getInt(Styleable.Badge_exceedText, 0);
    } else {
      // Set the number to -1 if it is set neither programmatically nor in XML.
      state.number = -1;
    }
    // badgeText stays null when neither source supplies it, which hasBadgeText reports as no text.
    if (override.badgeText != null) {
      state.badgeText = override.badgeText;
    } else if (a.hasValue(Styleable.Badge_badgeText)) {
      state.badgeText = a.getString(Styleable.Badge_badgeText);
    }
    // contentDescription has no style fallback and is copied as is, possibly null.
    state.contentDescription = override.contentDescription;
    state.defaultContentDescription =
        override.defaultContentDescription == null
            ? context.getString(StringIds.badge_description_default)
            : override.defaultContentDescription;
    // A zero resource ID in the override means unset, so the built-in resource is used instead.
    state.contentDescriptionResId =
        override.contentDescriptionResId == 0
            ? IntegerIds.badge_description_general
            : override.contentDescriptionResId;
    state.contentDescriptionExceedsRes =
        override.contentDescriptionExceedsRes == 0
            ? StringIds.badge_description_exceed
            : override.contentDescriptionExceedsRes;
    // autoAdjust is false only when the override holds Boolean.FALSE; null or true both give true.
    state.autoAdjust =
        override.autoAdjust == null || override.autoAdjust ? true : false;
    // These limits stay -2 when the style also omits them, because -2 is the attribute default.
    state.maxCharacterCount =
        override.maxCharacterCount == -2
            ? a.getInt(
                Styleable.Badge_maxCharacterCount,
                -2)
            : override.maxCharacterCount;
    state.maxBadgeNumber =
        override.maxBadgeNumber == -2
            ? a.getInt(
                Styleable.Badge_maxNumber,
                -2)
            : override.maxBadgeNumber;
    // For the nullable Integer fields, null means unset and any non-null value, even 0, beats the
    // style.
    state.badgeStyleResId =
        override.badgeStyleResId == null
            ? a.getResourceId(
                Styleable.Badge_badgeStyle,
                StyleIds.Widget_MaterialComponents_Badge)
            : override.badgeStyleResId;
    state.numberAppearanceResId =
        override.numberAppearanceResId == null
            ? a.getResourceId(Styleable.Badge_numberAppearance, 0)
            : override.numberAppearanceResId;
    state.textAppearanceResId =
        override.textAppearanceResId == null
            ? a.getResourceId(
                Styleable.Badge_textColor,
                StyleIds.Widget_MaterialComponents_Badge)
            : override.textAppearanceResId;
    state.textAppearanceFallbackResId =
        override.textAppearanceFallbackResId == null
            ? a.getResourceId(Styleable.Badge_textAppearanceFallback, 0)
            : override.textAppearanceFallbackResId;
    // The background takes the default color of the attribute's ColorStateList.
    state.backgroundColor =
        override.backgroundColor == null
            ? resolveColor(context, a, Styleable.Badge_color)
            : override.backgroundColor;
    // themeResId must be resolved before badgeTextColor, because the text-color fallback builds a
    // TextStyle from it.
    state.themeResId =
        override.themeResId == null
            ? a.getResourceId(Styleable.Badge_theme, StyleIds.Theme_MaterialComponents)
            : override.themeResId;
    if (override.badgeTextColor != null) {
      state.badgeTextColor = override.badgeTextColor;
    } else if (a.hasValue(Styleable.Badge_badgeTextColor)) {
      state.badgeTextColor =
          resolveColor(context, a, Styleable.Badge_badgeTextColor);
    } else {
      // With neither override nor attribute, the text color is the default color of the theme's
      // text style.
      state.badgeTextColor =
          new TextStyle(context, state.themeResId).getTextColor().getDefaultColor();
    }
    // Without an override or attribute the badge is placed at top end.
    state.gravity =
        override.gravity == null
            ? a.getInt(
                Styleable.Badge_gravity, Gravity.TOP | Gravity.END)
            : override.gravity;
    state.badgeWidth =
        override.badgeWidth == null
            ? a.getDimensionPixelSize(Styleable.Badge_page, res.getDimensionPixelSize(DimenIds.badge_width))
            : override.badgeWidth;
    state.badgeHeight =
        override.badgeHeight == null
            ? a.getDimensionPixelSize(Styleable.Badge_badgeHeight, res.getDimensionPixelSize(DimenIds.badge_height))
            : override.badgeHeight;
    // Pixel offsets default to 0 when neither override nor style gives them.
    state.horizontalOffset =
        override.horizontalOffset == null
            ? a.getDimensionPixelOffset(Styleable.Badge_horizontalOffset, 0)
            : override.horizontalOffset;
    state.verticalOffset =
        override.verticalOffset == null
            ? a.getDimensionPixelOffset(Styleable.Badge_verticalOffset, 0)
            : override.verticalOffset;
    // The with-text offsets fall back to the plain offsets resolved just above, so these steps
    // must stay after them; a horizontal offset of 4 px and no with-text value gives 4.
    state.horizontalOffsetWithText =
        override.horizontalOffsetWithText == null
            ? a.getDimensionPixelOffset(
                Styleable.Badge_isValid, state.horizontalOffset)
            : override.horizontalOffsetWithText;
    state.verticalOffsetWithText =
        override.verticalOffsetWithText == null
            ? a.getDimensionPixelOffset(
                Styleable.Badge_verticalOffsetWithText, state.verticalOffset)
            : override.verticalOffsetWithText;
    state.horizontalPadding =
        override.horizontalPadding == null
            ? a.getDimensionPixelOffset(Styleable.Badge_horizontalPadding, 0)
            : override.horizontalPadding;
    // These two resource IDs have no style attribute; unset becomes 0.
    state.contentDescriptionQuantityStringsResId =
        override.contentDescriptionQuantityStringsResId == null
            ? 0
            : override.contentDescriptionQuantityStringsResId;
    state.contentDescriptionNumberResId =
        override.contentDescriptionNumberResId == null
            ? 0
            : override.contentDescriptionNumberResId;
    // The badge is hidden unless the override or style makes it visible.
    state.visible =
        override.visible == null
            ? a.getBoolean(Styleable.Badge_visible, false)
            : override.visible;

    // Nothing after this line reads the TypedArray.
    a.recycle();
    // On API 24 and later the default locale for formatting is used, which can differ from the
    // display locale; older versions offer only the single default.
    if (override.locale == null) {
      state.locale =
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
              ? Locale.getDefault(Locale.Category.FORMAT)
              : Locale.getDefault();
    } else {
      state.locale = override.locale;
    }
    // Stored last so the kept override includes any badgeResId replacement made above.
    this.overrides = override;
  }

  /**
   * Reduces a possibly stateful color attribute to its default color.
   */
  private static int resolveColor(Context context, TypedArray attributes, int index) {
    return MaterialResources.getColorStateList(context, attributes, index).getDefaultColor();
  }

  /**
   * The value passed as themeResId is the override's styleResId. When non-zero, the badge XML is
   * parsed with the tag badge and its style attribute, if non-zero, replaces defStyleRes. With 0,
   * no attribute set is used and defStyleRes applies.
   */
  private TypedArray obtainStyledAttributes(
      Context context, int themeResId, int defStyleAttr, int defStyleRes) {
    AttributeSet attributeSet = null;
    int styleResId = 0;
    if (themeResId != 0) {
      attributeSet = DrawableUtils.parseDrawableXml(context, themeResId, "badge");
      styleResId = attributeSet.getStyleAttribute();
    }
    return ThemeEnforcement.obtainStyledAttributes(
        context, attributeSet, Styleable.Badge, defStyleAttr, styleResId != 0 ? styleResId : defStyleRes);
  }

  int getVerticalOffsetWithText() {
    return state.verticalOffsetWithText;
  }

  int getVerticalOffset() {
    return state.verticalOffset;
  }

  /**
   * -1 is the no-number marker set by the constructor.
   */
  boolean hasNumber() {
    return state.number != -1;
  }

  boolean hasBadgeText() {
    return state.badgeText != null;
  }

  boolean isVisible() {
    return state.visible;
  }

  boolean isAutoAdjustEnabled() {
    return state.autoAdjust;
  }

  /**
   * Writes both copies so the override State carries the new alpha as well as the resolved one.
   */
  void setAlpha(int alpha) {
    this.overrides.alpha = alpha;
    this.state.alpha = alpha;
  }

  int getContentDescriptionQuantityStringsResId() {
    return state.contentDescriptionQuantityStringsResId;
  }

  int getContentDescriptionNumberResId() {
    return state.contentDescriptionNumberResId;
  }

  int getAlpha() {
    return state.alpha;
  }

  int getBackgroundColor() {
    return state.backgroundColor;
  }

  int getBadgeGravity() {
    return state.gravity;
  }

  int getBadgeWidth() {
    return state.badgeWidth;
  }

  int getNumberAppearanceResId() {
    return state.numberAppearanceResId;
  }

  int getBadgeStyleResId() {
    return state.badgeStyleResId;
  }

  int getBadgeTextColor() {
    return state.badgeTextColor;
  }

  int getBadgeHeight() {
    return state.badgeHeight;
  }

  int getTextAppearanceFallbackResId() {
    return state.textAppearanceFallbackResId;
  }

  int getTextAppearanceResId() {
    return state.textAppearanceResId;
  }

  int getContentDescriptionExceedsResId() {
    return state.contentDescriptionExceedsRes;
  }

  CharSequence getContentDescription() {
    return state.contentDescription;
  }

  CharSequence getDefaultContentDescription() {
    return state.defaultContentDescription;
  }

  int getContentDescriptionResId() {
    return state.contentDescriptionResId;
  }

  int getHorizontalOffsetWithText() {
    return state.horizontalOffsetWithText;
  }

  int getHorizontalOffset() {
    return state.horizontalOffset;
  }

  int getHorizontalPadding() {
    return state.horizontalPadding;
  }

  int getMaxCharacterCount() {
    return state.maxCharacterCount;
  }

  int getMaxBadgeNumber() {
    return state.maxBadgeNumber;
  }

  int getNumber() {
    return state.number;
  }

  Locale getLocale() {
    return state.locale;
  }

  String getBadgeText() {
    return state.badgeText;
  }

  int getThemeResId() {
    return state.themeResId;
  }

  /**
   * Serves as the override input and as the resolved result; its private fields are read and
   * written by the enclosing BadgeState.
   */
  public static final class State implements Parcelable {
    // -2 marks a value that has not been set.
    private int alpha = 255;
    private int number = -2;
    private int maxCharacterCount = -2;
    private int maxBadgeNumber = -2;
    /**
     * autoAdjust starts as true rather than null; the constructor treats both as enabled.
     */
    private Boolean autoAdjust = true;
    /**
     * 0 means no badge XML style; the constructor then reads attributes with defStyleRes.
     */
    private int styleResId;
    private @Nullable Integer backgroundColor;
    private @Nullable Integer badgeTextColor;
    private @Nullable String badgeText;
    private @Nullable Integer themeResId;
    private @Nullable CharSequence contentDescription;
    private @Nullable Integer badgeStyleResId;
    private @Nullable Integer contentDescriptionQuantityStringsResId;
    private @Nullable Integer contentDescriptionNumberResId;
    private @Nullable Integer numberAppearanceResId;
    /**
     * These two start null like the nullable fields and are treated as unset while null.
     */
    private Integer textAppearanceResId;
    private Integer textAppearanceFallbackResId;
    /**
     * Plain ints where 0 means unset.
     */
    private int contentDescriptionResId;
    private int contentDescriptionExceedsRes;
    private @Nullable CharSequence defaultContentDescription;
    private @Nullable Integer gravity;
    private @Nullable Integer badgeWidth;
    private @Nullable Integer badgeHeight;
    private @Nullable Integer horizontalOffset;
    private @Nullable Integer verticalOffset;
    private @Nullable Integer horizontalOffsetWithText;
    private @Nullable Integer verticalOffsetWithText;
    private @Nullable Integer horizontalPadding;
    @Nullable private Locale locale;
    @Nullable private Boolean visible;

    public State() {}


    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The write order must match the read order in the parcel constructor; nullable values go
      // through writeSerializable so null survives the round trip.
      dest.writeInt(styleResId);
      dest.writeSerializable(backgroundColor);
      dest.writeSerializable(badgeTextColor);
      dest.writeSerializable(themeResId);
      dest.writeSerializable(badgeStyleResId);
      dest.writeSerializable(numberAppearanceResId);
      dest.writeSerializable(textAppearanceResId);
      dest.writeSerializable(textAppearanceFallbackResId);
      dest.writeInt(alpha);
      dest.writeString(badgeText);
      dest.writeInt(number);
      dest.writeInt(maxCharacterCount);
      dest.writeInt(maxBadgeNumber);
      // Character sequences are flattened to String, so styled spans are not kept.
      dest.writeString(contentDescription != null ? contentDescription.toString() : null);
      dest.writeString(
          defaultContentDescription != null ? defaultContentDescription.toString() : null);
      dest.writeInt(contentDescriptionResId);
      dest.writeSerializable(gravity);
      dest.writeSerializable(badgeWidth);
      dest.writeSerializable(badgeHeight);
      dest.writeSerializable(horizontalOffset);
      dest.writeSerializable(verticalOffset);
      dest.writeSerializable(horizontalOffsetWithText);
      dest.writeSerializable(verticalOffsetWithText);
      dest.writeSerializable(horizontalPadding);
      dest.writeSerializable(contentDescriptionQuantityStringsResId);
      dest.writeSerializable(contentDescriptionNumberResId);
      dest.writeSerializable(autoAdjust);
      dest.writeSerializable(locale);
      dest.writeSerializable(visible);
    }

    public static final @NonNull Parcelable.Creator<State> CREATOR =
        new Parcelable.Creator<State>() {
          @Override
          public State createFromParcel(Parcel in) {
            return new State(in);
          }

          @Override
          public State[] newArray(int size) {
            return new State[size];
          }
        };

    /**
     * Reads fields in exactly the order writeToParcel wrote them; adding a field in only one of
     * the two places shifts every later value.
     */
    State(@NonNull Parcel in) {
      this.styleResId = in.readInt();
      this.backgroundColor = (Integer) in.readSerializable();
      this.badgeTextColor = (Integer) in.readSerializable();
      this.themeResId = (Integer) in.readSerializable();
      this.badgeStyleResId = (Integer) in.readSerializable();
      this.numberAppearanceResId = (Integer) in.readSerializable();
      this.textAppearanceResId = (Integer) in.readSerializable();
      this.textAppearanceFallbackResId = (Integer) in.readSerializable();
      this.alpha = in.readInt();
      this.badgeText = in.readString();
      this.number = in.readInt();
      this.maxCharacterCount = in.readInt();
      this.maxBadgeNumber = in.readInt();
      this.contentDescription = in.readString();
      this.defaultContentDescription = in.readString();
      this.contentDescriptionResId = in.readInt();
      this.gravity = (Integer) in.readSerializable();
      this.badgeWidth = (Integer) in.readSerializable();
      this.badgeHeight = (Integer) in.readSerializable();
      this.horizontalOffset = (Integer) in.readSerializable();
      this.verticalOffset = (Integer) in.readSerializable();
      this.horizontalOffsetWithText = (Integer) in.readSerializable();
      this.verticalOffsetWithText = (Integer) in.readSerializable();
      this.horizontalPadding = (Integer) in.readSerializable();
      this.contentDescriptionQuantityStringsResId = (Integer) in.readSerializable();
      this.contentDescriptionNumberResId = (Integer) in.readSerializable();
      this.autoAdjust = (Boolean) in.readSerializable();
      this.locale = (Locale) in.readSerializable();
      this.visible = (Boolean) in.readSerializable();
    }
  }
}
