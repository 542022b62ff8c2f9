package document

/**
 * Node types of the rich-text JSON document, with the name each has in its "type" field.
 */
enum class NodeType(val typeName: String) {
    /** The root the editor writes ({"type":"doc","content":[...]}): its content is the document's blocks. */
    DOC("doc"),
    TEXT("text"),
    PARAGRAPH("paragraph"),
    HEADING("heading"),
    BLOCKQUOTE("blockquote"),
    CODE_BLOCK("codeBlock"),
    HORIZONTAL_RULE("horizontalRule"),
    HARD_BREAK("hardBreak"),
    BULLET_LIST("bulletList"),
    ORDERED_LIST("orderedList"),
    LIST_ITEM("listItem"),
    IMAGE("image");

    companion object {
        /** The type named [name], or null for a missing or unknown name. */
        @JvmStatic
        fun fromName(name: String?): NodeType? = entries.firstOrNull { it.typeName == name }
    }
}
