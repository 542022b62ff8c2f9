package callbacks

import app.catalog.FieldModel
import app.catalog.filter.ValueListener

/** The callback of the catalog filter rows: a checkbox row reports its new state through it. */
typealias ItemActionCallback = ValueListener

/** Sets the row whose key is [tag] to [state] (a row switched on or off by another row). */
fun ItemActionCallback.onAction(state: Int, tag: String) = onPageLoaded(state, tag)

/** The row [item] changed its state; [name] is its key (or the list's tag when it has none). */
fun ItemActionCallback.onItemSelected(item: FieldModel, name: String) = onValueSelected(item, name)
