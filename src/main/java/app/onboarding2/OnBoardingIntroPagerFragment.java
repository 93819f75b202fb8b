/*
 * Hosts the three-page onboarding pager and advances it every 9 seconds through a main-thread
 * Handler that posts this fragment as its Runnable. Page changes from the adapter come here, and
 * next clicks from the last page are forwarded to the activity, which must implement the listener.
 * A page change that run did not start stops the auto-advance for good.
 */
package app.onboarding2;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.DrawableIds;

import app.helpers.BackgroundUtils;
import app.helpers.ScreenUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import app.widget.ViewPagerDisableSwipe;

public class OnBoardingIntroPagerFragment extends Fragment
        implements OnBoardingIntroListener, Runnable {
    private ViewPagerDisableSwipe viewPager;
    private OnBoardingPagerAdapter pagerAdapter;
    private OnBoardingIntroListener listener;
    private Handler handler;
    /**
     * True while a page change is expected, either for the initial page after onCreate or from
     * run. onPageChanged cancels auto-advance when it finds false, then resets it to false.
     */
    private boolean userScrolling;

    public static OnBoardingIntroPagerFragment newInstance() {
        final OnBoardingIntroPagerFragment onboardingIntroFragment =
                new OnBoardingIntroPagerFragment();

        try {
            final Bundle args = new Bundle();
            onboardingIntroFragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onboardingIntroFragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof OnBoardingIntroListener) {
            this.listener = (OnBoardingIntroListener) context;
        } else {
            throw new IllegalArgumentException(
                    "You must implement OnBoardingIntroListener in order " +
                            "to use FragmentOnBoardingIntroPager");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userScrolling = true;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(LayoutIds.fragmentOnBoardingIntroPager, container, false);
        viewPager = view.findViewById(ResourceIds.viewPager);
        pagerAdapter = new OnBoardingPagerAdapter(getChildFragmentManager(), this);
        BackgroundUtils.setBackgroundWithFallback(viewPager, DrawableIds.onBoardingBackground);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps all of them alive, so moving between pages does not
        // destroy and recreate them.
        viewPager.setOffscreenPageLimit(2);

        // Advances to the next page automatically after a delay.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(this, 9000);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes any pending advance so run does not fire after onDestroyView.
        handler.removeCallbacks(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onNextClicked() {
        // Forwards to the activity; listener is null after onDetach, so this only works while
        // attached.
        listener.onNextClicked();
    }

    @Override
    public void onPageChanged(final int position) {
        if (!userScrolling) {
            handler.removeCallbacks(this);
        }
        // Consumed for every change, so the next change counts as manual unless run sets the flag
        // again first.
        userScrolling = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.enableImmersiveMode(requireActivity());
    }

    @Override
    public void run() {
        final int currentItem = viewPager.getCurrentItem();
        final int itemCount = pagerAdapter.getCount();

        // Example: on page 1 of 3, 2 < 3, so it moves to page 2 and posts again; on page 2, 3 < 3
        // fails and the chain ends without reposting.
        if (currentItem + 1 < itemCount) {
            userScrolling = true;
            viewPager.setCurrentItem(currentItem + 1, true);
            handler.postDelayed(this, 9000);
        }
    }
}
