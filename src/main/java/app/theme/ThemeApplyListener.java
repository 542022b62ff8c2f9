/*
 * Callback for code that must react once a ThemeColors theme is in place.
 */
package app.theme;

import themes.ThemeColors;

public interface ThemeApplyListener {
    void onThemeApplied(ThemeColors theme);
}
