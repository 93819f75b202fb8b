/*
 * Builds a general toolbar with a left and a right button slot and a middle area. The middle area
 * holds either a row of tabs or an optional club logo followed by a title. Slot buttons are
 * inflated from a light or dark layout chosen by the app theme and tagged with their
 * ToolbarButton, while tabs are TextViews tagged with their TabItem. One onClick reads the tag to
 * tell the two apart before calling the Listener. leftButton, rightButton and selectedTab record
 * the current state, so repeating a button choice or tapping the selected tab does nothing.
 */
package com.melvetia.screen.Toolbar;

import resources.AnimIds;
import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StyleIds;

import app.helpers.ScreenUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.clublogo.ClubLogo;

import com.melvetia.App;
import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

import java.util.ArrayList;

import app.toolbar.ToolbarButton;

import theme.ThemeMode;

public class MaToolbar extends FrameLayout implements View.OnClickListener {
    private final LayoutInflater inflater;
    private final FrameLayout leftSlot, rightSlot;
    private LinearLayout tabsLayout;
    private TextView titleView;
    private ClubLogoImageView logoView;
    private ToolbarButton leftButton, rightButton;
    private Listener listener;
    private int selectedTab;
    private ArrayList tabs;

    public MaToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutIds.maToolbar, this);

        // Initialize member variables.
        leftSlot = findViewById(ResourceIds.leftSlot);
        // tabsLayout is the container for both the tab row and the logo and title views, so each
        // mode clears the other.
        tabsLayout = findViewById(ResourceIds.tabsLayout);
        rightSlot = findViewById(ResourceIds.rightSlot);
    }

    /**
     * Swaps the view in a slot. Callers pass the previous button so that an identical choice skips
     * reinflating, and they must record the new button only after this returns.
     */
    private void updateSlot(FrameLayout slot, ToolbarButton oldButton, ToolbarButton newButton) {
        // Do nothing if the new button is the same as the old button.
        if (newButton == oldButton) {
            return;
        }

        // Remove the old button.
        slot.removeAllViews();

        // Add the new button.
        int resourceId = App.themeMode == ThemeMode.Light ? newButton.getLightLayoutId() : newButton.getDarkLayoutId();
        if (resourceId > 0) {
            // Inflating with attachToRoot false returns the button view itself and uses the slot's
            // layout params; the view is then added explicitly.
            View buttonView = inflater.inflate(resourceId, slot, false);
            slot.addView(buttonView);

            buttonView.setOnClickListener(this);
            // The tag is how onClick knows which ToolbarButton was tapped.
            buttonView.setTag(newButton);
        }
    }

    /**
     * Highlights the child at the given index and resets every other child. position is used as a
     * child index, so it must match the order in which the tabs were added. Every child is cast to
     * TextView.
     */
    public void selectTab(int position) {
        selectedTab = position;

        for (int i = 0; i < tabsLayout.getChildCount(); i++) {
            TextView itemView = (TextView) tabsLayout.getChildAt(i);
            if (i == position) {
                itemView.setSelected(true);
                itemView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.tabSelectedText));
            } else {
                itemView.setSelected(false);
                itemView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.tabText));
            }
        }
    }

    /**
     * Replaces whatever is in the middle area, including tabs. With a null logo only the title is
     * shown. Otherwise the logo is inflated first, so it sits before the title in the row.
     */
    public void setTitleAndLogo(String title, ClubLogo logo) {
        tabsLayout.removeAllViews();

        // Logo
        if (logo != null) {
            inflater.inflate(LayoutIds.toolbarLogo, tabsLayout);
            logoView = tabsLayout.findViewById(ResourceIds.clubLogo);
            logoView.setLogo(logo);
        }

        // Title
        inflater.inflate(LayoutIds.toolbarTitle, tabsLayout);
        titleView = tabsLayout.findViewById(ResourceIds.title);
        titleView.setText(title);
    }

    //--------------------------------------------------------------------------
    // View.OnClickListener
    //--------------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        // Taps that arrive before setListener is called are ignored.
        if (listener == null) {
            return;
        }

        // Get the tag.
        Object tag = view.getTag();
        // Only Back, Home, Save and Info are forwarded to the listener; any other ToolbarButton
        // tag falls through with no call.
        if (tag instanceof ToolbarButton) {
            if (tag == ToolbarButton.Back) {
                listener.onButtonClicked(ToolbarButton.Back);
            } else if (tag == ToolbarButton.Home) {
                listener.onButtonClicked(ToolbarButton.Home);
            } else if (tag == ToolbarButton.Save) {
                listener.onButtonClicked(ToolbarButton.Save);
            } else if (tag == ToolbarButton.Info) {
                listener.onButtonClicked(ToolbarButton.Info);
            }
        } else if (tag instanceof ToolbarBackHomeTabs.TabItem) {
            ToolbarBackHomeTabs.TabItem tabItem = (ToolbarBackHomeTabs.TabItem) view.getTag();

            // Tapping the tab that is already selected neither reselects it nor notifies the
            // listener. For example, with tab 1 selected, tapping tab 1 does nothing, while
            // tapping tab 2 highlights it and calls onTabSelected.
            if (tabItem.position != selectedTab) {
                selectTab(tabItem.position);
                listener.onTabSelected(tabItem);
            }
        }
    }

    //--------------------------------------------------------------------------
    // Public
    //--------------------------------------------------------------------------

    public void setButtonLeft(ToolbarButton newLeftButton) {
        // updateSlot needs the old button, so the field is updated only after the call.
        updateSlot(leftSlot, leftButton, newLeftButton);
        leftButton = newLeftButton;
    }

    public void setButtonRight(ToolbarButton newRightButton) {
        updateSlot(rightSlot, rightButton, newRightButton);
        rightButton = newRightButton;
    }

    public void setInfoAnimationEnabled(boolean isEnabled) {
        // Get the info button image view. If it doesn't exist then do nothing.
        ImageView imageView = rightSlot.findViewById(ResourceIds.infoImage);
        if (imageView == null) {
            return;
        }

        if (isEnabled) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), AnimIds.infoAnimation);
            imageView.startAnimation(animation);
        } else {
            imageView.clearAnimation();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTabs(ArrayList<ToolbarBackHomeTabs.TabItem> tabs) {
        this.tabs = tabs;
        // Existing children, including any title or logo, are removed before the tabs are built.
        tabsLayout.removeAllViews();

        for (int i = 0; i < this.tabs.size(); i++) {
            ToolbarBackHomeTabs.TabItem tabItem = (ToolbarBackHomeTabs.TabItem) this.tabs.get(i);

            // Create the main view.
            ContextThemeWrapper contextWrapper = new ContextThemeWrapper(getContext(), StyleIds.tabStyle);

            TextView tabView = new TextView(contextWrapper);
            // Each tab is at least 92 dp wide with 6 dp of vertical padding. The horizontal
            // padding comes from a dimension resource, truncated to whole pixels by the int cast.
            tabView.setMinWidth(ScreenUtils.dpToPx(getContext(), 92));
            int hPadding = (int) getContext().getResources().getDimension(DimenIds.tabHorizontalPadding);
            int vPadding = ScreenUtils.dpToPx(getContext(), 6);
            tabView.setPadding(hPadding, vPadding, hPadding, vPadding);
            tabView.setGravity(Gravity.CENTER);
            tabView.setText(tabItem.title);
            tabView.setAllCaps(true);
            tabView.setTag(tabItem);
            tabView.setOnClickListener(this);

            // Background by position: three tabs get first, middle and last; two tabs get first
            // and last; a single tab gets the first background, because this check wins.
            if (i == 0) {
                tabView.setBackground(ContextCompat.getDrawable(
                        getContext(), DrawableIds.tabFirst));
            } else if (i == this.tabs.size() - 1) {
                tabView.setBackground(ContextCompat.getDrawable(
                        getContext(), DrawableIds.tabLast));
            } else {
                tabView.setBackground(ContextCompat.getDrawable(
                        getContext(), DrawableIds.tabMiddle));
            }

            tabsLayout.addView(tabView);
        }
        // The first tab starts selected, and selectedTab is set to 0 even when the list is empty.
        selectTab(0);
    }

    /**
     * Shows a title with no logo and clears any tabs.
     */
    public void setTitle(String title) {
        setTitleAndLogo(title, null);
    }

    //--------------------------------------------------------------------------
    // Public
    //--------------------------------------------------------------------------

    public interface Listener {
        /**
         * onButtonClicked receives tapped slot buttons and onTabSelected receives a newly chosen
         * tab, both from onClick.
         */
        void onClosed();
        boolean onButtonClicked(ToolbarButton button);
        void onTabSelected(ToolbarBackHomeTabs.TabItem tabItem);
    }
}
