package div.pager

import app.util.ActionHandler
import div.items.DivPagerItem
import div.view.Div2View

/**
 * Holds the pager's view, items and state cache; pageListener is assigned after construction.
 */
class DivPagerParams(
    val divView: Div2View,
    val items: List<DivPagerItem>,
    val stateCache: ActionHandler
) {
    var pageListener: DivPagerCallback? = null
}
