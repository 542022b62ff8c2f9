package app.filters

/**
 * Only items is required; by default a section has no header, is disabled and is collapsed.
 */
data class ExpandableSection(
    val header: String? = null,
    val items: List<Any>,
    val enabled: Boolean = false,
    val expanded: Boolean = false
) : DataValue
