package ui.reader.adapter

class PageWrapper(val root: PageItem) : ReaderItem {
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
