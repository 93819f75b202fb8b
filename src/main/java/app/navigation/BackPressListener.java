/*
 * One-method contract a content screen implements so it can consume the back press before its host
 * handles it.
 */
package app.navigation;

/**
 * A screen that handles the back press itself. The host activity asks the content screen first;
 * true means the press was consumed.
 */
public interface BackPressListener {
    boolean onBackPressed();
}
