/*
 * Onboarding pager toolbar with back, next and finish controls, a title and three page dots. It
 * reports taps to an OnBoardingPagerListener along with the page index last given to setPosition.
 * The pager's owner drives it as pages change by calling setPosition, setCanGoBack, setCanGoNext,
 * setHasBack and setNextIsFinish. The view never changes its own position, and it only reports
 * taps.
 */
package com.melvetia.screen.OnBoarding.BindManager;

import app.onboarding.OnBoardingPagerListener;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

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

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

public class ToolbarOnBoarding extends FrameLayout implements View.OnClickListener {

    private final View firstDot;
    private final View secondDot;
    private final View thirdDot;
    private final TextView backText;
    private final TextView titleText;
    private final LinearLayout nextButton;
    private final View nextBackground;
    private final TextView nextText;
    private final Button finishButton;

    /**
     * Index last passed to setPosition, 0 until then; each tap reports it to the listener.
     */
    private int position;
    private OnBoardingPagerListener listener;

    public ToolbarOnBoarding(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context)
            .inflate(LayoutIds.toolbarOnBoarding, this, true);

        this.backText = this.findViewById(ResourceIds.backText);
        this.titleText = this.findViewById(ResourceIds.titleText);
        this.nextButton = this.findViewById(ResourceIds.nextButton);
        this.nextBackground = this.findViewById(ResourceIds.nextBackground);
        this.nextText = this.findViewById(ResourceIds.nextText);
        this.finishButton = this.findViewById(ResourceIds.finishButton);
        this.firstDot = this.findViewById(ResourceIds.firstDot);
        this.secondDot = this.findViewById(ResourceIds.secondDot);
        this.thirdDot = this.findViewById(ResourceIds.thirdDot);

        backText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    /**
     * Next and finish both advance, so the listener gets the current position and must work out
     * the last page itself. Taps are dropped while no listener is set.
     */
    @Override
    public void onClick(View view) {
        if (view == backText) {
            if (listener != null) {
                listener.onPageBack(position);
            }
        } else if (view == nextButton || view == finishButton) {
            if (listener != null) {
                listener.onPageAdvance(position);
            }
        }
    }

    /**
     * Enabled state and tint change together. Enabled uses the enabledTint list for the compound
     * drawable and white text; disabled uses disabledTint both as a colour list for the drawable
     * and as a single colour for the text.
     */
    public void setCanGoBack(boolean canGoBack) {
        backText.setEnabled(canGoBack);
        if (canGoBack) {
            TextViewCompat.setCompoundDrawableTintList(backText, ContextCompat.getColorStateList(getContext(), StringIds.enabledTint));
            backText.setTextColor(Color.WHITE);
        } else {
            int disabledColor = ContextCompat.getColor(getContext(), StringIds.disabledTint);
            TextViewCompat.setCompoundDrawableTintList(backText, ContextCompat.getColorStateList(getContext(), StringIds.disabledTint));
            backText.setTextColor(disabledColor);
        }
    }

    public void setCanGoNext(boolean canGoNext) {
        nextButton.setEnabled(canGoNext);
        if (canGoNext) {
            // mutate() gives this view its own drawable state, so the colour filter doesn't spread
            // to other views that share the same background resource.
            nextBackground.getBackground().mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            nextText.setTextColor(Color.WHITE);
        } else {
            int disabledColor = ContextCompat.getColor(getContext(), StringIds.disabledTint);
            nextBackground.getBackground().mutate().setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);
            nextText.setTextColor(disabledColor);
        }
    }

    public void setHasBack(boolean hasBack) {
        if (hasBack) {
            backText.setVisibility(VISIBLE);
        } else {
            backText.setVisibility(GONE);
        }
    }

    public void setListener(OnBoardingPagerListener listener) {
        this.listener = listener;
    }

    /**
     * Exactly one of next and finish is visible after this call. Both trigger onPageAdvance, so
     * the swap changes only what the user sees.
     */
    public void setNextIsFinish(boolean isFinish) {
        if (isFinish) {
            nextButton.setVisibility(GONE);
            finishButton.setVisibility(VISIBLE);
        } else {
            nextButton.setVisibility(VISIBLE);
            finishButton.setVisibility(GONE);
        }
    }

    /**
     * Only 0, 1 and 2 update the dots. Any other value is still stored and reported on taps but
     * leaves the dots as they were, so setPosition(3) after setPosition(2) keeps all three filled.
     */
    public void setPosition(int position) {
        this.position = position;
        // Fill the page dots up to and including the current page
        if (position == 0) {
            firstDot.setBackgroundResource(DrawableIds.dotActive);
            secondDot.setBackgroundResource(DrawableIds.dotInactive);
            thirdDot.setBackgroundResource(DrawableIds.dotInactive);
        } else if (position == 1) {
            firstDot.setBackgroundResource(DrawableIds.dotActive);
            secondDot.setBackgroundResource(DrawableIds.dotActive);
            thirdDot.setBackgroundResource(DrawableIds.dotInactive);
        } else if (position == 2) {
            firstDot.setBackgroundResource(DrawableIds.dotActive);
            secondDot.setBackgroundResource(DrawableIds.dotActive);
            thirdDot.setBackgroundResource(DrawableIds.dotActive);
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }
}
