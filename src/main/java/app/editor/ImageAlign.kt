package app.editor

/** Where an image from the text input's image menu is placed. */
enum class ImageAlign {
    LEFT,
}
