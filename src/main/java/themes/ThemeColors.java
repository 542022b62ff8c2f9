/*
 * Declares the colour getters a reader palette supplies, plus default short-named accessors that
 * map onto them. Several short names share one getter: iconColor reads the secondary text colour,
 * cardColor and itemColor the toolbar colour, strokeColor and separatorColor the divider colour,
 * backgroundColor the page padding colour and surfaceColor the status bar colour. An
 * implementation only provides the getters, and a change to one getter reaches every short name
 * mapped to it.
 */
package themes;

/**
 * A reader palette: the fixed themes of app.theme.ReaderTheme and the user's CustomTheme. The
 * palettes give the getters; the reader's rows also read the colours through the short names
 * below.
 */
public interface ThemeColors {
    String getName();

    int getPrimaryColor();

    boolean isDark();

    int getSelectionColor();

    int getOverlayColor();

    int getDividerColor();

    int getSecondaryTextColor();

    int getTextColor();

    int getPagePaddingColor();

    int getToolbarColor();

    int getAccentColor();

    int getStatusBarColor();

    int getHighlightColor();

    int getSelectionAlpha();

    default int textColor() {
        return getTextColor();
    }

    default int secondaryTextColor() {
        return getSecondaryTextColor();
    }

    default int iconColor() {
        return getSecondaryTextColor();
    }

    default int primaryColor() {
        return getPrimaryColor();
    }

    default int accentColor() {
        return getAccentColor();
    }

    default int backgroundColor() {
        return getPagePaddingColor();
    }

    default int surfaceColor() {
        return getStatusBarColor();
    }

    default int cardColor() {
        return getToolbarColor();
    }

    default int itemColor() {
        return getToolbarColor();
    }

    default int stickyColor() {
        return getSelectionColor();
    }

    default int strokeColor() {
        return getDividerColor();
    }

    default int separatorColor() {
        return getDividerColor();
    }

    default int highlightColor() {
        return getHighlightColor();
    }
}
