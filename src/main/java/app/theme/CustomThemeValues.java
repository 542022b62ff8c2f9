package app.theme;

import android.graphics.Color;
import androidx.core.graphics.ColorUtils;
import kotlin.jvm.functions.Function0;

/**
 * The derived values of a {@link CustomTheme}, built lazily from its background ({@code customAccent})
 * and text ({@code customBase}) colours. The kind picks the value: 0 secondary text, 1 highlight
 * blend, 2 accent, 3 selection alpha, 4 primary, 5 dark.
 */
public final class CustomThemeValues implements Function0<Object> {
    private final CustomTheme theme;
    private final int kind;

    public CustomThemeValues(CustomTheme theme, int kind) {
        this.theme = theme;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                return ColorUtils.blendARGB(theme.customBase, theme.customAccent, 0.35f);
            case 1:
                return ColorUtils.blendARGB(theme.customAccent, theme.customBase, 0.12f);
            case 2:
            case 4:
                return ColorUtils.blendARGB(theme.customAccent, theme.isDark() ? Color.WHITE : Color.BLACK, 0.15f);
            case 3:
                return theme.isDark() ? 427062400 : 225735808;
            default:
                return ColorUtils.calculateLuminance(theme.customAccent) < 0.5d;
        }
    }
}
