/*
 * Sets up the shared back/home/tab toolbar for the team screen with four tabs (squad, strategy,
 * training and stats, numbered 0 to 3 in that order) and turns on the base class's home-tab and
 * custom-background options.
 */
package com.melvetia.screen.Team;

import android.content.Context;
import android.util.AttributeSet;

import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import java.util.ArrayList;

import app.text.ResourceStrings;
import resources.Strings;

public class ToolbarTeam extends ToolbarBackHomeTabs {
    public ToolbarTeam(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Tab numbers follow list order; the labels are looked up through ResourceStrings when the
        // view is built.
        final ArrayList<Tab> tabs = new ArrayList<>();
        tabs.add(new Tab(0, ResourceStrings.getString(Strings.team_tab_squad)));
        tabs.add(new Tab(1, ResourceStrings.getString(Strings.team_tab_strategy)));
        tabs.add(new Tab(2, ResourceStrings.getString(Strings.team_tab_training)));
        tabs.add(new Tab(3, ResourceStrings.getString(Strings.team_tab_stats)));

        this.setTabs(tabs);
    }

    @Override
    protected boolean hasHomeTab() {
        return true;
    }

    @Override
    protected boolean hasCustomBackground() {
        return true;
    }
}
