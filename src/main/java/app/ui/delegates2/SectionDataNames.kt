package app.ui.delegates2

import ui.home.SectionData

/** Whether the section has more items than it shows (the section's [SectionData.more] flag). */
val SectionData.hasMore: Boolean get() = more
