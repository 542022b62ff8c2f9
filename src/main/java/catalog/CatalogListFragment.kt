package catalog

/**
 * The catalog list screen the shared endless-scroll listener (app.detail.ScrollListener kind 9)
 * pages: catalog.CatalogFragment, which builds that listener with itself.
 */
typealias CatalogListFragment = CatalogFragment
