/*
 * Reader theme built from two colors, an accent and a base. Derived values are computed by
 * CustomThemeValues on first use and cached in Kotlin Lazy holders. The text and divider colors
 * return the constructor arguments directly. Page padding, toolbar and status bar colors are
 * delegated to ThemeDefaults.
 */
package app.theme;

import androidx.core.graphics.ColorUtils;
import themes.ThemeColors;
import kotlin.LazyKt;
import kotlin.Lazy;

public final class CustomTheme implements ThemeColors {

    public final Lazy lazyAccent;
    public final int customAccent;

    public final Lazy lazyDark;
    public final int customBase;

    public final Lazy lazyDivider;
    public final Lazy lazySecondaryText;
    public final Lazy lazyPrimaryColor;

    public final Lazy lazySelection;

    public CustomTheme(int accent, int base) {
        this.customAccent = accent;
        this.customBase = base;
        // The integer picks what each CustomThemeValues computes: 0 secondary text, 1 divider
        // blend, 2 accent, 3 selection alpha, 4 primary, 5 dark flag. Nothing is computed here;
        // each value is produced on its first getValue.
        this.lazySecondaryText = LazyKt.lazy(new CustomThemeValues(this, 0));
        this.lazyDivider = LazyKt.lazy(new CustomThemeValues(this, 1));
        this.lazyAccent = LazyKt.lazy(new CustomThemeValues(this, 2));
        this.lazySelection = LazyKt.lazy(new CustomThemeValues(this, 3));
        this.lazyPrimaryColor = LazyKt.lazy(new CustomThemeValues(this, 4));
        this.lazyDark = LazyKt.lazy(new CustomThemeValues(this, 5));
    }

    @Override
    public String getName() {
        return "custom";
    }

    @Override
    public int getPrimaryColor() {
        return ((Number) this.lazyPrimaryColor.getValue()).intValue();
    }

    @Override
    public boolean isDark() {
        // The dark Lazy must yield a Boolean; any other type fails the unboxing cast.
        return (boolean) this.lazyDark.getValue();
    }

    @Override
    public int getSelectionColor() {
        // The alpha comes from the top byte of getSelectionAlpha() and is applied to the secondary
        // text color; for example, 0x40000000 shifted right by 24 gives 64.
        return ColorUtils.setAlphaComponent(getSecondaryTextColor(), getSelectionAlpha() >>> 24);
    }

    @Override
    public int getOverlayColor() {
        return app.ui.util.AppUtils.applyAlpha(0.6f, this.customBase);
    }

    @Override
    public int getDividerColor() {
        // Returns the raw accent rather than lazyAccent, so the divider color and getAccentColor
        // can differ.
        return this.customAccent;
    }

    @Override
    public int getSecondaryTextColor() {
        return ((Number) this.lazySecondaryText.getValue()).intValue();
    }

    @Override
    public int getTextColor() {
        return this.customBase;
    }

    @Override
    public int getPagePaddingColor() {
        return ThemeDefaults.pagePaddingColor(this);
    }

    @Override
    public int getToolbarColor() {
        return ThemeDefaults.toolbarColor(this);
    }

    @Override
    public int getAccentColor() {
        return ((Number) this.lazyAccent.getValue()).intValue();
    }

    @Override
    public int getStatusBarColor() {
        return ThemeDefaults.statusBarColor(this);
    }

    @Override
    public int getHighlightColor() {
        // The highlight reuses the divider blend (index 1), not getDividerColor.
        return getDividerBlend();
    }

    @Override
    public int getSelectionAlpha() {
        return ((Number) this.lazySelection.getValue()).intValue();
    }

    public final int getDividerBlend() {
        return ((Number) this.lazyDivider.getValue()).intValue();
    }
}
