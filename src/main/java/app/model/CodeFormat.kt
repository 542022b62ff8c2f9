package app.model

/**
 * A code block and the blocks inside it.
 */
class CodeFormat(val items: List<TextFormat>?) : TextFormat {
    override fun equals(other: Any?): Boolean = other is CodeFormat && items == other.items

    override fun hashCode(): Int = items?.hashCode() ?: 0
}
