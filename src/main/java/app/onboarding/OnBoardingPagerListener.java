package app.onboarding;

/**
 * A listener interface for {@link OnBoardingPagerFragment}.
 *
 */

public interface OnBoardingPagerListener {

    /**
     * Tells the host to return back to the previous fragment.
     *
     * @param currentPage the current page index
     */
    void onPageBack(int currentPage);

    /**
     * Tells the host to advance to the next fragment.
     *
     * @param currentPage the current page index
     */
    void onPageAdvance(int currentPage);
}
