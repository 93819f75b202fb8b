/*
 * A single callback carries the chosen world together with its row index in the list.
 */
package app.world;

import app.model.Campaign2;

/**
 * Told which game world was chosen during onboarding. The world page's adapter reports a row
 * choice to its fragment, which passes it to its parent; the onboarding pager passes it on to the
 * club page.
 */
public interface OnBoardingHost {

    void onDataRequested(Campaign2 world, int selectedIndex);

}
