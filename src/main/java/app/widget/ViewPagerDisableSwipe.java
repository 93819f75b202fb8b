/*
 * Gates both touch entry points of the pager on one flag: when it is false, intercept returns
 * false so child views keep their touches, and the pager's own handler reports the touch
 * unhandled.
 */
package app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off. While user input is disabled, touches neither
 * start a page drag nor reach the pager, so pages change only through setCurrentItem.
 */
public class ViewPagerDisableSwipe extends ViewPager {

    /**
     * Starts enabled, so the pager behaves normally until setUserInputEnabled(false) is called.
     */
    private boolean userInputEnabled = true;

    public ViewPagerDisableSwipe(Context context) {
        super(context);
    }

    public ViewPagerDisableSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The short-circuit skips the superclass entirely when disabled, so no drag is begun.
        return userInputEnabled && super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return userInputEnabled && super.onTouchEvent(event);
    }
}
