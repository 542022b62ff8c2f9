package themes

/**
 * A reader palette: the fixed themes of app.theme.ReaderTheme and the user's CustomTheme. The Java
 * palettes give the getters; the reader's views read the colours through the short names below.
 */
interface ThemeColors {
    fun getName(): String
    fun getPrimaryColor(): Int
    fun isDark(): Boolean
    fun getSelectionColor(): Int
    fun getOverlayColor(): Int
    fun getDividerColor(): Int
    fun getSecondaryTextColor(): Int
    fun getTextColor(): Int
    fun getPagePaddingColor(): Int
    fun getToolbarColor(): Int
    fun getAccentColor(): Int
    fun getStatusBarColor(): Int
    fun getHighlightColor(): Int
    fun getSelectionAlpha(): Int

    fun textColor(): Int = getTextColor()
    fun secondaryTextColor(): Int = getSecondaryTextColor()
    fun iconColor(): Int = getSecondaryTextColor()
    fun primaryColor(): Int = getPrimaryColor()
    fun accentColor(): Int = getAccentColor()
    fun backgroundColor(): Int = getPagePaddingColor()
    fun surfaceColor(): Int = getStatusBarColor()
    fun cardColor(): Int = getToolbarColor()
    fun itemColor(): Int = getToolbarColor()
    fun stickyColor(): Int = getSelectionColor()
    fun strokeColor(): Int = getDividerColor()
    fun separatorColor(): Int = getDividerColor()
    fun highlightColor(): Int = getHighlightColor()
}
