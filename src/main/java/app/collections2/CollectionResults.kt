package app.collections2

import app.events.handleEvent
import app.ui.delegates4.CollectionWithTags

/**
 * A result another screen hands the collections list under its key "collections" (the int it passes is
 * not carried): a saved new collection (the editor) goes in first as kind 1, the id of a deleted one (the
 * collection screen) is taken out as kind 3; a toast is shown.
 */
internal fun CollectionsFragment.handleResult(result: Any?) {
    when (result) {
        is CollectionWithTags -> onProgress(1, result)
        is Long -> onProgress(3, result)
        else -> handleEvent(result)
    }
}
