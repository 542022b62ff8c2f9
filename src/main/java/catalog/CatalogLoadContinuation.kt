package catalog

import catalog.CatalogLoader as CatalogViewModel

// Loads the user's folders first, then the first catalog page.
suspend fun CatalogViewModel.loadFoldersThenPage() {
    loadFolders()
    // This runs only after loadFolders returns, so folders are known before the page loads.
    loadPage(false)
}
