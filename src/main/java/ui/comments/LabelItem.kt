/*
 * Text label list item whose equality and hash depend only on the label.
 */
package ui.comments

class LabelItem(val label: String) : CommentItem {

  override fun equals(other: Any?): Boolean {
    return other is LabelItem && other.label == label
  }

  override fun hashCode(): Int {
    return 31 * label.hashCode()
  }
}
