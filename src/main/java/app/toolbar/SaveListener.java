/*
 * Two click callbacks, one for each button.
 */
package app.toolbar;

/**
 * Callbacks of ToolbarBackSaveTitle: its back button and its save button.
 */
public interface SaveListener {
    void onBackClicked();

    void onSaveClicked();
}
