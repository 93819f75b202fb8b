/*
 * Single-callback contract the world selection uses to hand control to its host for login.
 */
package app.login;

/**
 * Host of the world selection: asked to log in when no worlds are cached and no user is stored.
 */
public interface LoginListener {
    void onLoginRequested();
}
