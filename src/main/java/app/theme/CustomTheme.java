package app.theme;

import I.b_2;
import N0.u_2;
import themes.ThemeColors;
import w6.a_2;
import w6.l_2;

/**
 * Theme built from an accent and a base color. Derived values live in holders made in the
 * constructor and are read through getValue().
 */
public final class CustomTheme implements ThemeColors {

    public final l_2 lazyAccent;
    public final int customAccent;

    public final l_2 lazyDark;
    public final int customBase;

    public final l_2 lazyDivider;
    public final l_2 lazySecondaryText;
    public final l_2 lazyPrimaryColor;

    public final l_2 lazySelection;

    /**
     * Both ints are assigned before the holders are built, because each holder receives this. The
     * second CustomThemeValues argument picks the value, so each index must stay paired with its
     * field.
     */
    public CustomTheme(int accent, int base) {
        this.customAccent = accent;
        this.customBase = base;
        this.lazySecondaryText = a_2.d(new CustomThemeValues(this, 0));
        this.lazyDivider = a_2.d(new CustomThemeValues(this, 1));
        this.lazyAccent = a_2.d(new CustomThemeValues(this, 2));
        this.lazySelection = a_2.d(new CustomThemeValues(this, 3));
        this.lazyPrimaryColor = a_2.d(new CustomThemeValues(this, 4));
        this.lazyDark = a_2.d(new CustomThemeValues(this, 5));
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
        // The held value is unboxed, so a null would throw NullPointerException.
        return (boolean) this.lazyDark.getValue();
    }

    @Override
    public int getSelectionColor() {
        return b_2.d(getSelectionAlpha(), getSecondaryTextColor());
    }

    @Override
    public int getOverlayColor() {
        return u_2.v0(0.6f, this.customBase);
    }

    /**
     * This returns the raw accent. The lazyDivider value is what getHighlightColor returns.
     */
    @Override
    public int getDividerColor() {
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
        return android.support.v4.media.session.a_2.w(this);
    }

    @Override
    public int getToolbarColor() {
        return android.support.v4.media.session.a_2.q(this);
    }

    @Override
    public int getAccentColor() {
        return ((Number) this.lazyAccent.getValue()).intValue();
    }

    @Override
    public int getStatusBarColor() {
        return android.support.v4.media.session.a_2.o(this);
    }

    @Override
    public int getHighlightColor() {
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
