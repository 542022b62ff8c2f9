package ru.zenvavo.ui.comments

/**
 * How a comment is pinned: an ordinary comment or a sticky one shown on top with its own background.
 */
enum class PinType {
    DEFAULT,
    STICKY
}
