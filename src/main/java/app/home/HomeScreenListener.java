/*
 * Screen listener also told when the season screen opens and closes.
 */
package app.home;

import app.screen.ScreenListener;

public interface HomeScreenListener extends ScreenListener {
    void onSeasonScreenOpened();

    void onSeasonScreenClosed();
}
