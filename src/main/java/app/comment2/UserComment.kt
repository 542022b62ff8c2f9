/*
 * Holds one comment together with an optional related list item and a page number.
 */
package app.comment2

import app.relation.ListItem
import ru.zenvavo.ui.comments.data.model.Comment

data class UserComment(val comment: Comment, val relation: ListItem?, val page: Int)
