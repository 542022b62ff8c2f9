package app.pages.ui

import ru.zenvavo.ui.widgets.controls.MenuItem

// The settings of ControlsSection2 under the names the single-choice dialog (com.bumptech.glide.d_2.u0) gives them.

/** The items' text size (the dialog's float item size, 15 by default as the section's 14). */
var ControlsSection2.itemIconSize: Float
    get() = textSize
    set(value) {
        textSize = value
    }

var ControlsSection2.itemStyle: ItemKind
    get() = kind
    set(value) {
        kind = value
    }

/** The handler of a picked item (it receives the item's position). */
var ControlsSection2.onItemClick: ((Int) -> Any?)?
    get() = selectionListener
    set(value) {
        selectionListener = value
    }

fun ControlsSection2.setItemHeight(height: Int) {
    itemHeight = height
}

fun ControlsSection2.setItemHorizontalPadding(padding: Int) {
    itemHorizontalPadding = padding
}

fun ControlsSection2.setIconSize(size: Int) {
    iconSize = size
}

/** Builds the item views with the settings made so far. */
fun ControlsSection2.rebuild() = buildItems()

/** The dialog hands its items untyped; they are menu items. */
@Suppress("UNCHECKED_CAST")
fun ControlsSection2.setItems(items: List<*>) = setItems(items as List<MenuItem>)
