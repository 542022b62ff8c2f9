package ru.zenvavo.ui.widgets.input

import app.editor.FormatStyle
import ru.zenvavo.R

/* The names the input's toolbar calls the formats by. */

/** The ordered (numbered) list. */
internal val ORDER_LIST: FormatStyle
    get() = FormatStyle.NUMBERED_LIST

/** The size of a format's toolbar icon, in dp. */
internal val FormatStyle.iconSizeDp: Int
    get() = 20

/** A format's toolbar icon (one placeholder for every format until the icons are drawn). */
internal val FormatStyle.iconRes: Int
    get() = R.drawable.ic_format
