/*
 * Converts between dp and px using the display density, and logs a screen size read from dimension
 * resources. It also puts a window into sticky immersive mode with the navigation bar hidden.
 */
package app.helpers;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;

import app.resources.DimenIds;

public abstract class ScreenUtils {
   public static void logScreenSize(Context context) {
      int widthInDP = ScreenUtils.pxToDp(context, context.getResources().getDimension(DimenIds.screen_width));
      int heightInDP = ScreenUtils.pxToDp(context, context.getResources().getDimension(DimenIds.screen_height));
      Log.d("ScreenUtils.debugLogScreenSize.width", widthInDP + "");
      Log.d("ScreenUtils.debugLogScreenSize.height", heightInDP + "");
   }

   public static int dpToPx(Context context, float dp) {
      // Both conversions truncate: at density 1.5, 10 dp gives 15 px and 7 dp gives 10 px (10.5
      // cut down).
      return (int) (dp * context.getResources().getDisplayMetrics().density);
   }

   public static void enableImmersiveMode(Activity activity) {
      if (activity.getWindow() != null) applyImmersiveFlags(activity.getWindow());
   }

   public static void applyImmersiveFlags(Window window) {
      // In sticky immersive mode a swipe shows the bars only briefly, without clearing these
      // flags; the layout flags lay content out as if the navigation bar were hidden, with stable
      // insets.
      int statusBarConfig = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

      statusBarConfig |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
      statusBarConfig |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      statusBarConfig |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

      window.getDecorView().setSystemUiVisibility(statusBarConfig);
   }

   public static int pxToDp(Context context, float px) {
      return (int) (px / context.getResources().getDisplayMetrics().density);
   }
}
