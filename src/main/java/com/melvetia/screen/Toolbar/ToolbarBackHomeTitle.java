/*
 * Deprecated toolbar showing a back button, a club logo, a title and a home button. The
 * constructor inflates the layout and applies the toolbar background unless a subclass opts out.
 * It routes both button taps through one onClick to the listener set by setClickListener.
 * setClubLogo and setTitle only update their views.
 */
package com.melvetia.screen.Toolbar;

import app.resources.ColorIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.clublogo.ClubLogo;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

import app.toolbar.ToolbarBackHomeListener;

@Deprecated
public class ToolbarBackHomeTitle extends FrameLayout implements View.OnClickListener {
    private ToolbarBackHomeListener listener;
    private final ConstraintLayout layout;
    private final TextView backView, titleView, homeView;
    private final ClubLogoImageView logoView;

    public ToolbarBackHomeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.toolbarBackHomeTitle, this);

        // Initialize member variables.
        layout = findViewById(ResourceIds.titleToolbar);
        backView = layout.findViewById(ResourceIds.backButton);
        logoView = layout.findViewById(ResourceIds.clubLogo);
        titleView = layout.findViewById(ResourceIds.title);
        // The home button is the layout's right button, and taps on it arrive as onActionClicked.
        homeView = layout.findViewById(ResourceIds.rightButton);

        // Set the background.
        if (!usesDefaultBackground()) {
            // This runs inside the constructor, so overrides of usesDefaultBackground cannot rely
            // on subclass fields.
            layout.setBackgroundResource(ColorIds.toolbarBackground);
        }

        // Set the listeners.
        backView.setOnClickListener(this);
        homeView.setOnClickListener(this);
    }

    protected boolean usesDefaultBackground() {
        return false;
    }

    public void onClick(View view) {
        // Taps that arrive before a listener is set are dropped.
        if (listener == null) {
            return;
        } else if (view == backView) {
            listener.onBackClicked();
        } else if (view == homeView) {
            listener.onActionClicked();
        }
    }

    //--------------------------------------------------------------------------
    // Public
    //--------------------------------------------------------------------------

    public void setClickListener(ToolbarBackHomeListener clickListener) {
        this.listener = clickListener;
    }

    /**
     * Passes the logo to the ClubLogoImageView found in the inflated layout.
     */
    public void setClubLogo(ClubLogo logo) {
        logoView.setLogo(logo);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
