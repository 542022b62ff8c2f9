package app.editor

/**
 * Told when a format button of the editor toolbar is clicked.
 */
interface ToolbarListener {
    fun onStyleClick(style: FormatStyle)
}
