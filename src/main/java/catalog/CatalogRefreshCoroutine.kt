package catalog

/**
 * Loads the filters and folders for the current source, then loads a page of the catalog.
 */
internal suspend fun CatalogLoader.refreshCatalog() {
    // Folders and filters are loaded first, so the page request uses the current filter state.
    loadFolders()
    loadPage(clearExisting = false)
}
