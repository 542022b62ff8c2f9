/*
 * List item with a plain title; it equals only another object of exactly this class with the same
 * title.
 */
package app.catalog.media

class Label(
    val title: String,
) : MediaItem2 {

    override fun equals(other: Any?): Boolean = when {
        this === other -> true

        (other?.javaClass != Label::class.java) -> false

        else -> title == (other as Label).title
    }

    override fun hashCode(): Int = title.hashCode()
}
