/*
 * A toolbar view with a back button, a filter button and a row of text tabs built from TabItem
 * lists. setTabs rebuilds the row and selects the first tab; selectTab recolors tabs by child
 * index and records the choice; onClick turns clicks into TabClickListener calls, switching
 * selection only when another tab is tapped. The caller sets the filter button's visibility and
 * tint.
 */
package com.melvetia.screen.Transfer;

import app.helpers.ScreenUtils;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;
import app.resources.StyleIds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import java.util.ArrayList;

public class ToolbarTransfersTabs extends FrameLayout implements View.OnClickListener{

    private final ConstraintLayout toolbarLayout;
    private final TextView backButton;
    private final LinearLayout tabsContainer;
    private final ImageView filterButton;
    private ArrayList tabItems;
    private int selectedTab;
    private TabClickListener tabClickListener;

    public interface TabClickListener extends ToolbarBackHomeTabs.Listener {
        void onFilterClicked();
    }

    public ToolbarTransfersTabs(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Inflates the layout with this view as parent, so the toolbar layout and its buttons are
        // children found by id below.
        LayoutInflater.from(context).inflate(LayoutIds.toolbarTransfersTabs, this);
        this.toolbarLayout = this.findViewById(ResourceIds.toolbarLayout);
        this.backButton = toolbarLayout.findViewById(ResourceIds.backButton);
        this.tabsContainer = toolbarLayout.findViewById(ResourceIds.tabsContainer);
        this.filterButton = toolbarLayout.findViewById(ResourceIds.filterButton);

        // Called from the constructor, so a subclass override runs before that subclass's own
        // fields are initialized; returning true keeps the layout's own background.
        if (!hasCustomBackground()) {
            this.toolbarLayout.setBackgroundResource(StringIds.toolbarBackground);
        }

        this.backButton.setOnClickListener(this);
        this.filterButton.setOnClickListener(this);
    }

    protected boolean hasCustomBackground() {
        return false;
    }

    /**
     * Selection follows child index, so TabItem positions must match list order; a position with
     * no child, such as 3 with three tabs, leaves every tab unselected but is still stored.
     */
    public void selectTab(int position) {
        this.selectedTab = position;
        for(int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tabItem = (TextView)tabsContainer.getChildAt(i);
            if (i == position) {
                tabItem.setSelected(true);
                tabItem.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), StringIds.tabSelectedText));
            } else {
                tabItem.setSelected(false);
                tabItem.setTextColor(androidx.core.content.ContextCompat.getColor(this.getContext(), StringIds.tabUnselectedText));
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Without a listener, clicks do nothing, not even changing the selected tab.
        if (this.tabClickListener != null) {
            if (view == backButton) {
                this.tabClickListener.onBackClicked();
            } else if (view == this.filterButton) {
                this.tabClickListener.onFilterClicked();
            } else {
                // Any other clicked view is a tab built in setTabs, whose tag holds its TabItem;
                // tapping the tab already selected is ignored.
                ToolbarBackHomeTabs.TabItem tabItem = (ToolbarBackHomeTabs.TabItem)view.getTag();
                if (tabItem.position != selectedTab) {
                    this.selectTab(tabItem.position);
                    this.tabClickListener.onTabSelected(tabItem);
                }
            }
        }
    }

    public void setClickListener(TabClickListener listener) {
        this.tabClickListener = listener;
    }

    public void setFilterVisible(boolean visible) {
        if (visible) {
            this.filterButton.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the button from layout rather than leaving its space empty.
            this.filterButton.setVisibility(View.GONE);
        }
    }

    public void setImageFilterColor(int color) {
        this.filterButton.setColorFilter(color);
    }

    public void setTabs(ArrayList<ToolbarBackHomeTabs.TabItem> tabItems) {
        this.tabItems = tabItems;
        this.tabsContainer.removeAllViews();

        for (int i = 0; i < this.tabItems.size(); i++) {
            ToolbarBackHomeTabs.TabItem tabItem = (ToolbarBackHomeTabs.TabItem)this.tabItems.get(i);
            TextView tabButton = new TextView(new ContextThemeWrapper(this.getContext(), StyleIds.styleIdSecond));
            // Minimum width 92dp and padding of 20dp sideways and 6dp vertically, converted to
            // pixels for the current screen.
            tabButton.setMinWidth(ScreenUtils.dpToPx(this.getContext(), 92.0f));
            int horizontalPadding = ScreenUtils.dpToPx(this.getContext(), 20.0f);
            int paddingVertical = ScreenUtils.dpToPx(this.getContext(), 6.0f);
            tabButton.setPadding(horizontalPadding, paddingVertical, horizontalPadding, paddingVertical);
            tabButton.setGravity(Gravity.CENTER);
            tabButton.setText(tabItem.title);
            tabButton.setAllCaps(true);
            tabButton.setTag(tabItem);
            tabButton.setOnClickListener(this);
            // Index 0 is checked first, so a single tab gets the first-tab background; with two
            // tabs there is no middle one.
            if (i == 0) { // first child
                tabButton.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getContext(), DrawableIds.tabBackgroundFirst));
            } else if (i == this.tabItems.size() - 1) {
                tabButton.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getContext(), DrawableIds.tabBackgroundLast));
            } else {
                tabButton.setBackground(androidx.core.content.ContextCompat.getDrawable(this.getContext(), DrawableIds.tabBackgroundMiddle));
            }
            this.tabsContainer.addView(tabButton);
        }
        // Resets selection to the first tab on every call; with an empty list no child exists and
        // nothing is selected.
        this.selectTab(0);
    }
}
