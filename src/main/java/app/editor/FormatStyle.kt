package app.editor

/**
 * The formats the rich-text editor's toolbar offers, in toolbar order.
 */
enum class FormatStyle {
    HEADING_LEVEL_2,
    HEADING_LEVEL_3,
    BOLD,
    ITALIC,
    UNDERLINE,
    STRIKETHROUGH,
    SPOILER,
    ALIGN_LEFT,
    ALIGN_CENTER,
    ALIGN_RIGHT,
    BULLET_LIST,
    NUMBERED_LIST,
    BLOCK_QUOTE,
    HORIZONTAL_RULE,
    IMAGE
}
