package app.filters

/**
 * A block of label/value rows of the title details (type, format, dates, statuses...).
 */
data class NamedValueSection(val items: List<NamedValue>) : DataValue
