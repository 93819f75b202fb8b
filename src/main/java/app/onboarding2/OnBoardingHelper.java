/*
 * Declares markPageShown as a static method with an empty body.
 */
package app.onboarding2;

public abstract class OnBoardingHelper {
    public static void markPageShown(final OnBoardingIntroListener listener,
            final int position) {}
}
