package app.theme;

import app.reader.ReaderHost;
import themes.ThemeColors;

/**
 * Receives the new theme together with a host object of type c_2.
 */
public interface ThemeChangeListener {
    void onThemeChanged(ThemeColors theme, ReaderHost host);

    /** The book reader's call on its list delegates: the new theme with its themed context. */
    default void applyTheme(ThemeColors theme, ReaderHost host) {
        onThemeChanged(theme, host);
    }
}
