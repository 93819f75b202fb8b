package app.login;

/**
 * Implemented by the activity that hosts the world selection: asked to log the user in when no
 * game worlds are cached and no stored user can be used.
 */
public interface LoginListener {

    void onLoginRequested();

}
