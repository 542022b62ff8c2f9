package app.ui.listitems

import app.content.adapter.ItemTypeMatcher

/**
 * The comment list's row-type test (the `on` of its delegates), in R8's lambda form with the
 * arity first: [kind] numbers the row types as app.content.adapter.ItemTypeMatcher does (and as
 * ListItemInflaters.ITEM_k and ItemHolderFactory.ITEM_FACTORY_k do): 0 CommentHeader, 1
 * CommentsDivider, 2 CommentEntry, 3 CommentPlaceholder, 4 ExpandItem, 5 CommentFooter, 6
 * IndexedComment, 7 LabelItem, any other ToggleItem.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun ListItemTypeMatcher(arity: Int, kind: Int): (Any?, List<*>, Int) -> Boolean = ItemTypeMatcher(kind)
