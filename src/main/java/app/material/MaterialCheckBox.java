/*
 * Checkbox that wraps its context in a theme overlay and applies an optional buttonTint from
 * attributes. It can also tint its button with a state list built from theme colors. The
 * useMaterialThemeColors attribute is read at construction but only applied in onAttachedToWindow,
 * and only if no tint is set by then. setUseMaterialThemeColors sets or clears the tint at once,
 * and the theme-derived list is built on first use and cached.
 */
package app.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import app.material.resources.MaterialResources;
import app.resources.ids.AttrIds;
import app.resources.ids.StyleIds;
import app.resources.ids.Styleable;
import app.theme.overlays.ThemeOverlays;
import ui.theme.ThemeColors;

public class MaterialCheckBox extends AppCompatCheckBox {

  private static final int defaultStyle = StyleIds.defaultCheckBoxStyle;
  /**
   * The order matches the order in which getMaterialThemeColorsTintList fills its colors array.
   * All four enabled/checked pairs appear, so each state matches an entry.
   */
  private static final int[][] enabledStates = {
      {android.R.attr.state_enabled, android.R.attr.state_checked}, // Enabled and checked
      {android.R.attr.state_enabled, -android.R.attr.state_checked}, // Enabled and unchecked
      {-android.R.attr.state_enabled, android.R.attr.state_checked}, // Disabled and checked
      {-android.R.attr.state_enabled, -android.R.attr.state_checked}, // Disabled and unchecked
  };
  private ColorStateList materialThemeColors;
  private boolean useMaterialThemeColors;

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, AttrIds.checkboxStyle);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(
        ThemeOverlays.wrap(context, attrs, defStyleAttr, defaultStyle),
        attrs,
        defStyleAttr
    );

    // Re-reads the context so attributes resolve against the overlay-wrapped context passed to
    // super, not the caller's.
    context = getContext();

    TypedArray a =
        com.google.android.material.internal.ThemeEnforcement.obtainStyledAttributes(
            context,
            attrs,
            Styleable.MaterialCheckBox,
            defStyleAttr,
            defaultStyle
        );
    if (a.hasValue(Styleable.MaterialCheckBox_buttonTint)) {
      CompoundButtonCompat.setButtonTintList(
          this, MaterialResources.getColorStateList(context, a, Styleable.MaterialCheckBox_buttonTint));
    }
    // The flag defaults to false and is only stored here; onAttachedToWindow decides whether to
    // apply it.
    useMaterialThemeColors = a.getBoolean(Styleable.MaterialCheckBox_useMaterialThemeColors, false);

    // The TypedArray is recycled once both values are read, so no further lookups on it may
    // follow.
    a.recycle();
  }

  /**
   * Each color is ThemeColors.layer of the surface color with a control color and a factor.
   * Enabled and checked uses the activated color at 1.0, enabled and unchecked uses onSurface at
   * 0.54, and both disabled states use onSurface at 0.38. The list is built on first call and then
   * reused.
   */
  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeColors == null) {
      int controlActivatedColor = ThemeColors.getColor(this, AttrIds.colorControlActivated);
      int controlColor = ThemeColors.getColor(this, AttrIds.colorOnSurface);
      int checkedColor = ThemeColors.getColor(this, AttrIds.colorSurface);

      int[][] states = enabledStates;
      int[] colors = new int[states.length];
      int i = 0;
      colors[i++] = ThemeColors.layer(
          checkedColor, controlActivatedColor, 1.0f);
      colors[i++] = ThemeColors.layer(
          checkedColor, controlColor, 0.54f);
      colors[i++] = ThemeColors.layer(
          checkedColor, controlColor, 0.38f);
      colors[i] = ThemeColors.layer(
          checkedColor, controlColor, 0.38f);

      materialThemeColors = new ColorStateList(states, colors);
    }
    return materialThemeColors;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Applies theme colors only when the flag is set and no tint exists yet, so an explicit
    // buttonTint from attributes or code takes precedence.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(
          this,
          getMaterialThemeColorsTintList()
      );
    } else {
      // Turning the flag off clears any tint, including one set from buttonTint.
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }

}
