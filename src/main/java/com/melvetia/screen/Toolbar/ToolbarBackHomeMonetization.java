/*
 * Deprecated toolbar with back, home, money, cash and settings controls. The constructor wires
 * each control to one onClick, which maps the tapped view to a MonetizationListener callback.
 * setCash shows a compactly formatted amount. The two hide methods remove buttons in different
 * ways: one frees the button's space and the other keeps it.
 */
package com.melvetia.screen.Toolbar;

import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.helpers.NumberUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.monetization.MonetizationListener;

@Deprecated
public class ToolbarBackHomeMonetization extends FrameLayout implements View.OnClickListener {
    private MonetizationListener clickListener;
    private final LinearLayout moneyLayout, cashLayout;
    private final TextView backView, homeView, cashView, settingsView;

    public ToolbarBackHomeMonetization(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.toolbarBackHomeMonetization, this);

        // Initialize member variables.
        backView = findViewById(ResourceIds.backButton);
        homeView = findViewById(ResourceIds.homeButton);
        moneyLayout = findViewById(ResourceIds.moneyLayout);
        cashLayout = findViewById(ResourceIds.cashLayout);
        // The cash text sits inside cashLayout. The layout, not the text, is registered for
        // clicks.
        cashView = cashLayout.findViewById(ResourceIds.cashText);
        settingsView = findViewById(ResourceIds.rightButton);

        // Set the listeners.
        backView.setOnClickListener(this);
        homeView.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        cashLayout.setOnClickListener(this);
        settingsView.setOnClickListener(this);
    }

    public void hideHomeButton() {
        // GONE frees the home button's space in the layout.
        homeView.setVisibility(GONE);
    }

    public void hideMoneyButton() {
        // INVISIBLE keeps the money button's space, so neighbouring views do not shift.
        moneyLayout.setVisibility(INVISIBLE);
    }

    public void onClick(View view) {
        // Clicks that arrive before a listener is set are ignored. The settings view reports
        // through onActionClicked.
        if (clickListener == null) {
            return;
        } else if (view == backView) {
            clickListener.onBackClicked();
        } else if (view == homeView) {
            clickListener.onHomeClicked();
        } else if (view == moneyLayout) {
            clickListener.onMoneyClicked();
        } else if (view == cashLayout) {
            clickListener.onCashClicked();
        } else if (view == settingsView) {
            clickListener.onActionClicked();
        }
    }

    //--------------------------------------------------------------------------
    // Public
    //--------------------------------------------------------------------------

    public void setCash(int cash) {
        // The amount is passed through NumberUtils.formatCompactNumber instead of being shown
        // digit for digit.
        cashView.setText(NumberUtils.formatCompactNumber(cash));
    }

    public void setToolbarBackHomeListener(MonetizationListener clickListener) {
        this.clickListener = clickListener;
    }
}
