package model

/**
 * A selectable filter value, identified by the id the API takes.
 */
interface Filter {
    fun id(): String
}
