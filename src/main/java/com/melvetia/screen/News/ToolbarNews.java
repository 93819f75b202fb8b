/*
 * News-screen toolbar that, once constructed, holds three tabs with ids 0, 1 and 2, labelled from
 * string resources and handed to the inherited setTabs.
 */
package com.melvetia.screen.News;

import app.resources.ResourceIds2;
import app.text.ResourceStrings;

import android.content.Context;
import android.util.AttributeSet;

import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import java.util.ArrayList;

public class ToolbarNews extends ToolbarBackHomeTabs {

    public ToolbarNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTabs(null, false, false);
    }

    @Override
    protected boolean usesDefaultBackground() {
        return true;
    }

    /**
     * Builds a fresh list of the same three tabs on every call whatever the arguments are, which
     * is why the constructor can pass null and false.
     */
    public void setupTabs(String backButtonText, boolean hasHome, boolean hideBackgroundGradient) {
        ArrayList<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem(0, ResourceStrings.getString(ResourceIds2.newsTabFirst)));
        tabs.add(new TabItem(1, ResourceStrings.getString(ResourceIds2.newsTabSecond)));
        tabs.add(new TabItem(2, ResourceStrings.getString(ResourceIds2.newsTabThird)));
        setTabs(tabs);
    }
}
