package app.reader.settings

import app.theme.CustomTheme

/** The custom theme's background colour: its first constructor argument (CustomTheme(background, text)). */
val CustomTheme.customBackgroundColor: Int
    get() = customAccent

/** The custom theme's text colour: its second constructor argument, which getTextColor() returns. */
val CustomTheme.customTextColor: Int
    get() = customBase
