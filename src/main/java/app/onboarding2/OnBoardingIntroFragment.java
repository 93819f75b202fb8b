/*
 * Renders one onboarding page. Its title, image and body come from a position read from arguments
 * on first creation, or from saved state after recreation. The position also sets the three step
 * indicators, and only the last page shows a next button, whose click goes to the parent
 * fragment's listener resolved in onAttach. Content fades in with staggered animations only on
 * first creation; a restored page appears at once.
 */
package app.onboarding2;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.DrawableIds;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * One of the three intro pages. Content and indicators are chosen by position 0 to 2, and getParentFragment()
 * must implement the listener.
 */
public class OnBoardingIntroFragment extends Fragment implements View.OnClickListener {

    /**
     * True when onCreate received saved state; onCreateView then skips animateIn, so a recreated
     * page is not faded in again.
     */
    private boolean restored;
    private int position;
    /**
     * The parent fragment, cast in onAttach and cleared in onDetach.
     */
    private OnBoardingIntroListener listener;

    private TextView titleView;
    private Button nextButton;
    private View dividerView;
    private ImageView imageView;
    private TextView bodyView;
    private LinearLayout footerLayout;
    private View firstIndicator;
    private View secondIndicator;
    private View thirdIndicator;

    /**
     * Stores position under KEY_POSITION. onCreate reads it back through requireArguments, which
     * throws if no arguments were set.
     */
    public static OnBoardingIntroFragment newInstance(final int position) {
        final OnBoardingIntroFragment onboardingIntroFragment = new OnBoardingIntroFragment();

        try {
            final Bundle args = new Bundle();
            args.putInt("KEY_POSITION", position);
            onboardingIntroFragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return onboardingIntroFragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        if (getParentFragment() instanceof OnBoardingIntroListener) {
            this.listener = (OnBoardingIntroListener) getParentFragment();
        }
        else {
            // Attaching under a parent without the listener fails at once; onClick calls listener
            // without a null check.
            throw new IllegalStateException(
                    "You must implement OnBoardingIntroListener in the parent fragment " +
                            "of FragmentOnBoardingIntro");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved position is used instead of the arguments;
        // onSaveInstanceState writes it under the same key.
        if (savedInstanceState == null) {
            restored = false;
            position = requireArguments().getInt("KEY_POSITION");
        }
        else {
            restored = true;
            position = savedInstanceState.getInt("KEY_POSITION");
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(LayoutIds.fragmentOnBoardingIntro, container, false);
        titleView = view.findViewById(ResourceIds.textTitle);
        nextButton = view.findViewById(ResourceIds.buttonNext);
        dividerView = view.findViewById(ResourceIds.viewDivider);
        imageView = view.findViewById(ResourceIds.imageIntro);
        bodyView = view.findViewById(ResourceIds.textBody);
        footerLayout = view.findViewById(ResourceIds.layoutFooter);

        firstIndicator = view.findViewById(ResourceIds.indicatorFirst);
        secondIndicator = view.findViewById(ResourceIds.indicatorSecond);
        thirdIndicator = view.findViewById(ResourceIds.indicatorThird);

        // A position outside 0 to 2 falls to default, which leaves the layout's own text, image
        // and button visibility unchanged; updateIndicators changes nothing for such a value
        // either.
        switch (position) {
            case 0:
                titleView.setText(ResourceIds2.onBoardingTitle1);
                // Pages 0 and 1 hide the button. Only page 2 shows it and registers the click
                // listener, so onClick can only fire there.
                nextButton.setVisibility(View.GONE);
                Glide.with(imageView)
                        .load(DrawableIds.onBoardingImage1)
                        .into(imageView);
                bodyView.setText(ResourceIds2.onBoardingBody1);
                break;
            case 1:
                titleView.setText(ResourceIds2.onBoardingTitle2);
                nextButton.setVisibility(View.GONE);
                Glide.with(imageView)
                        .load(DrawableIds.onBoardingImage2)
                        .into(imageView);
                bodyView.setText(ResourceIds2.onBoardingBody2);
                break;
            case 2:
                titleView.setText(ResourceIds2.onBoardingTitle3);
                nextButton.setVisibility(View.VISIBLE);
                nextButton.setOnClickListener(this);
                Glide.with(imageView)
                        .load(DrawableIds.onBoardingImage3)
                        .into(imageView);
                bodyView.setText(ResourceIds2.onBoardingBody3);
                break;
            default:
                break;
        }

        updateIndicators(position);
        if (!restored) {
            animateIn();
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("KEY_POSITION", position);
    }

    /**
     * Needs the view fields set by onCreateView. All five views start transparent and each fades
     * to opaque over 800ms: the title at 0ms, the divider and image at 800ms, the body at 1600ms
     * and the footer at 4800ms, so the footer is fully shown at 5600ms.
     */
    public void animateIn() {
        titleView.setAlpha(0f);
        dividerView.setAlpha(0f);
        imageView.setAlpha(0f);
        bodyView.setAlpha(0f);
        footerLayout.setAlpha(0f);

        titleView.animate()
                .alpha(1f)
                .setDuration(800)
                .setStartDelay(0)
                .start();
        dividerView.animate()
                .alpha(1f)
                .setDuration(800)
                .setStartDelay(800)
                .start();
        imageView.animate()
                .alpha(1f)
                .setDuration(800)
                .setStartDelay(800)
                .start();
        bodyView.animate()
                .alpha(1f)
                .setDuration(800)
                .setStartDelay(1600)
                .start();
        footerLayout.animate()
                .alpha(1f)
                .setDuration(800)
                .setStartDelay(4800)
                .start();
    }

    /**
     * Indicators fill up to the current page: page 0 marks only the first as active, page 1 the
     * first two, and page 2 all three. Any other value leaves every background as it was.
     */
    public void updateIndicators(final int currentPage) {
        if (currentPage == 0) {
            firstIndicator.setBackgroundResource(DrawableIds.indicatorActive);
            secondIndicator.setBackgroundResource(DrawableIds.indicatorInactive);
            thirdIndicator.setBackgroundResource(DrawableIds.indicatorInactive);
        }
        else if (currentPage == 1) {
            firstIndicator.setBackgroundResource(DrawableIds.indicatorActive);
            secondIndicator.setBackgroundResource(DrawableIds.indicatorActive);
            thirdIndicator.setBackgroundResource(DrawableIds.indicatorInactive);
        }
        else if (currentPage == 2) {
            firstIndicator.setBackgroundResource(DrawableIds.indicatorActive);
            secondIndicator.setBackgroundResource(DrawableIds.indicatorActive);
            thirdIndicator.setBackgroundResource(DrawableIds.indicatorActive);
        }
    }

    @Override
    public void onClick(final View v) {
        if (v == nextButton) {
            // Reached only on page 2, the one page that registers this click listener.
            listener.onNextClicked();
        }
    }
}
