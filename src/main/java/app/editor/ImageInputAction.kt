package app.editor

/** What the image menu of the text input asks for: insert the image into the text, or remove it. */
enum class ImageInputAction {
    APPLY,
    REMOVE,
}
