/*
 * A list row carrying one title. Rows with equal titles are equal.
 */
package app.ui.delegates4

class SectionTitle(val title: String) : CollectionItem {

    override fun equals(other: Any?) = other is SectionTitle
            && other.title == title

    override fun hashCode() = title.hashCode()
}
