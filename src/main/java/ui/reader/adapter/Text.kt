/*
 * Reader text block identified by id, holding formatted lines and a style value; equality needs
 * the exact class and equal id, lines and style.
 */
package ui.reader.adapter

import app.model.TextFormat

class Text(
    val style: Int,
    val id: Long,
    val lines: List<TextFormat>
) : BookPageItem {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != Text::class.java) return false
        other as Text
        if (id != other.id) return false
        if (lines != other.lines) return false
        if (style != other.style) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // A list's hash depends on each element's hash, in list order.
        result = 31 * result + lines.hashCode()
        result = 31 * result + style
        return result
    }
}
