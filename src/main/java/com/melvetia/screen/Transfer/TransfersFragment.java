/*
 * Shows the transfers screen: a ToolbarTransfersTabs above a child container holding one of three
 * tab fragments, auctions, selling or buy offers. Toolbar clicks come back through the
 * TabClickListener methods, where a tab change replaces the child fragment, the filter button
 * toggles the auctions panel and back is forwarded to the host activity. The current tab and
 * whether filters are shown survive recreation through the saved state bundle.
 */
package com.melvetia.screen.Transfer;

import app.model.Player2;
import app.offers.BuyOffersFragment;
import app.player.Player;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import resources.StringIds;
import app.roster.ui.SellPersonListener;
import app.roster.ui.TransfersSellFragment;
import app.transfer.Transfer;
import app.helpers.BackgroundUtils;
import app.tracking.AnalyticsEvents;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import java.util.ArrayList;

import app.toolbar.ToolbarBackHomeListener;

public class TransfersFragment extends Fragment implements ToolbarTransfersTabs.TabClickListener, SellPersonListener
{

    private static String KEY_CURRENT_TAB = "KEY_CURRENT_TAB";
    private static String KEY_FILTERS_SHOWN = "KEY_FILTERS_SHOWN";

    private ConstraintLayout rootLayout;
    private ToolbarTransfersTabs toolbar;
    private FrameLayout contentFrame;
    private ArrayList tabItems;
    private ToolbarBackHomeListener homeListener;

    private int currentTab;
    private boolean filtersShown;

    /**
     * Reads whatever fragment currently sits in the container, or null before the first tab is
     * shown.
     */
    private Fragment getTabFragment() {
        return this.getChildFragmentManager().findFragmentById(ResourceIds.fragmentContainer);
    }

    /**
     * The starting tab goes into the arguments, which onCreate reads on a fresh start; it must be
     * 0, 1 or 2 or showTab throws.
     */
    public static TransfersFragment newInstance(int sectionTab) {
        TransfersFragment fragment = new TransfersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CURRENT_TAB, sectionTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showTabFragment(Fragment fragment, String tagFragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        // replace drops the current tab fragment; commit is scheduled rather than run at once, so
        // getTabFragment may still return the old fragment right after.
        ft.replace(ResourceIds.fragmentContainer, fragment, tagFragment);
        ft.commit();
    }

    private void updateFilterColor()
    {
        // Shown filters tint the button with -1, hidden ones with the filter-hidden color
        // resource.
        if (this.filtersShown) {
            this.toolbar.setImageFilterColor(-1);
        } else {
            int color = androidx.core.content.ContextCompat.getColor(this.requireActivity(), StringIds.filterHiddenColor);
            this.toolbar.setImageFilterColor(color);
        }
    }

    @Override
    public void onActionClicked()
    {

    }

    @Override
    public void onFilterClicked()
    {
        // XOR with true flips the flag, e.g. true becomes false.
        this.filtersShown ^= true;
        this.updateFilterColor();
        Fragment fragment = getTabFragment();
        // Only the auctions fragment has a filter panel; the button is visible only on tab 0
        // anyway, since showTab hides it for tabs 1 and 2.
        if (fragment instanceof transfers.ui.TransfersFragment) {
            ((transfers.ui.TransfersFragment) fragment).togglePanel();
        }
    }

    @Override
    public void onPersonPicked(Player2 player2) {

    }

    @Override
    public void onTransferResult(Player player) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = this.getActivity();
        // The host activity must receive back clicks; attaching to any other activity fails at
        // once.
        if (activity instanceof ToolbarBackHomeListener) {
            this.homeListener = (ToolbarBackHomeListener)activity;
        } else {
            throw new IllegalStateException("Your activity must implement ToolbarBackHomeListener when using FragmentTransfers");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // No saved state means a fresh start: the tab comes from the arguments and filters begin
        // shown. On restore each value is read only if it was saved, else the field keeps its
        // default.
        if (bundle == null) {
            this.currentTab = requireArguments().getInt(KEY_CURRENT_TAB);
            this.filtersShown = true;
        } else {
            if (bundle.containsKey(KEY_CURRENT_TAB)) {
                this.currentTab = bundle.getInt(KEY_CURRENT_TAB);
            }
            if (bundle.containsKey(KEY_FILTERS_SHOWN)) {
                this.filtersShown = bundle.getBoolean(KEY_FILTERS_SHOWN);
            }
        }

        // Positions 0 to 2 match the cases in showTab and the child indexes in the toolbar.
        this.tabItems = new ArrayList();
        this.tabItems.add(new ToolbarBackHomeTabs.TabItem(0, this.getString( ResourceIds2.transfersAuctions)));
        this.tabItems.add(new ToolbarBackHomeTabs.TabItem(1, this.getString( ResourceIds2.transfersSell)));
        this.tabItems.add(new ToolbarBackHomeTabs.TabItem(2,  this.getString( ResourceIds2.buyOffers)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(LayoutIds.fragmentTransfers, container, false);
        this.rootLayout = v.findViewById(ResourceIds.rootLayout);
        this.toolbar = v.findViewById(ResourceIds.toolbarTabs);
        this.contentFrame = v.findViewById(ResourceIds.fragmentContainer);

        BackgroundUtils.setBackgroundWithFallback(this.rootLayout, DrawableIds.screenBackground);
        this.toolbar.setTabs(this.tabItems);
        this.toolbar.setClickListener(this);
        this.toolbar.selectTab(currentTab);
        updateFilterColor();
        // After recreation the child fragment manager restores the tab fragment itself, so only
        // the filter button's visibility is set again instead of replacing it.
        if (getTabFragment() == null) {
            this.showTab(currentTab);
        } else {
            this.toolbar.selectTab(currentTab);
            this.toolbar.setFilterVisible(currentTab == 0 ? true : false);
        }
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The activity is held only while attached.
        this.homeListener = null;
    }

    @Override
    public void onBackClicked() {
       this.homeListener.onBackClicked();
    }

    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem tabItem) {
        this.currentTab = tabItem.position;
        this.showTab(this.currentTab);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only the first display.
        AnalyticsEvents.logEvent(this.requireActivity(), "ScreenTransfersShown");
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Both values are read back in onCreate when the fragment is restored.
        savedInstanceState.putInt(KEY_CURRENT_TAB, this.currentTab);
        savedInstanceState.putBoolean(KEY_FILTERS_SHOWN, this.filtersShown);
    }


    /**
     * Tab 0 also resets filtersShown to true, so switching back to auctions always starts with
     * filters shown and the matching tint.
     */
    public void showTab(int position) {
        switch (position) {
            case 0:
                this.showTabFragment(transfers.ui.TransfersFragment.newInstance(), "FragmentTransfersAuctions");
                this.toolbar.setFilterVisible(true);
                this.filtersShown = true;
                this.updateFilterColor();
                break;
            case 1:
                this.showTabFragment(TransfersSellFragment.newInstance(), "FragmentTransfersSell");
                this.toolbar.setFilterVisible(false);
                break;
            case 2:
                this.showTabFragment(BuyOffersFragment.newInstance(), "FragmentBuyOffers");
                this.toolbar.setFilterVisible(false);
                break;
            default:
                throw new IllegalArgumentException("An unknown tab: " + position);
        }
    }

    public void applyFilter(Transfer transfer) {
       // Forwards only a non-null transfer, and only while the auctions fragment is in the
       // container.
       if ((transfer != null) && (this.getTabFragment() instanceof transfers.ui.TransfersFragment)) {
            ((transfers.ui.TransfersFragment) this.getTabFragment()).replaceTransfer(transfer);
        }
    }

    @Override
    public void onSellRequested(Transfer transfer) {

    }
}
