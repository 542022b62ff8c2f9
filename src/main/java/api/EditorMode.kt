package api

/**
 * Whether a form adds a new entry or edits an existing one.
 */
enum class EditorMode {
    CREATE,
    EDIT,
}
