/*
 * Callbacks from onboarding pages: a next-button click and a newly current page position.
 */
package app.onboarding2;

public interface OnBoardingIntroListener {
    void onNextClicked();

    void onPageChanged(int position);
}
