package ui.home

/**
 * type defaults to UNSET, and publishState shows only ordinals 0, 2 and 3.
 */
data class SectionData(
	val title: String? = null,
	val items: List<Any>,
	val more: Boolean = false,
	val background: Boolean = true,
	val type: SectionType = SectionType.UNSET,
	/** The catalog category the section's "more" link opens; null when it has none. */
	val slug: String? = null
)
