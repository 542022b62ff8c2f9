/*
 * Supplies reader colours from the app theme: each constructor wraps the given context in a
 * ContextThemeWrapper for one theme resource of a source, and every base colour is resolved from
 * that wrapped context. Selection, overlay, divider and highlight colours are derived from the
 * primary or text colour by changing alpha.
 */
package app.theme;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.graphics.ColorUtils;

import app.work.data.ThemeAttrs;
import api.SourceResolver;
import ru.zenvavo.client.source.SourceType;
import themes.ThemeColors;

/**
 * The "light"/system reader palette: the colours of the app's own theme for the current source,
 * in its day or night variant, read from the theme's attributes.
 */
public final class ThemeChooser implements ThemeColors {
    public final Context context;
    public final int themeResId;
    private final boolean dark;

    /** The current source's theme, dark when [isNightMode]. */
    public ThemeChooser(Context context, boolean isNightMode) {
        SourceType source = SourceResolver.INSTANCE.getDefaultSource();
        // The wrapper and themeResId take the same resource, so attribute lookups match the id
        // exposed to callers; night mode picks the default source's dark theme.
        this.context = new ContextThemeWrapper(context, isNightMode ? source.getDarkTheme() : source.getLightTheme());
        this.themeResId = isNightMode ? source.getDarkTheme() : source.getLightTheme();
        this.dark = isNightMode;
    }

    /** The light theme of [source]. */
    public ThemeChooser(Context context, SourceType source) {
        // This constructor always takes the source's light theme, so isDark is false.
        this.context = new ContextThemeWrapper(context, source.getLightTheme());
        this.themeResId = source.getLightTheme();
        this.dark = false;
    }

    /**
     * Lookups go through the wrapped context, so they see the theme chosen in the constructor
     * rather than the caller's own theme.
     */
    private int attr(int attr) {
        return ThemeAttrs.resolveColor(context, attr);
    }

    @Override
    public String getName() {
        // The name stays "light" for both constructors, including a night-mode palette.
        return "light";
    }

    @Override
    public int getPrimaryColor() {
        return attr(androidx.appcompat.R.attr.colorPrimary);
    }

    @Override
    public boolean isDark() {
        return dark;
    }

    @Override
    public int getSelectionColor() {
        // The primary colour's alpha is replaced with getSelectionAlpha, 80 out of 255 (about 31
        // percent opacity).
        return ColorUtils.setAlphaComponent(getPrimaryColor(), getSelectionAlpha());
    }

    @Override
    public int getOverlayColor() {
        return app.ui.util.AppUtils.applyAlpha(0.6f, getTextColor());
    }

    @Override
    public int getDividerColor() {
        return app.ui.util.AppUtils.applyAlpha(0.12f, getTextColor());
    }

    @Override
    public int getSecondaryTextColor() {
        return attr(android.R.attr.textColorSecondary);
    }

    @Override
    public int getTextColor() {
        return attr(android.R.attr.textColorPrimary);
    }

    @Override
    public int getPagePaddingColor() {
        return attr(android.R.attr.colorBackground);
    }

    @Override
    public int getToolbarColor() {
        return attr(com.google.android.material.R.attr.colorSurface);
    }

    @Override
    public int getAccentColor() {
        return attr(androidx.appcompat.R.attr.colorAccent);
    }

    @Override
    public int getStatusBarColor() {
        // The status bar shares colorBackground with the page padding.
        return attr(android.R.attr.colorBackground);
    }

    @Override
    public int getHighlightColor() {
        return app.ui.util.AppUtils.applyAlpha(0.3f, getPrimaryColor());
    }

    @Override
    public int getSelectionAlpha() {
        return 80;
    }
}
