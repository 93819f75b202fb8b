/*
 * A ViewPager whose page swiping can be turned off. While disabled it neither intercepts nor
 * handles touch events, so touches reach child views and the pager stays on its current page.
 */
package com.melvetia.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MainViewPager extends ViewPager {
    private boolean swipingEnabled;

    public MainViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        swipingEnabled = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return swipingEnabled && super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return swipingEnabled && super.onTouchEvent(motionEvent);
    }

    /**
     * Takes effect on the next touch event; swiping starts enabled.
     */
    public void setSwipingEnabled(boolean swiping) {
        swipingEnabled = swiping;
    }
}
