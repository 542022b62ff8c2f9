package app.catalog

/**
 * A section title of the filter list; [subtitle] is the key of the section it heads, if any.
 */
data class TitledValue(val title: String, val subtitle: String?) : FieldModel
