package app.onboarding;

import app.club.ui.OnBoardingFragment;
import app.onboarding.name.NameFragment;
import app.world.WorldSelectionFragment;
import app.tracking.AnalyticsEvents;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The view pager adapter for the on-boarding experience. Displays three pages.
 */

public class OnBoardingPagerAdapter extends FragmentPagerAdapter {

    /**
     * The fragments that are currently occupying in ViewPager.
     */
    private final SparseArray fragmentsByPosition = new SparseArray();

    /**
     * The current fragment.
     */
    private Fragment currentFragment;

    /**
     * Constructor.
     *
     * @param fragmentManager the parent fragment manager
     */
    public OnBoardingPagerAdapter(final FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // We have 3 pages in 'on-boarding' pager:
        // * Manager name
        // * World selection
        // * Club (league / team) selection
        return 3;
    }

    /**
     * Positions 0, 1 and 2 give the name, world and club pages, and any other position throws, so
     * these cases must change together with the 3 returned above.
     */
    @Override
    public Fragment getItem(final int position) {
        Fragment fragment;
        switch (position) {
            case 0: {
                fragment = new NameFragment();
                break;
            }
            case 1: {
                fragment = new WorldSelectionFragment();
                break;
            }
            case 2: {
                fragment = new OnBoardingFragment();
                break;
            }
            default: {
                throw new IllegalArgumentException("An unknown page number: " + position);
            }
        }

        return fragment;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Each fragment handed back by the superclass is recorded under its position so
        // getFragmentAt can find it.
        final Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragmentsByPosition.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object fragment) {
        // The entry is removed before the superclass call, so getFragmentAt(position) returns null
        // from here on.
        fragmentsByPosition.remove(position);
        super.destroyItem(container, position, fragment);
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        // Analytics and the club refresh run only when a different object arrives; repeated calls
        // with the same page log nothing more.
        if (getCurrentFragment() != object) {
            currentFragment = (Fragment) object;

            // Fire analytics events.
            if (currentFragment instanceof NameFragment) {
                AnalyticsEvents.logEvent(container.getContext(), "ScreenOnBoardingNameShown");
            } else if (currentFragment instanceof WorldSelectionFragment) {
                AnalyticsEvents.logEvent(container.getContext(), "ScreenOnBoardingWorldShown");
            } else if (currentFragment instanceof OnBoardingFragment) {
                AnalyticsEvents.logEvent(container.getContext(), "ScreenOnBoardingClubShown");

                // Refresh the club selection fragment, since the current fragment is now OnBoardingFragment
                ((OnBoardingFragment) currentFragment).refresh();
            }
        }

        super.setPrimaryItem(container, position, object);
    }

    /**
     * Get the current fragment.
     *
     * @return the current fragment
     */
    public Fragment getCurrentFragment() {
        // Null until a page object has been passed to setPrimaryItem.
        return currentFragment;
    }

    /**
     * Get the fragment at the given position in the view pager.
     *
     * @param position the fragment position
     *
     * @return the associated fragment
     */
    public Fragment getFragmentAt(final int position) {
        // Returns null for a position with no recorded fragment.
        return (Fragment) fragmentsByPosition.get(position);
    }
}
