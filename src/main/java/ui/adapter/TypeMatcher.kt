/*
 * Decides whether an adapter delegate handles an item by checking its class. Index 0 selects
 * BlockItem, 1 UiInfoBlockItem, 2 UiLabelItem, 3 DividerBlockItem, and any other value
 * SpacerBlockItem.
 */
package ui.adapter

import app.blockitem.BlockItem
import app.blockitem.DividerBlockItem
import app.blockitem.SpacerBlockItem
import app.blockitem.UiInfoBlockItem
import app.blockitem.UiLabelItem
import kotlin.jvm.internal.Lambda

class TypeMatcher(
    arity: Int,
    val index: Int,
) : Lambda<Boolean>(arity), (Any?, List<*>, Int) -> Boolean {

    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean {
        return when (index) {
            0 -> item is BlockItem
            1 -> item is UiInfoBlockItem
            2 -> item is UiLabelItem
            3 -> item is DividerBlockItem
            else -> item is SpacerBlockItem
        }
    }
}
