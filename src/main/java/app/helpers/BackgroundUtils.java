/*
 * Applies a drawable resource as a view's background. If the resource cannot be found, it records
 * an analytics event and falls back to a default background instead. It returns true on success
 * and false on the fallback.
 */
package app.helpers;

import android.content.res.Resources;
import android.view.View;

import app.resources.DrawableIds;
import app.tracking.AnalyticsEvents;

public abstract class BackgroundUtils {
    public static boolean setBackgroundWithFallback(View target, int backgroundResId) {
        boolean success = true;
        try {
            target.setBackgroundResource(backgroundResId);
        } catch (Resources.NotFoundException e) {
            String drawable = null;

            // Only these four ids get a readable name; any other missing id is logged with a null
            // parameter.
            if (backgroundResId == DrawableIds.background_home_2) drawable = "background_home_2";
            else if (backgroundResId == DrawableIds.background_on_boarding) drawable = "background_on_boarding";
            else if (backgroundResId == DrawableIds.background_screen_04) drawable = "background_screen_04";
            else if (backgroundResId == DrawableIds.background_screen_05) drawable = "background_screen_05";

            AnalyticsEvents.logEventWithParam(target.getContext(), "DrawableNotFound", "Drawable", drawable);

            target.setBackgroundResource(DrawableIds.background_default);
            success = false;
        }
        return success;
    }
}
