/*
 * Light or dark; chooses the toolbar button layouts.
 */
package theme;

/**
 * The app's colour theme; MaToolbar picks each button's light or dark layout by it.
 */
public enum ThemeMode {
    Light,
    Dark
}
