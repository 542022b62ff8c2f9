package ui.ignore

// The ignore list's other rows (app.ignore.AdapterFactory's delegates 1 to 3, told apart by IgnoreTypeCheck).

/** A line of text (a TextView row; ui.holders.HolderBinder kind 15 shows [text]). */
class AccountState(@JvmField val text: String) : IgnoreListItem

/** The list-wide loading overlay. */
object BoldStyle : IgnoreListItem

/** The loading spinner row. */
object CommentItem : IgnoreListItem
