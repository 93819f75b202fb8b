/*
 * A three-step onboarding toolbar: it inflates a layout holding a title, back and next controls, a
 * finish button and three progress dots, and turns taps on them into page events. The host sets
 * the current page with setPosition, which records the index and fills the dots. It controls the
 * look of the controls with setHasBack, setCanGoBack, setCanGoNext and setNextIsFinish. Each tap
 * reads the stored position and passes it to the listener, so setPosition should be called for a
 * page before its events are used; until then the index is zero.
 */
package com.melvetia.screen.OnBoarding;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import resources.Colors;
import resources.Drawables;
import resources.Ids;
import resources.Layouts;

import app.onboarding.OnBoardingPagerListener;

public class ToolbarOnBoarding extends FrameLayout implements View.OnClickListener {
    /**
     * Index of the page shown, sent with every click event; only setPosition changes it.
     */
    private int position;
    private OnBoardingPagerListener listener;

    private final TextView titleView;
    private final LinearLayout backContainer;
    private final View backBackground;
    private final TextView backLabel;
    private final LinearLayout nextContainer;
    private final View nextBackground;
    private final TextView nextLabel;
    private final View dotOne;
    private final View dotTwo;
    private final View dotThree;
    private final Button finishButton;

    public ToolbarOnBoarding(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Inflating with this as the parent attaches the layout's views directly to this view, so
        // the findViewById calls below find them here.
        LayoutInflater.from(context).inflate(Layouts.toolbar_on_boarding, this);

        this.backContainer = (LinearLayout) this.findViewById(Ids.layout_back);
        this.backBackground = this.findViewById(Ids.view_back_background);
        this.backLabel = this.findViewById(Ids.text_back);
        this.titleView = (TextView) this.findViewById(Ids.text_title);
        this.nextContainer = (LinearLayout) this.findViewById(Ids.layout_next);
        this.nextBackground = this.findViewById(Ids.view_next_background);
        this.nextLabel = this.findViewById(Ids.text_next);
        this.finishButton = this.findViewById(Ids.button_finish);
        this.dotOne = this.findViewById(Ids.view_dot_one);
        this.dotTwo = this.findViewById(Ids.view_dot_two);
        this.dotThree = this.findViewById(Ids.view_dot_three);

        // All three controls share this class as their click handler; onClick tells them apart by
        // object identity.
        this.backContainer.setOnClickListener(this);
        this.nextContainer.setOnClickListener(this);
        this.finishButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Next and finish both lead to onPageAdvance with the same position, so the listener gets
        // the same call for either. With no listener set, taps are dropped.
        if (v == this.backContainer) {
            if (this.listener != null) {
                this.listener.onPageBack(this.position);
            }
        } else if (v == this.nextContainer || v == this.finishButton) {
            if (this.listener != null) {
                this.listener.onPageAdvance(this.position);
            }
        }
    }

    public void setCanGoBack(boolean canGoBack) {
        // Disabling the container stops it from delivering clicks, so onPageBack is not called
        // while going back is not allowed; the colour change below only shows that state.
        this.backContainer.setEnabled(canGoBack);

        if (canGoBack) {
            // mutate() gives this view its own drawable state, so the white filter does not spread
            // to other views drawn from the same resource. SRC_IN recolours only the drawable's
            // painted pixels.
            this.backBackground.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            this.backLabel.setTextColor(Color.WHITE);
        } else {
            @ColorInt
            final int color = ContextCompat.getColor(this.getContext(), Colors.toolbar_disabled);
            this.backBackground.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            this.backLabel.setTextColor(color);
        }
    }

    public void setCanGoNext(boolean canGoNext) {
        // Same pattern as setCanGoBack, applied to the next container; the finish button's enabled
        // state is left untouched.
        this.nextContainer.setEnabled(canGoNext);

        if (canGoNext) {
            this.nextBackground.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            this.nextLabel.setTextColor(Color.WHITE);
        } else {
            @ColorInt
            final int color = ContextCompat.getColor(this.getContext(), Colors.toolbar_disabled);
            this.nextBackground.getBackground().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            this.nextLabel.setTextColor(color);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the layout gives the back control's space to the other views.
     */
    public void setHasBack(boolean hasBackButton) {
        if (hasBackButton) {
            this.backContainer.setVisibility(VISIBLE);
        } else {
            this.backContainer.setVisibility(GONE);
        }
    }

    public void setNextIsFinish(boolean nextIsFinishButton) {
        // Exactly one of the next and finish controls is visible after this call.
        if (nextIsFinishButton) {
            this.nextContainer.setVisibility(GONE);
            this.finishButton.setVisibility(VISIBLE);
        } else {
            this.nextContainer.setVisibility(VISIBLE);
            this.finishButton.setVisibility(GONE);
        }
    }

    public void setPosition(int page) {
        this.position = page;

        // Dots fill cumulatively: page 1 makes the first two active and the third inactive. A page
        // outside 0 to 2 is still stored, but the dots stay as they were.
        if (page == 0) {
            this.dotOne.setBackgroundResource(Drawables.dot_active);
            this.dotTwo.setBackgroundResource(Drawables.dot_inactive);
            this.dotThree.setBackgroundResource(Drawables.dot_inactive);
        } else if (page == 1) {
            this.dotOne.setBackgroundResource(Drawables.dot_active);
            this.dotTwo.setBackgroundResource(Drawables.dot_active);
            this.dotThree.setBackgroundResource(Drawables.dot_inactive);
        } else if (page == 2) {
            this.dotOne.setBackgroundResource(Drawables.dot_active);
            this.dotTwo.setBackgroundResource(Drawables.dot_active);
            this.dotThree.setBackgroundResource(Drawables.dot_active);
        }
    }

    public void setListener(OnBoardingPagerListener listener) {
        this.listener = listener;
    }

    public void setTitle(final String title) {
        this.titleView.setText(title);
    }
}
