package app.filters

/**
 * Horizontal layout of a title-detail section's nested list (similar and related titles); after
 * each layout an enabled section's scroll buttons follow the list.
 */
typealias MediaSectionLayoutManager = ru.zenvavo.ui.preview.details.adapter.`DetailsAdapterDelegatesKt$mediaSection$2$1`
