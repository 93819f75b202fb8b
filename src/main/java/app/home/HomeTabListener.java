/*
 * Adds tab selection to the home card tap callbacks in one listener.
 */
package app.home;

public interface HomeTabListener extends HomeCardListener {
    void onTabSelected(HomeTab tab);
}
