package app.editor

import ru.zenvavo.ui.widgets.controls.MenuItem

/** A menu row under the argument names the attachment menu passes (color = the row's textColor). */
fun MenuItem(title: String, icon: Int? = null, color: Int? = null): MenuItem =
    MenuItem(title = title, icon = icon, textColor = color)
