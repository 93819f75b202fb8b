/*
 * Deprecated toolbar with back and home buttons around a row of tabs built from TabItem objects.
 * setTabs creates one styled TextView per item, tags it with its TabItem and selects the first.
 * onClick then treats any view other than the two buttons as a tab, moves the highlight and
 * reports the change once. selectedIndex is shared between selectTab and onClick, so a tap on the
 * current tab is ignored. MaToolbar uses the same TabItem type for its tabs.
 */
package com.melvetia.screen.Toolbar;

import app.resources.ColorIds;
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import app.toolbar.ToolbarBackHomeListener;

@Deprecated
public class ToolbarBackHomeTabs extends FrameLayout implements View.OnClickListener {
    private Listener listener;
    private final ConstraintLayout layout;
    private final TextView backView, homeView;
    private final LinearLayout tabContainer;
    private int selectedIndex;
    private ArrayList tabs;

    public ToolbarBackHomeTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(LayoutIds.toolbarBackHomeTabs, this);

        // Initialize member variables.
        layout = findViewById(ResourceIds.titleToolbar);
        backView = layout.findViewById(ResourceIds.backButton);
        tabContainer = layout.findViewById(ResourceIds.tabContainer);
        // The home button is the layout's right button and reports through onActionClicked.
        homeView = layout.findViewById(ResourceIds.rightButton);

        // Set the background.
        if (!usesDefaultBackground()) {
            // This runs during construction, so overrides of usesDefaultBackground must not rely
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

    /**
     * position is used as a child index, so each TabItem's position must equal its index in the
     * list passed to setTabs for the highlight and selectedIndex to agree. An index past the last
     * child clears every highlight but is still stored.
     */
    public void selectTab(int position) {
        selectedIndex = position;

        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView itemView = (TextView) tabContainer.getChildAt(i);
            if (i == position) {
                itemView.setSelected(true);
                itemView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.tabSelectedText));
            } else {
                itemView.setSelected(false);
                itemView.setTextColor(ContextCompat.getColor(getContext(), ColorIds.tabText));
            }
        }
    }

    //--------------------------------------------------------------------------
    // View.OnClickListener
    //--------------------------------------------------------------------------

    @Override
    public void onClick(View view) {
        // Taps are ignored until setClickListener has been called.
        if (listener == null) {
            return;
        } else if (view == backView) {
            listener.onBackClicked();
        } else if (view == homeView) {
            listener.onActionClicked();
        } else {
            // Only the back, home and tab views are registered with this listener, so a view
            // reaching this branch is a tab carrying a TabItem tag.
            TabItem tabItem = (TabItem) view.getTag();

            // A tap on the already selected tab changes nothing. For example, with selectedIndex
            // 0, tapping position 0 returns at once, while tapping position 2 highlights the third
            // tab and calls onTabSelected.
            if (tabItem.position != selectedIndex) {
                selectTab(tabItem.position);
                listener.onTabSelected(tabItem);
            }
        }
    }

    //--------------------------------------------------------------------------
    // Public
    //--------------------------------------------------------------------------

    public void setClickListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all tabs. An empty list leaves the container empty and sets selectedIndex to 0.
     */
    public void setTabs(ArrayList<TabItem> tabs) {
        this.tabs = tabs;
        tabContainer.removeAllViews();

        for (int i = 0; i < this.tabs.size(); i++) {
            TabItem tabItem = (TabItem) this.tabs.get(i);

            // Create the main view.
            ContextThemeWrapper contextWrapper = new ContextThemeWrapper(getContext(), StyleIds.tabStyle);

            // Create the label.
            TextView tabView = new TextView(contextWrapper);
            // Sizes are fixed: at least 92 dp wide, with 20 dp of horizontal and 6 dp of vertical
            // padding, each converted to pixels with ScreenUtils.dpToPx.
            tabView.setMinWidth(ScreenUtils.dpToPx(getContext(), 92));
            int hPadding = ScreenUtils.dpToPx(getContext(), 20);
            int vPadding = ScreenUtils.dpToPx(getContext(), 6);
            tabView.setPadding(hPadding, vPadding, hPadding, vPadding);
            tabView.setGravity(Gravity.CENTER);
            tabView.setText(tabItem.title);
            tabView.setAllCaps(true);
            // The tag lets onClick recover the TabItem.
            tabView.setTag(tabItem);
            tabView.setOnClickListener(this);

            // The first check wins, so a single tab gets the first background; with four tabs the
            // order is first, middle, middle, last.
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

            tabContainer.addView(tabView);
        }
        selectTab(0);
    }

    public interface Listener extends ToolbarBackHomeListener {
        void onTabSelected(TabItem tabItem);
    }

    /**
     * Data holder for one tab. title is the label text, and position is compared with
     * selectedIndex and used as the child index in selectTab.
     */
    public static class TabItem {
        public String title;
        public int position;
        public boolean selected;

        /**
         * Creates the tab with selected set to false.
         */
        public TabItem(int position, String title) {
            this(position, title, false);
        }

        public TabItem(int position, String title, boolean selected) {
            this.position = position;
            this.title = title;
            this.selected = selected;
        }
    }
}
