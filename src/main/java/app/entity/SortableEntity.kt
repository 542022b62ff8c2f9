package app.entity

/** A download entry with its chapter order ("asc"/"desc" as stored with it). */
interface SortableEntity {
    val sortOrder: String
}
