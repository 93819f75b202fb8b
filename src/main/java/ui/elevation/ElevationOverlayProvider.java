/*
 * Computes a color for a surface raised by an elevation by blending the theme's elevation overlay
 * color into it, and optionally an accent color. The Context constructor reads the overlay switch,
 * overlay color, accent color, surface color and display density from the theme.
 * compositeOverlayIfNeeded blends only when the switch is on and the color matches the surface
 * color. compositeOverlay does the blending, with a strength taken from elevationAlpha.
 */
package ui.elevation;

import app.resources.ids.AttrIds;
import ui.attributes.ThemeAttributes;
import ui.theme.ThemeColors;

import android.content.Context;
import android.graphics.Color;

public class ElevationOverlayProvider {
    /**
     * 51 times 0.1 is 5.1, which rounds to 5.
     */
    private static final int OVERLAY_ALPHA = (int) Math.round(51.0d * 0.1d);
    private final boolean themeElevationOverlayEnabled;
    private final int elevationOverlayColor;
    private final int elevationOverlayAccentColor;
    private final int surfaceColor;
    private final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        this(
            ThemeAttributes.resolveBoolean(context, AttrIds.elevationOverlayEnabled, false),
            ThemeColors.getThemeColor(context, AttrIds.elevationOverlayColor, 0),
            ThemeColors.getThemeColor(context, AttrIds.elevationOverlayAccentColor, 0),
            ThemeColors.getThemeColor(context, AttrIds.colorSurface, 0),
            context.getResources().getDisplayMetrics().density
        );
    }

    private boolean isSurfaceColor(int color) {
        return androidx.core.graphics.ColorUtils.k(color, 255) == surfaceColor;
    }

    public float elevationAlpha(float elevation) {
        // A zero or negative density would break the division below, and an elevation that is not
        // positive gets no overlay.
        if (displayDensity <= 0.0f || elevation <= 0.0f) {
            return 0.0f;
        }

        // Elevation is divided by density before taking ln(1 + x). For example, elevation 2 at
        // density 2 gives ln 2 ≈ 0.693, then 0.693 × 4.5 + 2 = 5.12, and the result is 0.0512. The
        // cap of 1.0 is reached only once the log is about 21.8.
        float progress = (float) Math.log1p(elevation / displayDensity);
        return Math.min((progress * 4.5f + 2.0f) / 100.0f, 1.0f);
    }

    public int compositeOverlay(int color, float elevation) {
        float alpha = elevationAlpha(elevation);
        int originalAlpha = Color.alpha(color);
        int opaqueColor = androidx.core.graphics.ColorUtils.k(color, 255);
        int overlaidColor = ThemeColors.blendColorsAlpha(opaqueColor, elevationOverlayColor, alpha);

        // The accent is mixed in only when some overlay applies, and an accent color of 0 counts
        // as unset.
        if (alpha > 0.0f && elevationOverlayAccentColor != 0) {
            int accent = androidx.core.graphics.ColorUtils.k(elevationOverlayAccentColor, OVERLAY_ALPHA);
            overlaidColor = ThemeColors.blendColors(overlaidColor, accent);
        }

        return androidx.core.graphics.ColorUtils.k(overlaidColor, originalAlpha);
    }

    public int compositeOverlayIfNeeded(int color, float elevation) {
        return (themeElevationOverlayEnabled && isSurfaceColor(color))
            ? compositeOverlay(color, elevation)
            : color;
    }

    public boolean isThemeElevationOverlayEnabled() {
        return themeElevationOverlayEnabled;
    }

    public ElevationOverlayProvider(boolean themeElevationOverlayEnabled, int elevationOverlayColor, int elevationOverlayAccentColor, int surfaceColor, float displayDensity) {
        this.themeElevationOverlayEnabled = themeElevationOverlayEnabled;
        this.elevationOverlayColor = elevationOverlayColor;
        this.elevationOverlayAccentColor = elevationOverlayAccentColor;
        this.surfaceColor = surfaceColor;
        this.displayDensity = displayDensity;
    }
}
