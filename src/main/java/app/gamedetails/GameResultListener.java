/*
 * Callback taking a match and whether the change concerns its home side.
 */
package app.gamedetails;

import app.model.Match;

public interface GameResultListener {
    void onGameFlagChanged(Match game, boolean isHome);
}
