/*
 * Wraps a DownloadRequest as a list item and copies the request's state at construction into a
 * mutable field.
 */
package app.download.adapter

import app.download.DownloadRequest
import app.download.DownloadState

class ViewState(
    val root: DownloadRequest,

    val variant: Int = 0
) : DownloadSortKey {
    /**
     * equals and hashCode both include this field, so reassigning it changes both.
     */
    var state: DownloadState

    init {
        this.state = this.root.state
    }

    /**
     * Reads the request's current state each time, not the copied state field.
     */
    val isActive: Boolean get() = this.root.state.isActive || this.root.state.isEnqueued

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewState) return false
        val that = other
        return root == that.root && variant == that.variant && state == that.state
    }

    override fun hashCode(): Int {
        var result = root.hashCode()
        result = 31 * result + variant
        result = 31 * result + state.hashCode()
        return result
    }
}
