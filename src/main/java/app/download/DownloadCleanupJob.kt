package app.download

import chapterlist.MediaChaptersBuilder
import java.io.File
import params.DownloadParams
import app.download.DownloadEntity
import ru.zenvavo.client.db.entities.download.MediaEntity
import ru.zenvavo.client.download.sync.IDownloadSyncer
import app.content.cache.ContentCache

// Stores the builder's chapter afresh (its old files and records go first) and queues it when one is set, otherwise deletes the whole media entry of the slug
class DownloadCleanupJob(
    private val params: DownloadParams,
    private val builder: MediaChaptersBuilder,
    private val launcher: DownloadLauncher,
    private val slug: String,
) {

    suspend fun run() {
        val queue = params.queue
        val manager = launcher.manager

        val chapterCache = builder.chapterCache
        // A set chapter cache limits cleanup to that chapter and keeps the media entry and the
        // other chapters.
        if (chapterCache != null) {
            val contentCache = manager.localSourceGetter.repositoryFor(chapterCache.sourceId)

            // Rows for this chapter id are removed before the chapter is saved back to the queue.
            queue.database.downloadDao().deleteItems(chapterCache.id)
            queue.saveItem(chapterCache)

            val branchName = chapterCache.branchName()
            removeEmptyBranchDirs(contentCache, branchName)

            @Suppress("UNCHECKED_CAST")
            manager.processEntry(chapterCache, queue as IDownloadSyncer<MediaEntity, DownloadEntity>)
        } else {
            // With no stored entry for the slug there is nothing to delete, so no files are
            // touched.
            val entity = queue.deleteByKey(slug) ?: return

            val contentCache = manager.localSourceGetter.repositoryFor(entity.source)
            queue.database.downloadDao().deleteBySlug(slug)
            queue.updateQueueEntry(entity)
            contentCache.deleteSlugDirs(slug)

            // The download is cancelled only after the rows and directories are gone.
            manager.cancelDownload(slug)
        }
    }

    // Under every media root, delete the branch directory of the slug and then the slug directory once it is empty
    private fun removeEmptyBranchDirs(contentCache: ContentCache, branchName: String) {
        val allDirs = contentCache.folders ?: return
        for (cacheDir in allDirs) {
            val slugDir = File(cacheDir, slug)
            // listFiles is null when the slug directory is missing or not a directory, so that
            // root is skipped.
            val children = slugDir.listFiles() ?: continue
            val branchDir = children.firstOrNull { it.name == branchName && it.isDirectory }
            if (branchDir != null && branchDir.deleteRecursively()) {
                // A null listing counts as empty. File.delete still refuses a non-empty directory.
                if (slugDir.listFiles()?.isEmpty() ?: true) {
                    slugDir.delete()
                }
            }
        }
    }
}
