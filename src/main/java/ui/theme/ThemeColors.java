package ui.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import x3.b_2;

/**
 * Helpers for resolving theme attribute colors and blending them.
 */
public abstract class ThemeColors {


    // --- Raw theme color resolution ---

    public static int getThemeColor(Context ctx, int attr, int fallback){ Integer color = resolveThemeColor(ctx, attr); return color != null ? color.intValue() : fallback; }
    /**
     * A resource id takes precedence over inline data, so color references resolve through the
     * context. Only a raw color literal uses data directly.
     */
    private static int resolveColorValue(Context context, TypedValue typedValue){ return typedValue.resourceId != 0 ? androidx.core.content.a_2.c(context, typedValue.resourceId) : typedValue.data; }
    public static int getColorByName(Context context, int attr, String name){ return resolveColorValue(context, b_2.e(context, attr, name)); }
    public static int getViewColor(View view, int attr){ return resolveColorValue(view.getContext(), b_2.f(view, attr)); }
    /**
     * Only the view's context theme is consulted, unlike getViewColor, which resolves against the
     * view.
     */
    public static int getViewThemeColor(View view, int attr, int fallback){ return getThemeColor(view.getContext(), attr, fallback); }

    /**
     * Resolves a theme color attribute. Returns null if the attribute
     * cannot be resolved.
     */
    public static Integer resolveThemeColor(Context ctx, int attr) {
        TypedValue tv = b_2.a(ctx, attr);
        if (tv == null) return null;
        return resolveColorValue(ctx, tv);
    }

    /**
     * Returns a ColorStateList for a theme attribute.
     */
    public static ColorStateList getColorStateList(Context ctx, int attr) {
        TypedValue tv = b_2.a(ctx, attr);
        if (tv == null) return null;
        if (tv.resourceId != 0) {
            return androidx.core.content.a_2.d(ctx, tv.resourceId);
        }
        if (tv.data != 0) {
            return ColorStateList.valueOf(tv.data);
        }
        return null;
    }

    // --- Color adjustments ---

    /** Returns true if the color is perceived as "light" (luminance > 0.5). */
    public static boolean isLightColor(int color) {
        // Color 0 counts as dark without computing luminance.
        if (color == 0) return false;
        return androidx.core.graphics.a_2.d(color) > 0.5;
    }

    /** Blends two colors. */
    public static int blendColors(int baseColor, int overlayColor) {
        // Argument order matters: the overlay is composited over the base.
        return androidx.core.graphics.a_2.g(overlayColor, baseColor);
    }

    /** Blends overlayColor onto baseColor with the given alpha ratio (0.0–1.0). */
    public static int blendColorsAlpha(int baseColor, int overlayColor, float alpha) {
        // Example: overlay alpha 200 and alpha 0.5 give Math.round(100.0) = 100.
        int adjustedOverlay = androidx.core.graphics.a_2.k(overlayColor, Math.round(Color.alpha(overlayColor) * alpha));
        return blendColors(baseColor, adjustedOverlay);
    }

    /**
     * Blends the overlay theme color onto the base theme color.
     * @param alpha factor from 0.0 to 1.0 applied to the overlay color's alpha
     */
    public static int blendViewColors(View v, int baseAttr, int overlayAttr, float alpha) {
        int base = getViewColor(v, baseAttr);
        int overlay = getViewColor(v, overlayAttr);
        return blendColorsAlpha(base, overlay, alpha);
    }

    // Scales the color's alpha by alphaScale / 255.
    public static int withAlpha(int color, int alphaScale){ return androidx.core.graphics.a_2.k(color, (Color.alpha(color) * alphaScale) / 255); }
}
