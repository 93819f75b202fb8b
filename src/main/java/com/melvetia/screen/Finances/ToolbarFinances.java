/*
 * A toolbar view that inflates its own layout into itself, then routes taps on four child views to
 * a single FinancesToolbarListener. The host fragment registers itself through setClickListener
 * and pushes the period label through setCurrentPeriodText. Until a listener is set, taps are
 * ignored.
 */
package com.melvetia.screen.Finances;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.toolbar.ToolbarBackHomeListener;

public class ToolbarFinances extends FrameLayout implements View.OnClickListener {

    public interface FinancesToolbarListener extends ToolbarBackHomeListener {
        void onOpenReport();
        void onPreviousPeriod();
        void onNextPeriod();
    }

    private FinancesToolbarListener clickListener;

    private final View backButton;
    private final TextView periodText;
    private final TextView previousButton;
    private final TextView nextButton;
    private final TextView reportButton;

    public ToolbarFinances(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the findViewById calls below search the inflated
        // children.
        LayoutInflater.from(context).inflate(LayoutIds.toolbar_finances, this);

        backButton = findViewById(ResourceIds.toolbar_back);
        periodText = findViewById(ResourceIds.toolbar_period);
        previousButton = findViewById(ResourceIds.toolbar_previous);
        nextButton = findViewById(ResourceIds.toolbar_next);
        reportButton = findViewById(ResourceIds.toolbar_report);

        backButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
    }

    public void setClickListener(FinancesToolbarListener listener) {
        clickListener = listener;
    }

    public void setCurrentPeriodText(String period) {
        periodText.setText(period);
    }

    /**
     * The one handler serves all four buttons and tells them apart by identity. A view that is
     * none of them does nothing; the period label is never registered.
     */
    @Override
    public void onClick(View view) {
        if (clickListener == null) {
            return;
        }
        if (view == backButton) {
            clickListener.onBackClicked();
        } else if (view == previousButton) {
            clickListener.onPreviousPeriod();
        } else if (view == nextButton) {
            clickListener.onNextPeriod();
        } else if (view == reportButton) {
            clickListener.onOpenReport();
        }
    }
}
