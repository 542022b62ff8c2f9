package app.theme;

import app.reader.ReaderHost;
import themes.ThemeColors;

/**
 * Receives the new theme together with a host object of type c_2.
 */
public interface ThemeChangeListener {
    void onThemeChanged(ThemeColors theme, ReaderHost host);
}
