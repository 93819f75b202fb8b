/*
 * Onboarding page for picking a club. The onboarding toolbar is set up as a step that can go back
 * but not forward, with next acting as finish. The page hosts a ClubListFragment in its fragment
 * container. onCreateView looks up the child by container id and adds it only if it is absent, so
 * after re-creation the restored child is reused rather than duplicated. Refresh and data requests
 * call the child's loadInitialData, and getSelectedClub and setNavigationEnabled also delegate to
 * the child, so both need onCreateView to have run first.
 */
package app.club.ui;

import app.world.OnBoardingHost;
import app.model.Campaign2;
import app.model.LayoutSpec;
import app.onboarding.OnBoardingPagerListener;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melvetia.screen.OnBoarding.ToolbarOnBoarding;

public class OnBoardingFragment extends Fragment implements OnBoardingHost {
    private ClubListFragment contentFragment;
    private OnBoardingPagerListener listener;
    private ToolbarOnBoarding toolbar;

    /**
     * Needs the toolbar found in onCreateView. The listener passed is whatever onAttach stored,
     * which may be null.
     */
    private void setupToolbar() {
        toolbar.setCanGoBack(true);
        toolbar.setCanGoNext(false);
        toolbar.setNextIsFinish(true);
        toolbar.setTitle(getString(StringIds.onboarding_club_title));
        toolbar.setPosition(2);
        toolbar.setListener(listener);
    }

    public void refresh() {
        if (this.contentFragment != null) {
            this.contentFragment.loadInitialData();
        }
    }

    public void setNavigationEnabled(boolean enabled) {
        toolbar.setCanGoBack(enabled);
        // Also turns club taps in the child on or off, so navigation and selection are locked
        // together.
        toolbar.setCanGoNext(enabled);
        this.contentFragment.setClickEnabled(enabled);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The pager listener comes only from the parent fragment and is cleared again in onDetach.
        if (getParentFragment() instanceof OnBoardingPagerListener) {
            this.listener = (OnBoardingPagerListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    private void addListFragment() {
        FragmentManager manager = getChildFragmentManager();
        this.contentFragment = ClubListFragment.newInstance();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(ResourceIds.fragment_container, this.contentFragment, this.contentFragment.getClass().getCanonicalName());
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // commit schedules the transaction, so contentFragment is set immediately but its view is
        // created later.
        transaction.commit();
    }

    @Override
    public void onDataRequested(Campaign2 state, int score) {
        if (this.contentFragment != null) {
            this.contentFragment.loadInitialData();
        }
    }

    public LayoutSpec getSelectedClub() {
        return this.contentFragment.getSelectedClub();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View content = inflater.inflate(LayoutIds.fragment_onboarding_club, container, false);
        this.toolbar = (ToolbarOnBoarding) content.findViewById(ResourceIds.toolbar);
        setupToolbar();
        this.contentFragment = (ClubListFragment) getChildFragmentManager().findFragmentById(ResourceIds.fragment_container);
        if (this.contentFragment == null) {
            addListFragment();
        }
        return content;
    }

}
