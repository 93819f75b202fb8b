package app.onboarding;

import app.model.Player;

/**
 * A listener interface that tells the host that the manager has been assigned to a club and the on-boarding is now complete.
 */

public interface OnManagerSelectedListener {
    /**
     * Notifies the host that a new manager has been selected and it can do further things with that information.
     *
     * @param player updated manager information
     */
    void onManagerSelected(Player player);
}
