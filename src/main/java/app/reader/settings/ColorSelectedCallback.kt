package app.reader.settings

import app.theme.CustomTheme

/**
 * Takes the colour picked in the book reader settings; [kind] says which one it is: 0 the
 * background, 1 the text. The other colour is kept from the current theme, and the result is
 * applied as the custom theme (CustomTheme(background, text)).
 */
class ColorSelectedCallback(private val fragment: ReaderSettingsFragment, private val kind: Int) : (Int) -> Unit {

    override fun invoke(color: Int) {
        val theme = fragment.viewModel.theme
        when (kind) {
            0 -> fragment.applyTheme(CustomTheme(color, theme.textColor))
            else -> fragment.applyTheme(CustomTheme(theme.dividerColor, color))
        }
    }
}
