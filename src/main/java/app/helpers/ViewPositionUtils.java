/*
 * Positions views in screen terms: it tests whether a screen point falls in a view, centres one
 * view over another and moves a view under a touch. Every method reads screen locations into the
 * shared static buffers, so calls from different threads must not overlap. New positions are set
 * through setX and setY relative to the target's parent, and are clamped at zero on the left and
 * top.
 */
package app.helpers;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewPositionUtils {
   private static Rect tempRect = new Rect();
   private static int[] tempLocation = new int[2];

   public static boolean isPointInView(View view, float x, float y) {
      // The drawing rect is local to the view and includes its scroll offsets; shifting it by the
      // view's screen origin lets it be compared with raw screen coordinates.
      view.getDrawingRect(tempRect);
      view.getLocationOnScreen(tempLocation);
      tempRect.offset(tempLocation[0], tempLocation[1]);
      return tempRect.contains((int) x, (int) y);
   }

   public static void centerViewOnAnchor(View targetView, ViewGroup targetParent, View anchorView,
      ViewGroup anchorParent) {

      /*
       * Calculate the absolute screen x,y coordinates for the center of the anchorView.
       */

      anchorParent.getLocationOnScreen(tempLocation);
      int anchorParentX = tempLocation[0];
      int anchorParentY = tempLocation[1];

      int anchorCenterXOffset = anchorView.getWidth() / 2;
      int anchorCenterYOffset = anchorView.getHeight() / 2;
      int anchorCenterScreenX = anchorParentX + (int) anchorView.getX() + anchorCenterXOffset;
      int anchorCenterScreenY = anchorParentY + (int) anchorView.getY() + anchorCenterYOffset;

      /*
       * Calculate the views target x,y coordinates for the top left corner of the targetView.
       */

      targetParent.getLocationOnScreen(tempLocation);
      int targetParentX = tempLocation[0];
      int targetParentY = tempLocation[1];

      int targetCenterXOffset = targetView.getWidth() / 2;
      int targetCenterYOffset = targetView.getHeight() / 2;
      // E.g. anchorParent at screen (0,100) with the anchor at (40,20) and sized 80x40 puts the
      // centre at (80,140); with targetParent at (0,50) and a 100x60 target, the result is
      // (30,60).
      float targetViewX = anchorCenterScreenX - targetParentX - targetCenterXOffset;
      float targetViewY = anchorCenterScreenY - targetParentY - targetCenterYOffset;

      if (targetViewX < 0) targetViewX = 0;
      if (targetViewY < 0) targetViewY = 0;

      targetView.setX(targetViewX);
      targetView.setY(targetViewY);
   }

   public static void moveViewToTouch(View targetView, MotionEvent targetTouchPoint, ViewGroup parent) {
      // A null parent leaves these offsets at zero, so the position is taken as screen
      // coordinates.
      int parentAbsoluteScreenX = 0;
      int parentAbsoluteScreenY = 0;

      if (parent != null) {
         parent.getLocationOnScreen(tempLocation);
         parentAbsoluteScreenX = tempLocation[0];
         parentAbsoluteScreenY = tempLocation[1];
      }

      int targetCenterXOffset = targetView.getWidth() / 2;
      int targetCenterYOffset = targetView.getHeight() / 2;
      float targetViewX = targetTouchPoint.getRawX() - targetCenterXOffset - parentAbsoluteScreenX;
      float targetViewY = targetTouchPoint.getRawY() - targetCenterYOffset - parentAbsoluteScreenY;

      if (targetViewX < 0) targetViewX = 0;
      if (targetViewY < 0) targetViewY = 0;

      targetView.setX(targetViewX);
      targetView.setY(targetViewY);
   }
}
