/*
 * Handles a click on a NavigationCollapseSection according to the type code given at construction.
 * Two codes expand or collapse its containers with animation. Any other code toggles the section's
 * expanded flag based on whether its collapsible container is visible.
 */
package app.pages.ui

import android.view.View
import ru.zenvavo.ui.widgets.NavigationCollapseSection

internal class SectionClickListener(private val section: NavigationCollapseSection, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            TYPE_EXPAND_ALL_SECTIONS -> {
                section.animateContainers(expand = true)
            }

            TYPE_COLLAPSE_ALL_SECTIONS -> {
                section.animateContainers(expand = false)
            }

            else -> {
                // A container that is INVISIBLE or GONE counts as collapsed, so the tap expands
                // it.
                section.expanded = !(section.collapsibleContainer.visibility == View.VISIBLE)
            }
        }
    }

    companion object {
        const val TYPE_COLLAPSE_ALL_SECTIONS = 0
        const val TYPE_EXPAND_ALL_SECTIONS = 1
        const val TYPE_HEADER = 2
    }
}
