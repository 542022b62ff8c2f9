package ru.zenvavo.ui.reader.book

import themes.ThemeColors

/* The reader palette's colours under the names the book reader's theming uses. */

/** The page background (= backgroundColor()). */
internal val ThemeColors.backgroundColor: Int
    get() = backgroundColor()

/** The main text colour. */
internal val ThemeColors.textColorPrimary: Int
    get() = textColor

/** The secondary text colour (progress label, subtitles). */
internal val ThemeColors.textColorSecondary: Int
    get() = secondaryTextColor

/** The app bar's background (= toolbarColor). */
internal val ThemeColors.appBarColor: Int
    get() = toolbarColor

/** The bottom bar's background (= toolbarColor, as the app bar). */
internal val ThemeColors.barColor: Int
    get() = toolbarColor
