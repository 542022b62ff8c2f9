/*
 * Comment-list heading row; equality follows the title alone.
 */
package ui.reader.adapter

class TitleItem(val title: String) : CommentListItem {
    override fun equals(other: Any?): Boolean {
        return other is TitleItem &&
            other.title == title
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // null.hashCode() is 0, so this yields 31 times the title's hash.
        result = 31 * result + null.hashCode()
        return result
    }
}
