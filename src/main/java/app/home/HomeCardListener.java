/*
 * Callbacks for season, info and match taps on a home card.
 */
package app.home;

public interface HomeCardListener {
    void onInfoClick();
    void onMatchClick();
    void onSeasonClick();
}
