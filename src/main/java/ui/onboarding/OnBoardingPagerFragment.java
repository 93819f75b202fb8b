package ui.onboarding;

import app.onboarding.OnBoardingPagerListener;
import app.onboarding.OnManagerSelectedListener;
import app.onboarding.world.SelectionListener;
import app.clubs.ClubSelectedListener;
import app.clubs.ClubSelectionFragment;
import app.onboarding.name.NameFragment;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;
import app.helpers.ScreenUtils;
import app.network.DataCache;
import app.network.RequestHub;
import app.tracking.AnalyticsEvents;
import app.text.ResourceStrings;

import app.model.Country;
import app.model.LayoutSpec;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import app.widget.ViewPagerDisableSwipe;

import com.google.android.material.snackbar.Snackbar;

/**
 * A simple fragment which enables the user to provide their details
 * for the on boarding process.
 *
 * Use the {@link OnBoardingPagerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OnBoardingPagerFragment extends Fragment implements
    OnBoardingPagerListener,
    SelectionListener,
    ClubSelectedListener,
    RequestHub.Listener {

    private CoordinatorLayout coordinatorLayout;
    private OnManagerSelectedListener listener;
    private ViewPagerDisableSwipe viewPager;
    private OnBoardingPagerAdapter pagerAdapter;

    /** The user provided name of the manager */
    private String playerName;

    /** The selected world & team by the user. */
    private Country selectedTeam;
    private String selectedClubName;

    /**
     * Returns the current page fragment.
     */
    private Fragment getCurrentPageFragment() {
        // Null before onCreateView has created the adapter, so every instanceof check on the current page
        // fails until then.
        return pagerAdapter != null ? pagerAdapter.getCurrentFragment() : null;
    }

    // ------------------------------------------
    // Fragment Factory Methods
    // ------------------------------------------

    /**
     * Use this factory method to create a new instance of this fragment.
     */
    public static OnBoardingPagerFragment newInstance() {
        OnBoardingPagerFragment fragment = new OnBoardingPagerFragment();
        Bundle args = new Bundle();
        try {
            // A failure is only printed; the fragment is still returned.
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    // -----------------------------------
    // Fragment Lifecycle Methods
    // -----------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Make sure the activity implements our required interface
        // this fragment is hosted in.
        if (context instanceof OnManagerSelectedListener) {
            listener = (OnManagerSelectedListener) context;
        } else {
            throw new IllegalArgumentException("You must implement ProfileFragmentListener " +
                    "in order to use FragmentOnBoardingPager");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragmentOnBoardingPager, container, false);

        // Initialise the UI
        viewPager = view.findViewById(ResourceIds.viewPager);
        coordinatorLayout = view.findViewById(ResourceIds.coordinatorLayout);
        // A new adapter is created with each view, so its cache and current page start empty.
        pagerAdapter = new OnBoardingPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The limit covers all 3 pages, which onItemSelected relies on to find page 2 in the
        // adapter's cache; if the page is not cached, the notification is skipped.
        viewPager.setOffscreenPageLimit(3);
        // Swiping is off, so pages only change through onPageAdvance and onPageBack.
        viewPager.setUserInputEnabled(false);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenOnBoardingPagerShown");
        ScreenUtils.enableImmersiveMode(requireActivity());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onManagerProfile checks for null, so a request that finishes after detaching does not reach
        // the host.
        listener = null;
    }

    // ----------------------------------------
    // OnBoardingPagerListener Methods
    // ----------------------------------------

    @Override
    public void onPageBack(int position) {

        switch (position) {

            case 0:
                // The first page has no previous page, so going back leaves the pager.
                requireActivity().onBackPressed();
                break;

            default:
                viewPager.setCurrentItem(position - 1);
                break;

        }

    }

    @Override
    public void onPageAdvance(int position) {

        // Restore the immersive mode.
        ScreenUtils.enableImmersiveMode(requireActivity());

        switch (position) {

            case 0: // Manager Name Fragment

                // Make sure the active fragment is the expected fragment.
                if (getCurrentPageFragment() instanceof NameFragment) {
                    // The name is only read, and the pager only advanced, when the primary page
                    // really is the name page; otherwise the call does nothing.
                    playerName = ((NameFragment)getCurrentPageFragment()).getManagerName();
                    viewPager.setCurrentItem(position + 1);
                }

                break;

            case 1: // Fragment with the World Selection

                // No check here; the country arrives separately through onItemSelected.
                viewPager.setCurrentItem(position + 1);
                break;

            case 2: // Club Selection Fragment

                // Make sure the active fragment is the expected fragment.
                if (getCurrentPageFragment() instanceof ClubSelectionFragment) {

                    ClubSelectionFragment fragment = ((ClubSelectionFragment)getCurrentPageFragment());

                    // All three values are required. onItemSelected clears the club name, so
                    // choosing another country means the club has to be picked again before
                    // registering.
                    if (playerName != null && selectedTeam != null && selectedClubName != null) {

                        // Cache the player name
                        DataCache.manager.setPreferredFoot(playerName);

                        // Disable the club selection while the request is processed.
                        fragment.setNavigationEnabled(false);

                        // Request the registration of the manager
                        RequestHub.requestManagerProfile(playerName, selectedTeam.getCode(), selectedClubName, this);

                    } else {
                        Toast.makeText(requireActivity(), getString(StringIds.missingOnBoardingDetails), Toast.LENGTH_LONG).show();
                    }

                }

            break;

            default:
                // Only positions 0 to 2 are valid.
                throw new IllegalArgumentException("An unknown position from the on boarding pager: " + position);

        }

    }

    // ----------------------------------------
    // SelectionListener Methods
    // ----------------------------------------

    @Override
    public void onItemSelected(Country selectedTeam, int position) {
        this.selectedTeam = selectedTeam;
        // The earlier club name is dropped when another country is chosen.
        this.selectedClubName = null;

        // Notify the child fragment
        Fragment childFragment = pagerAdapter.getCachedFragment(2);
        // Also false when page 2 is not cached, since getCachedFragment then returns null.
        if (childFragment instanceof SelectionListener) {
            ((SelectionListener) childFragment).onItemSelected(this.selectedTeam, position);
        }
    }

    // ----------------------------------------
    // ClubSelectedListener Methods
    // ----------------------------------------

    @Override
    public void onClubSelected(String clubName, int position) {
        this.selectedClubName = clubName;
    }

    // ----------------------------------------
    // RequestHub.Listener Methods
    // ----------------------------------------

    @Override
    public void onManagerProfile(LayoutSpec club, String reason) {

        // A club has been successfully assigned to the signed in user.
        if (club != null && club.getGravity() == DataCache.manager.getStamina()) {

            // Notify the parent activity about the assigned manager.
            if (listener != null) {
                listener.onManagerSelected(DataCache.manager);
            }

        }

        // The assignment failed
        else {

            // Show a message based on the rejection reason.
            if ("Not enough reputation.".equals(reason)) {

                // Show a warning about the missing reputation for the selected club.
                String warning = ResourceStrings.formatString(StringIds.notEnoughReputation, selectedClubName);
                Snackbar.make(coordinatorLayout, warning, 8000).show();

            } else if ("This club is already managed by another player.".equals(reason)) {
                Toast.makeText(getActivity(), StringIds.clubAlreadyManaged, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "There was a problem assigning you to this club.", Toast.LENGTH_LONG).show();
            }

            // Transfer the ClubSelectionFragment from spinner mode into
            // interactable mode.
            Fragment fragment = getCurrentPageFragment();
            // Navigation was disabled when the request was sent in onPageAdvance, so it is only
            // re-enabled after a failure.
            if (fragment instanceof ClubSelectionFragment) {
                ((ClubSelectionFragment)fragment).setNavigationEnabled(true);
            }

        }

    }

}
