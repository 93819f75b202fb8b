/*
 * Implementers need only onBackClicked and onActionClicked; onHomeClicked comes for free by
 * forwarding to the latter.
 */
package app.toolbar;

/**
 * Back and home callbacks of the back/home toolbars (ToolbarBackHomeTabs, ToolbarBackHomeTitle,
 * ToolbarBackHomeSpinners2), and the same calls a screen passes on to its host activity. The
 * toolbars report their home button as onActionClicked.
 */
public interface ToolbarBackHomeListener {
    void onBackClicked();

    void onActionClicked();

    /**
     * Home by name; the same as the toolbar's home button.
     */
    default void onHomeClicked() {
        // Overriding onActionClicked therefore changes both paths.
        onActionClicked();
    }
}
