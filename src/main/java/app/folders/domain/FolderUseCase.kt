/*
 * Builds a page's folder list: folders come from the bookmark service when isOwnPage is false or
 * from the folder cache when it is true, are filtered to those containing the page's id, and get a
 * summary entry placed first.
 */
package app.folders.domain

import app.media.continuation.BookmarkRepositoryFacade
import app.media.continuation.FolderCache
import ru.zenvavo.client.data.model.bookmark.Folder

class FolderUseCase(
    private val ownFoldersRepository: FolderCache,
    private val repository: BookmarkRepositoryFacade
) {
    suspend fun getFolders(siteUrl: String, siteId: Long, isOwnPage: Boolean): List<Folder>? {
        val folders =
            if (!isOwnPage) {
                repository.bookmarkService.getFolders(siteId, siteUrl)
            } else {
                ownFoldersRepository.fetchFolders()
            }
        // A null result from either source is returned as null, not as an empty list.
        return folders?.let {
            // sumOf runs before the insert, so the summary leaves itself out: matches counting 3
            // and 5 give a first entry of 8, and no matches leave only that entry, at 0.
            val mutableFolders =
                it.filter { folder -> folder.containsSiteId(siteUrl.toInt()) }.toMutableList()
            // Leading entry that carries the total count of the matching folders
            mutableFolders.add(
                0,
                Folder(
                    0,
                    "Все",
                    mutableFolders.sumOf { item -> item.count },
                    false,
                    false,
                    -1,
                    -1,
                    null
                )
            )
            mutableFolders
        }
    }
}
