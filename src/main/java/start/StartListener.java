/*
 * Hands the logged-in manager to the activity that hosts the start screen.
 */
package start;

import app.model.Player;

/**
 * Host of the start screen: told that the login has answered, with the manager it brought (null
 * when the account has none yet, or when there was nothing to log in with).
 */
public interface StartListener {
    void onLoginResponse(Player manager);
}
