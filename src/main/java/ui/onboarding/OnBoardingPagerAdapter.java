package ui.onboarding;

import app.onboarding.name.NameFragment;

import app.world.WorldSelectionFragment;

import app.club.ui.OnBoardingFragment;
import app.clubs.ClubSelectionFragment;
import app.onboarding.world.OnBoardingWorldFragment;
import app.tracking.AnalyticsEvents;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pager adapter class for the on boarding pager fragment.
 */
public class OnBoardingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by page position; instantiateItem adds an entry and destroyItem removes it, so only pages that are currently
     * instantiated can be looked up here.
     */
    private final SparseArray fragmentsByPosition = new SparseArray();
    private Fragment currentFragment;

    public OnBoardingPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    // The number of pages
    @Override
    public int getCount() {
        // Must match the cases in getItem, which only handles positions 0 to 2; a larger count would
        // reach its IllegalArgumentException.
        return 3;
    }

    // Drops the destroyed page from the cache
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removed before the superclass call, so the cache never returns a page that is being
        // destroyed.
        fragmentsByPosition.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Get the fragment
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        // Cache it
        fragmentsByPosition.put(position, fragment);

        return fragment;

    }

    // Tracks the page which becomes the primary one
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {

        // Only a change of primary page logs an event, so repeated calls with the same page log
        // nothing.
        if (getCurrentFragment() != object) {

            currentFragment = ((Fragment) object);

            if (currentFragment instanceof NameFragment) {
                AnalyticsEvents.logEvent(container.getContext(), "ScreenOnBoardingNameShown");
            } else if (currentFragment instanceof WorldSelectionFragment) {
                AnalyticsEvents.logEvent(container.getContext(), "ScreenOnBoardingWorldShown");
            } else if (currentFragment instanceof OnBoardingFragment) {
                AnalyticsEvents.logEvent(container.getContext(), "ScreenOnBoardingClubShown");
                ((OnBoardingFragment) currentFragment).refresh();
            }
        }

        super.setPrimaryItem(container, position, object);
    }

    // Creates the fragment for the given page
    @Override
    public Fragment getItem(int position) {

        switch (position) {

            case 0:
                return new NameFragment();

            case 1:
                return new OnBoardingWorldFragment();

            case 2:
                return new ClubSelectionFragment();

            default:
                // Reachable only if getCount returns more than 3.
                throw new IllegalArgumentException("An unknown page number: " + position);

        }

    }

    /**
     * Retrieve the current fragment which is active in the pager.
     */
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Retrieve a cached instance of a fragment at the given position.
     */
    public Fragment getCachedFragment(int position) {
        // Returns null for a position that is not instantiated.
        return (Fragment) fragmentsByPosition.get(position);
    }

}
