package app.tutorial;

import android.view.View;

/**
 * The home screen's side of the guide chain. The cards and the home toolbar ask it whether a
 * guide may still be shown, and tell it when their guide is done.
 */
public interface TutorialCallback {

    /** True while the screen can show a guide (it is attached and in front). */
    boolean isAttached();

    /** The guide on the given view has finished; the screen starts the next one. */
    void onViewFocused(View view);
}
