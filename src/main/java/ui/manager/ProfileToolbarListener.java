/*
 * Toolbar click callbacks for the profile screen; tabs are reported by their zero-based position.
 */
package ui.manager;

/**
 * Receives the clicks of the profile toolbar: back, the Google login button, the sign-out button
 * and a newly selected tab, given by its position.
 */
public interface ProfileToolbarListener {

    void onBackClicked();

    void onGoogleLoginClicked();

    void onSignOutClicked();

    void onTabSelected(int position);
}
