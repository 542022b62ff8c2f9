package app.catalog.model

/**
 * How a title list is laid out: one title a row, or cover cards in a grid.
 */
enum class LayoutMode {
    LIST,
    GRID
}
