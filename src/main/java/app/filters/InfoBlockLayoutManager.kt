package app.filters

/**
 * Horizontal layout of the title details' info block (the named value rows); after each layout the
 * block's scroll buttons follow the list.
 */
typealias InfoBlockLayoutManager = ru.zenvavo.ui.preview.details.adapter.`DetailsAdapterDelegatesKt$infoBlockSectionAD$2$1`
