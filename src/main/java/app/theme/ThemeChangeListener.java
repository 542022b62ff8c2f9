package app.theme;

import l.c_2;
import themes.ThemeColors;

/**
 * Receives the new theme together with a host object of type c_2.
 */
public interface ThemeChangeListener {
    void onThemeChanged(ThemeColors theme, c_2 host);
}
