/*
 * Builds a profile toolbar with a back button, a Google login button that can be swapped for a
 * sign-out button, and a row of tabs. The constructor inflates the layout, wires the three buttons
 * to this view's own onClick, and creates four tabs through setTabs. setTabs rebuilds the row and
 * selects the first tab. onClick routes presses to the ProfileToolbarListener: the buttons are
 * told apart by identity, and any other view by the TabItem in its tag. Nothing is reported until
 * setClickListener has been called.
 */
package com.melvetia.screen.Profile.Manager;

import app.resources.StringIds;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import ui.manager.ProfileToolbarListener;

import java.util.ArrayList;

import app.text.ResourceStrings;

public class ToolbarManagerProfile extends FrameLayout implements View.OnClickListener {

	private final ConstraintLayout root;
	private final TextView backButton;
	private final View googleLoginButton;
	private final TextView signOutButton;

	private final LinearLayout tabContainer;
	/**
	 * Index of the highlighted tab; selectTab sets it and onClick compares against it, so pressing
	 * the current tab does nothing.
	 */
	private int selectedIndex;
	private ArrayList tabs;

	private ProfileToolbarListener clickListener;

	public ToolbarManagerProfile(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(LayoutIds.i2, this);

		this.root = (ConstraintLayout) this.findViewById(ResourceIds.O0);

		this.backButton = (TextView) this.root.findViewById(ResourceIds.P3);

		this.tabContainer = (LinearLayout) this.root.findViewById(ResourceIds.A4);
		this.googleLoginButton = this.root.findViewById(ResourceIds.R3);
		this.signOutButton = (TextView) this.root.findViewById(ResourceIds.k9);

		// A subclass that returns true from usesDefaultBackground keeps the layout's own
		// background instead.
		if (!usesDefaultBackground()) {
			this.root.setBackgroundResource(StringIds.u);
		}

		this.backButton.setOnClickListener(this);
		this.googleLoginButton.setOnClickListener(this);
		this.signOutButton.setOnClickListener(this);
		ArrayList<ToolbarBackHomeTabs.TabItem> items = new ArrayList<>();

		// Tab positions 0 to 3 match the child index each tab receives in setTabs, which selectTab
		// and onClick rely on.
		items.add(new ToolbarBackHomeTabs.TabItem(0, ResourceStrings.getString(ResourceIds2.h9)));
		items.add(new ToolbarBackHomeTabs.TabItem(1, ResourceStrings.getString(ResourceIds2.c2)));
		items.add(new ToolbarBackHomeTabs.TabItem(2, ResourceStrings.getString(ResourceIds2.je)));
		items.add(new ToolbarBackHomeTabs.TabItem(3, ResourceStrings.getString(ResourceIds2.b)));

		setTabs(items);
	}

	public void showSignOut() {
		// Hide Google login and show Sign out instead
		this.googleLoginButton.setVisibility(GONE);
		this.signOutButton.setVisibility(VISIBLE);
	}

	/**
	 * Hook for subclasses; this class returns false, so its constructor replaces the root
	 * background.
	 */
	protected boolean usesDefaultBackground() {
		return false;
	}

	/**
	 * Takes a child index and restyles every tab, so one tab ends up selected, or none if the
	 * index is outside the row.
	 */
	public void selectTab(int index) {
		this.selectedIndex = index;

		for (int i = 0; i < this.tabContainer.getChildCount(); ++i) {
			ConstraintLayout tab = (ConstraintLayout) this.tabContainer.getChildAt(i);
			TextView text = (TextView) tab.findViewById(ResourceIds.wc);
			if (i == this.selectedIndex) {
				tab.setSelected(true);
				text.setTextColor(ContextCompat.getColor(this.getContext(), StringIds.t));
			} else {
				tab.setSelected(false);
				text.setTextColor(ContextCompat.getColor(this.getContext(), StringIds.v));
			}
		}
	}

	/**
	 * tab is a child index; for an index outside the row getChildAt returns null and the following
	 * findViewById throws NullPointerException.
	 */
	public void setTabBadgeVisible(int tab, boolean visible) {
		ConstraintLayout tabView = (ConstraintLayout) this.tabContainer.getChildAt(tab);
		View badge = tabView.findViewById(ResourceIds.he);
		if (visible) {
			badge.setVisibility(VISIBLE);
		} else {
			badge.setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View view) {
		if (this.clickListener != null) {
			if (view == this.backButton) {
				this.clickListener.onBackClicked();
			} else if (view == this.googleLoginButton) {
				this.clickListener.onGoogleLoginClicked();
			}
			else if (view == this.signOutButton) {
				this.clickListener.onSignOutClicked();
			} else {
				// Any other clicked view is taken to be a tab built by setTabs, whose tag holds
				// its TabItem; the item's position is used as the tab's child index.
				ToolbarBackHomeTabs.TabItem item = (ToolbarBackHomeTabs.TabItem) view.getTag();
				if (item.position != this.selectedIndex) {
					// The tab is highlighted before the listener is told, so the listener sees the
					// toolbar already in its new state.
					this.selectTab(item.position);

					this.clickListener.onTabSelected(item.position);
				}
			}
		}
	}

	public void setClickListener(ProfileToolbarListener listener) {
		this.clickListener = listener;
	}

	public void setGoogleLoginEnabled(boolean enabled) {
		this.googleLoginButton.setEnabled(enabled);
	}

	/**
	 * Replaces the whole row: old tab views are removed and the first tab is selected again, so
	 * any earlier selection is lost.
	 */
	public void setTabs(ArrayList<ToolbarBackHomeTabs.TabItem> items) {
		this.tabs = items;

		this.tabContainer.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(this.getContext());

		for (int i = 0; i < this.tabs.size(); ++i) {
			ToolbarBackHomeTabs.TabItem item = (ToolbarBackHomeTabs.TabItem) this.tabs.get(i);
			androidx.constraintlayout.widget.ConstraintLayout child = (androidx.constraintlayout.widget.ConstraintLayout) inflater.inflate(
				LayoutIds.I1,
				this.tabContainer,
				false
			);
			child.setTag(item);
			child.setOnClickListener(this);

			TextView title = (TextView) child.findViewById(ResourceIds.wc);
			title.setText(item.title);

			// The first and last tabs get their own backgrounds and the rest a middle one; with a
			// single item, i == 0 wins and it takes the first-tab background.
			if (i == 0) {
				child.setBackground(ContextCompat.getDrawable(this.getContext(), DrawableIds.S2));
			} else if (i == this.tabs.size() - 1) {
				child.setBackground(ContextCompat.getDrawable(this.getContext(), DrawableIds.T2));
			} else {
				child.setBackground(ContextCompat.getDrawable(this.getContext(), DrawableIds.U2));
			}
			this.tabContainer.addView(child);
		}

		this.selectTab(0);
	}
}
