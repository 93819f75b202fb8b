/*
 * Three calls, two navigations and one toolbar refresh, all of them made by StrategyFragment.
 */
package app.strategy;

/**
 * Host of the strategy menu: opens the screen the user picked there, and brings its toolbar up to
 * date when the menu comes back into view.
 */
public interface NavigationListener {
    void showFormationFragment();

    void showTeamTactics();

    void refreshToolbarState();
}
