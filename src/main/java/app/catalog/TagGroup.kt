package app.catalog

/**
 * A group of filter checkboxes under one query parameter ([tag], e.g. "genres" or "tags").
 */
data class TagGroup(val tag: String, val title: String, val items: List<FilterItem>) : FieldModel
