package app.ui.text

/**
 * Marks of a rich-text run, by the name their "type" has in the JSON document. COLOR is the inline
 * spoiler, drawn in the spoiler colours.
 */
enum class MarkKind(val key: String) {
    BOLD("bold"),
    ITALIC("italic"),
    UNDERLINE("underline"),
    STRIKE("strike"),
    COLOR("spoilerInline"),
    LINK("link")
}
