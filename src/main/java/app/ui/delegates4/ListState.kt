/*
 * A mutable list item bundling a tab, a key and two lists. The no-arg constructor leaves all four
 * null.
 */
package app.ui.delegates4

import app.collections2.CollectionTab
import java.util.AbstractList

class ListState : CollectionItem {
    var kind: CollectionTab? = null
    var key: String? = null
    var items: AbstractList<*>? = null
    var values: List<*>? = null

    constructor()

    constructor(kind: CollectionTab?, key: String?, items: AbstractList<*>?, values: List<*>?) {
        this.kind = kind
        this.key = key
        this.items = items
        this.values = values
    }

    /**
     * kind is compared by identity but hashed with hashCode(). Identical objects share a hash, so
     * equals and hashCode stay consistent.
     */
    override fun equals(other: Any?) = other is ListState
            && other.kind === kind
            && other.key == key
            && other.items == items
            && other.values == values

    override fun hashCode(): Int {
        var result = (kind?.hashCode() ?: 0) * 31
        result = (result + (key?.hashCode() ?: 0)) * 31
        result = (result + (items?.hashCode() ?: 0)) * 31
        return result + (values?.hashCode() ?: 0)
    }
}
