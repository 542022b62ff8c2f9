/*
 * A list row that carries one text. Two rows are equal when their texts match.
 */
package app.ui.delegates4

class BlockTitle(val text: String) : CollectionItem {
    override fun equals(other: Any?) = other is BlockTitle
            && other.text == text

    override fun hashCode() = text.hashCode()
}
