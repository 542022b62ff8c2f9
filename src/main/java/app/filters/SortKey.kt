/*
 * A sort option that equals another when key and position match; the label is ignored.
 */
package app.filters

class SortKey(val key: String, val label: String, val position: Int) : DataValue {

    override fun equals(other: Any?): Boolean =
        other is SortKey && key == other.key && position == other.position

    override fun hashCode(): Int = key.hashCode() * 31 + position
}
