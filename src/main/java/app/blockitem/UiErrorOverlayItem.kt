/*
 * Block item holding a UI state and a downloads flag; render does nothing, and matchesType accepts
 * any item of the same class.
 */
package app.blockitem

import app.state.UiState

data class UiErrorOverlayItem(
    val state: UiState,
    val downloads: Boolean,
) : BlockItem {
    override fun render(previous: BlockItem): Any? {
        // no-op
        return Unit
    }

    override fun matchesType(other: BlockItem): Boolean {
        return this::class.java == other::class.java
    }
}
