package ui.reader.adapter

class PageWrapper(val root: PageItem) : ReaderItem {
    /** The wrapped page item, under the name the pager reads it by. */
    val item: PageItem
        get() = root

    /**
     * Two wrappers are equal exactly when their root PageItems are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PageWrapper) return false
        if (root != other.root) return false
        return true
    }

    override fun hashCode(): Int {
        return root.hashCode()
    }
}
