/*
 * Deprecated toolbar with a back button, a title and a save button. Both buttons feed one onClick,
 * which calls onBackClicked or onSaveClicked on the SaveListener set through setClickListener;
 * until one is set, taps are dropped. setTitle sets the title text directly.
 */
package com.melvetia.screen.Toolbar;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.toolbar.SaveListener;

@Deprecated
public class ToolbarBackSaveTitle extends FrameLayout implements View.OnClickListener {
    private SaveListener listener;
    private final ConstraintLayout layout;
    private final TextView backView, titleView;
    private final Button saveButton;

    public ToolbarBackSaveTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.toolbarBackSaveTitle, this);

        // Initialize member variables.
        layout = findViewById(ResourceIds.saveToolbar);
        backView = layout.findViewById(ResourceIds.backButton);
        titleView = layout.findViewById(ResourceIds.title);
        // The save button is the layout's action button.
        saveButton = layout.findViewById(ResourceIds.actionButton);

        // Set the background.
        if (!usesDefaultBackground()) {
            // This is applied during construction, so an override of usesDefaultBackground runs
            // before subclass fields are set.
            layout.setBackgroundResource(ColorIds.toolbarBackground);
        }

        // Set the listeners.
        backView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    /**
     * Subclasses return true to keep the inflated layout's own background.
     */
    protected boolean usesDefaultBackground() {
        return false;
    }

    public void onClick(View view) {
        if (listener == null) {
            return;
        } else if (view == backView) {
            listener.onBackClicked();
        } else if (view == saveButton) {
            listener.onSaveClicked();
        }
    }

    //--------------------------------------------------------------------------
    // Public
    //--------------------------------------------------------------------------

    public void setClickListener(SaveListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Each call replaces the title text.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
