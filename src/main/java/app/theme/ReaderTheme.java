/*
 * Five fixed reader color themes, one shared instance each, told apart only by ordinal. Every
 * getter switches on ordinal and returns literal color ints. The exception is DARK, whose divider,
 * secondary text and highlight colors are read from app resources on each call. Padding, toolbar
 * and status bar colors are delegated to ThemeDefaults with this theme.
 */
package app.theme;

import androidx.core.graphics.ColorUtils;
import app.util7.AppUtils;
import ru.zenvavo.LibApp;
import themes.ThemeColors;

import android.content.Context;

public final class ReaderTheme implements ThemeColors {

    /**
     * These instances are meant to be used, but the constructor is public; any ordinal other than
     * 0 to 3 takes every default branch and so behaves exactly as LIME.
     */
    public static final ReaderTheme APELSIN = new ReaderTheme(0);
    public static final ReaderTheme BANANA = new ReaderTheme(1);
    public static final ReaderTheme DARK = new ReaderTheme(2);
    public static final ReaderTheme GRAY = new ReaderTheme(3);
    public static final ReaderTheme LIME = new ReaderTheme(4);

    public final int ordinal;

    public ReaderTheme(int ordinal) {
        this.ordinal = ordinal;
    }

    @Override
    public String getName() {
        // The default branch serves ordinal 4 and every unexpected ordinal.
        switch (ordinal) {
            case 0:
                return "apelsin";
            case 1:
                return "banana";
            case 2:
                return "dark";
            case 3:
                return "gray";
            default:
                return "lime";
        }
    }

    @Override
    public int getPrimaryColor() {
        // Returns the same value per theme as getAccentColor. The two are kept separately, so
        // changing one leaves the other unchanged.
        switch (ordinal) {
            case 0:
                return -3821441;
            case 1:
                return -2764347;
            case 2:
                return -13619150;
            case 3:
                return -9999757;
            default:
                return -4405822;
        }
    }

    @Override
    public boolean isDark() {
        // Only DARK and GRAY report true.
        switch (ordinal) {
            case 0:
                return false;
            case 1:
                return false;
            case 2:
                return true;
            case 3:
                return true;
            default:
                return false;
        }
    }

    @Override
    public int getSelectionColor() {
        // Each literal equals that theme's getSecondaryTextColor value. DARK calls the getter
        // instead because its color comes from resources. The top byte of getSelectionAlpha
        // becomes the alpha.
        switch (ordinal) {
            case 0:
                return ColorUtils.setAlphaComponent(-2242667, getSelectionAlpha() >>> 24);
            case 1:
                return ColorUtils.setAlphaComponent(-1185315, getSelectionAlpha() >>> 24);
            case 2:
                return ColorUtils.setAlphaComponent(getSecondaryTextColor(), getSelectionAlpha() >>> 24);
            case 3:
                return ColorUtils.setAlphaComponent(-11775911, getSelectionAlpha() >>> 24);
            default:
                return ColorUtils.setAlphaComponent(-2826790, getSelectionAlpha() >>> 24);
        }
    }

    @Override
    public int getOverlayColor() {
        // For every theme except DARK, the base color matches getTextColor and the factor is 0.6.
        // DARK uses its own color and a factor of 0.5.
        switch (ordinal) {
            case 0:
                return app.ui.util.AppUtils.applyAlpha(0.6f, -14277595);
            case 1:
                return app.ui.util.AppUtils.applyAlpha(0.6f, -14145494);
            case 2:
                return app.ui.util.AppUtils.applyAlpha(0.5f, -1315851);
            case 3:
                return app.ui.util.AppUtils.applyAlpha(0.6f, -2368549);
            default:
                return app.ui.util.AppUtils.applyAlpha(0.6f, -14211541);
        }
    }

    @Override
    public int getDividerColor() {
        switch (ordinal) {
            case 0:
                return -1716323;
            case 1:
                return -658971;
            // Resolved through AppUtils.getAppContext() on each call, so the result follows that
            // context's resources rather than a fixed value.
            case 2: {
                Context context = LibApp.appContext;
                return AppUtils.getAppContext().getColor(2131099727);
            }
            case 3:
                return -12368047;
            default:
                return -2300446;
        }
    }

    @Override
    public int getSecondaryTextColor() {
        switch (ordinal) {
            case 0:
                return -2242667;
            case 1:
                return -1185315;
            case 2: {
                Context context = LibApp.appContext;
                return AppUtils.getAppContext().getColor(2131099732);
            }
            case 3:
                return -11775911;
            default:
                return -2826790;
        }
    }

    @Override
    public int getTextColor() {
        switch (ordinal) {
            case 0:
                return -14277595;
            case 1:
                return -14145494;
            case 2:
                return -4210753;
            case 3:
                return -2368549;
            default:
                return -14211541;
        }
    }

    @Override
    public int getPagePaddingColor() {
        // All branches are identical, so ordinal makes no difference; the result comes from
        // ThemeDefaults given this theme.
        switch (ordinal) {
            case 0:
                return ThemeDefaults.pagePaddingColor(this);
            case 1:
                return ThemeDefaults.pagePaddingColor(this);
            case 2:
                return ThemeDefaults.pagePaddingColor(this);
            case 3:
                return ThemeDefaults.pagePaddingColor(this);
            default:
                return ThemeDefaults.pagePaddingColor(this);
        }
    }

    @Override
    public int getToolbarColor() {
        // Same pattern as getPagePaddingColor: every ordinal delegates to ThemeDefaults.
        switch (ordinal) {
            case 0:
                return ThemeDefaults.toolbarColor(this);
            case 1:
                return ThemeDefaults.toolbarColor(this);
            case 2:
                return ThemeDefaults.toolbarColor(this);
            case 3:
                return ThemeDefaults.toolbarColor(this);
            default:
                return ThemeDefaults.toolbarColor(this);
        }
    }

    @Override
    public int getAccentColor() {
        switch (ordinal) {
            case 0:
                return -3821441;
            case 1:
                return -2764347;
            case 2:
                return -13619150;
            case 3:
                return -9999757;
            default:
                return -4405822;
        }
    }

    @Override
    public int getStatusBarColor() {
        switch (ordinal) {
            case 0:
                return ThemeDefaults.statusBarColor(this);
            case 1:
                return ThemeDefaults.statusBarColor(this);
            case 2:
                return ThemeDefaults.statusBarColor(this);
            case 3:
                return ThemeDefaults.statusBarColor(this);
            default:
                return ThemeDefaults.statusBarColor(this);
        }
    }

    @Override
    public int getHighlightColor() {
        // DARK again resolves its color from resources; the other highlights are literals.
        switch (ordinal) {
            case 0:
                return -2769010;
            case 1:
                return -1711659;
            case 2: {
                Context context = LibApp.appContext;
                return AppUtils.getAppContext().getColor(2131099726);
            }
            case 3:
                return -11184030;
            default:
                return -3353134;
        }
    }

    @Override
    public int getSelectionAlpha() {
        // Only the top byte matters, because getSelectionColor shifts it right by 24. DARK and
        // GRAY share one value and the three light themes share another.
        switch (ordinal) {
            case 0:
                return 225735808;
            case 1:
                return 225735808;
            case 2:
                return 427062400;
            case 3:
                return 427062400;
            default:
                return 225735808;
        }
    }
}
