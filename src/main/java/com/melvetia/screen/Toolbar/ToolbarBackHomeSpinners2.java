/*
 * Deprecated toolbar with a back button, a next button and two spinners between them. Callers
 * install each spinner's adapter and starting position, and the spinner listener is detached
 * during that setup and reattached afterwards. Button taps and spinner selections all go to one
 * Listener, which adds two selection callbacks to the back and action ones. Every selection, and
 * every loss of selection, also re-enables immersive mode on the hosting Activity.
 */
package com.melvetia.screen.Toolbar;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.helpers.ScreenUtils;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.toolbar.ToolbarBackHomeListener;

@Deprecated
public class ToolbarBackHomeSpinners2 extends FrameLayout implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private Listener listener;
    private final ConstraintLayout layout;
    private final TextView backView, nextView;
    private Spinner firstSpinner, secondSpinner;

    public ToolbarBackHomeSpinners2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.toolbarBackHomeSpinners, this);

        // Initialize member variables.
        layout = findViewById(ResourceIds.spinnersToolbar);
        backView = layout.findViewById(ResourceIds.backButton);
        firstSpinner = layout.findViewById(ResourceIds.firstSpinner);
        secondSpinner = layout.findViewById(ResourceIds.secondSpinner);
        nextView = layout.findViewById(ResourceIds.rightButton);

        // Set the background.
        if (!usesDefaultBackground()) {
            // This runs during construction, so an override of usesDefaultBackground must not
            // depend on subclass fields.
            layout.setBackgroundResource(ColorIds.toolbarBackground);
        }

        // Set the listeners.
        backView.setOnClickListener(this);
        nextView.setOnClickListener(this);
    }

    /**
     * Subclasses return true to keep the layout's own background.
     */
    protected boolean usesDefaultBackground() {
        return false;
    }

    //--------------------------------------------------------------------------
    // Public
    //--------------------------------------------------------------------------

    public void setFirstAdapter(BaseAdapter adapter, int position) {
        // Temporarily remove the listener while we add the new adapter.
        firstSpinner.setOnItemSelectedListener(null);

        firstSpinner.setAdapter(adapter);
        // A null adapter or a negative position skips setSelection and leaves the spinner at its
        // default selection; for example, passing position -1 makes no explicit choice.
        if (adapter != null && position >= 0) {
            firstSpinner.setSelection(position);
        }

        // Add back the listener after the new adapter has been added.
        firstSpinner.setOnItemSelectedListener(this);
    }


    public void setSecondAdapter(BaseAdapter adapter, int position) {
        // Temporarily remove the listener while we add the new adapter.
        secondSpinner.setOnItemSelectedListener(null);

        secondSpinner.setAdapter(adapter);
        // Same rule as the first spinner: setSelection runs only for a non-null adapter and a
        // position of 0 or above.
        if (adapter != null && position >= 0) {
            secondSpinner.setSelection(position);
        }

        // Add back the listener after the new adapter has been added.
        secondSpinner.setOnItemSelectedListener(this);
    }

    //--------------------------------------------------------------------------
    // View.OnClickListener
    //--------------------------------------------------------------------------

    public void onClick(View view) {
        // Taps that arrive before setListener is called are ignored. The next button reports as
        // onActionClicked.
        if (listener == null) {
            return;
        } else if (view == backView) {
            listener.onBackClicked();
        } else if (view == nextView) {
            listener.onActionClicked();
        }
    }

    //--------------------------------------------------------------------------
    // AdapterView.OnItemSelectedListener
    //--------------------------------------------------------------------------

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener the selection is not reported, but immersive mode is still restored
        // below.
        if (listener != null) {
            if (parent == firstSpinner) {
                listener.onFirstItemSelected(parent, view, position, id);
            } else {
                listener.onSecondItemSelected(parent, view, position, id);
            }
        }

        // Ensure that our layout stays in immersive mode.
        ScreenUtils.enableImmersiveMode((Activity) getContext());
    }

    /**
     * Called when a spinner loses its selection; it only restores immersive mode. The cast
     * requires this view to have been created with an Activity context, otherwise it throws
     * ClassCastException.
     */
    public void onNothingSelected(AdapterView<?> parent) {
        // Ensure that our layout stays in immersive mode.
        ScreenUtils.enableImmersiveMode((Activity) getContext());
    }

    //--------------------------------------------------------------------------
    // Public
    //--------------------------------------------------------------------------

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    //--------------------------------------------------------------------------
    // Public
    //--------------------------------------------------------------------------

    public interface Listener extends ToolbarBackHomeListener {
        /**
         * Both callbacks receive the spinner's own arguments unchanged.
         */
        void onFirstItemSelected(AdapterView<?> parent, View view, int position, long id);
        void onSecondItemSelected(AdapterView<?> parent, View view, int position, long id);
    }
}
