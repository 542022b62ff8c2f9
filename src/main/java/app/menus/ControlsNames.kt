package app.menus

import app.pages.ui.ControlsSection2
import app.pages.ui.ItemKind

// The menu section's settings under the names the popup menus of this package give them.

var ControlsSection2.itemKind: ItemKind
    get() = kind
    set(value) {
        kind = value
    }

var ControlsSection2.itemTextSize: Float
    get() = textSize
    set(value) {
        textSize = value
    }

fun ControlsSection2.setItemHeight(height: Int) {
    itemHeight = height
}

fun ControlsSection2.setItemMaxLines(lines: Int) {
    itemMaxLines = lines
}

fun ControlsSection2.setTitle(text: String?) {
    title = text
}

/** Rebuilds the item views with the current settings. */
fun ControlsSection2.refresh() = buildItems()

/** The item click handler of the section (it receives the picked position). */
var ControlsSection2.onItemClick: ((Any?) -> Any?)?
    get() = selectionListener?.let { listener -> { position: Any? -> listener(position as Int) } }
    set(value) {
        selectionListener = value?.let { handler -> { position: Int -> handler(position); Unit } }
    }

/** The tab router (PageCache kind 3) under the names the menu handlers give its moves. */
fun app.work.data.PageCache.navigate(screen: com.github.terrakok.cicerone.Screen) = postScreen(screen)

fun app.work.data.PageCache.navigateUp() = postEmpty()

/** The home feed's scroll-up button under the name ClickHandler kind 7 reads. */
val app.ui.binding.HomeBinding.buttonUp
    get() = button

/** The fragment toast (app.ui.util.AppUtils) under the util2 AppUtils name the review form check (ClickHandler kind 3) calls. */
fun app.util2.AppUtils.Companion.showFragmentToast(fragment: androidx.fragment.app.Fragment, toast: ru.zenvavo.client.model.Toast) =
    app.ui.util.AppUtils.showFragmentToast(fragment, toast)
