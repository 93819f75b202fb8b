/*
 * Supplies the three onboarding pages to the pager and creates each one through newInstance with
 * its position. setPrimaryItem detects when a different page becomes current, logs one analytics
 * event for that page and reports the position to the listener given at construction. Pages are
 * also kept in a cache keyed by position from instantiateItem until destroyItem.
 */
package app.onboarding2;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.tracking.AnalyticsEvents;

public class OnBoardingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Raw SparseArray filled in instantiateItem and emptied in destroyItem; getCurrentFragment
     * reads the separate currentFragment field, not this cache.
     */
    private final SparseArray fragmentCache;

    private final OnBoardingIntroListener onBoardingListener;
    private OnBoardingIntroFragment currentFragment;

    public OnBoardingPagerAdapter(final FragmentManager fm, final OnBoardingIntroListener onBoarding) {
        super(fm);
        onBoardingListener = onBoarding;
        fragmentCache = new SparseArray<Fragment>();
    }

    /**
     * Called only when the manager has no fragment yet for this position, so a restored page keeps
     * its saved position.
     */
    @Override
    public Fragment getItem(final int position) {
        return OnBoardingIntroFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public void setPrimaryItem(@NonNull final ViewGroup container,
            final int position,
            @NonNull final Object object) {
        // Comparing by reference means repeated calls for the same page log and notify only once.
        // The cast relies on getItem creating only OnBoardingIntroFragment pages.
        if (getCurrentFragment() != object) {
            this.currentFragment = (OnBoardingIntroFragment) object;
            switch (position) {
                case 0:
                    AnalyticsEvents.logEvent(container.getContext(),
                        "ScreenOnBoardingIntro1Shown");
                    break;
                case 1:
                    AnalyticsEvents.logEvent(container.getContext(),
                        "ScreenOnBoardingIntro2Shown");
                    break;
                case 2:
                    AnalyticsEvents.logEvent(container.getContext(),
                        "ScreenOnBoardingIntro3Shown");
                    break;
            }

            if (onBoardingListener != null) {
                onBoardingListener.onPageChanged(position);
            }
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final Fragment f = (Fragment) super.instantiateItem(container, position);
        fragmentCache.put(position, f);
        return f;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        fragmentCache.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
