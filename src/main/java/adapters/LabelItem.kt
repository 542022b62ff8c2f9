/*
 * Titled list entry, equal to another only when both are exactly LabelItem with equal titles.
 */
package adapters

class LabelItem(
    val title: String,
) : ListItem {

    override fun equals(other: Any?): Boolean {
        return other?.javaClass == LabelItem::class.java && (other as LabelItem).title == title
    }

    override fun hashCode(): Int = title.hashCode()
}
