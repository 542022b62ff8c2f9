package app.ui.listitems

import app.content.adapter.SpannedTextBinder
import app.ui.list.ListController

/**
 * The set-up of the comment list's text rows, in the form the comment-list adapter builds it
 * (controller first): the row binder app.content.adapter.SpannedTextBinder, [kind] 0 the button row,
 * 1 the text row with its "more actions" link.
 */
@Suppress("FunctionName")
fun ListItemInitializer(listController: ListController?, kind: Int): SpannedTextBinder = SpannedTextBinder(listController!!, kind)
