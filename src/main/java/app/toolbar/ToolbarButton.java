/*
 * Maps each toolbar button to the layout that draws it, with one switch per theme; the caller
 * picks getLightLayoutId or getDarkLayoutId and inflates the returned layout.
 */
package app.toolbar;

import app.resources.LayoutIds;

/**
 * A button that MaToolbar puts in its left or right slot. Each has a layout for the light and
 * one for the dark theme; MaToolbar tags the inflated view with the button and reports it back.
 */
public enum ToolbarButton {
    Back,
    Home,
    Save,
    Info,
    Progress;

    public int getLightLayoutId() {
        switch (this) {
            case Back:
                return LayoutIds.toolbarButtonBackLight;
            case Home:
                return LayoutIds.toolbarButtonHomeLight;
            case Save:
                return LayoutIds.toolbarButtonSaveLight;
            // Progress uses the same layout in both themes.
            case Progress:
                return LayoutIds.toolbarButtonProgress;
            // Info falls to the default, as would any constant added later without its own case,
            // so every value returns some layout.
            default:
                return LayoutIds.toolbarButtonInfoLight;
        }
    }

    public int getDarkLayoutId() {
        switch (this) {
            case Back:
                return LayoutIds.toolbarButtonBackDark;
            case Home:
                return LayoutIds.toolbarButtonHomeDark;
            case Save:
                return LayoutIds.toolbarButtonSaveDark;
            case Progress:
                return LayoutIds.toolbarButtonProgress;
            default:
                return LayoutIds.toolbarButtonInfoDark;
        }
    }
}
