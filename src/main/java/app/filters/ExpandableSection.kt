package app.filters

/**
 * Only items is required; by default a section has no header, is disabled and is collapsed.
 */
data class ExpandableSection(
    val header: String? = null,
    val items: List<Any>,
    val enabled: Boolean = false,
    val expanded: Boolean = false,
    /** The detail list's view type of the section (8 teams, 9 crew, 4 similar, 12 related titles...). */
    val type: Int = 0
) : DataValue {

    /**
     * A titled section of the title details: [enabled] turns on its scroll arrows and shows its add
     * button ([expanded]; the similar titles' proposal, where the source allows one).
     */
    constructor(type: Int, header: String?, enabled: Boolean, items: List<Any>) : this(header, items, enabled, enabled, type)
}
