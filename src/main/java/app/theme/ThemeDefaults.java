package app.theme;

import themes.ThemeColors;

/**
 * The colours every reader palette derives alike: the page is the palette's background
 * ({@link ThemeColors#getDividerColor()}, the colour the custom theme is built from), the toolbar
 * and status bar its primary colour.
 */
public final class ThemeDefaults {
    private ThemeDefaults() {
    }

    public static int pagePaddingColor(ThemeColors theme) {
        return theme.getDividerColor();
    }

    public static int toolbarColor(ThemeColors theme) {
        return theme.getPrimaryColor();
    }

    public static int statusBarColor(ThemeColors theme) {
        return theme.getPrimaryColor();
    }
}
