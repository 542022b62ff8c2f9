/*
 * Stores downloaded chapters as zip archives under the "manga" cache folder, and links each cache
 * clear to deleting the matching database rows. loadChapterPages names the archive with
 * getBranchFileName, opens it on the IO dispatcher and turns its sorted entries into MangaPage
 * items.
 */
package app.content.cache

import android.net.Uri
import app.files.StorageDirs
import app.sort.CommentOrder
import content.chapter.items.PagedChapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import manga.page.MangaPage
import org.json.JSONObject
import ru.zenvavo.client.db.LibDatabase
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import java.io.File
import java.util.zip.ZipFile

class ChapterRepository(storageManager: StorageDirs, val db: LibDatabase) :
	ContentCache(storageManager) {

	val tableName = "chapters"

	override fun parseChapter(lastApiVisit: Int, s: String, json: JSONObject): Chapter {
		return Chapter(lastApiVisit, s, json)
	}

	override fun dataFileName() = tableName

	override fun cacheDirName() = "manga"

	override suspend fun fetchContents(
		api: String, selective: Array<String>
	) = collectContents(api, selective,
		suspend {
			// Hands collectContents a suspend block that removes this API's database rows;
			// collectContents decides when it runs.
			db.getEighthDao().deleteByApi(api)
		})

	override suspend fun fetchInfo(cacheId: String) {
		deleteContentDirs(this, cacheId)
		db.getEighthDao().deleteByApi(cacheId)
	}

	override suspend fun readContentList(cacheId: String) =
		collectDirFiles(cacheId, version =
			1)

	/**
	 * For volume 1, number 5, id 123 and branch 7 the name is v1-n5-123-b7.zip; a null or -1
	 * branch gives v1-n5-123.zip.
	 */
	override fun getBranchFileName(content: Chapter, branchId: Long?) = buildString {
		append("v" + content.volume + "-")
		append("n" + content.number + "-")
		append(content.id)
		(branchId?.takeIf { it != -1L })?.let {
			append("-b$it")
		}
		append(".zip")
	}

	suspend fun loadChapterPages(
		chapter: Chapter, branch: Branch?
	): PagedChapter? {
		val fileName = getBranchFileName(chapter, branch?.branchId)
		var cbz = File(chapter.localPath!!, fileName).takeIf { it.exists() }
		if (cbz == null || !cbz.exists()) {
			// Without a branch there is no other name to try.
			if (branch == null) return null
			// Fall back to the archive saved without a branch suffix
			val fallbackName = getBranchFileName(chapter, null)
			val files = File(chapter.localPath!!).listFiles() ?: return null
			cbz = files.firstOrNull { it.name == fallbackName } ?: return null
		}
		val cbzFile = cbz
		val pages = mutableListOf<MangaPage>()
		var zipFile: ZipFile? = null
		try {
			zipFile = withContext(Dispatchers.IO) {
				ZipFile(cbzFile)
			}
			// Pages are added only after every entry is mapped, so a failure midway leaves the
			// list empty and null is returned.
			pages += zipFile!!.entries()
				.toList()
				.sortedWith(CommentOrder(5))
				.map {
					// An entry named p3-456 gives slug 3 and id 456; parts that don't parse become
					// 0.
					val namePart = it.name.split("-")
					val idStr = namePart.lastOrNull()
					val imageId = idStr?.toLongOrNull() ?: 0L
					MangaPage(
						id = imageId,
						url = Uri.fromParts("zip", cbzFile.path, it.name).toString(),
						chapterId = branch?.id ?: chapter.id,
						slug = (namePart.firstOrNull()?.let {
							it.replace("p", "")
								.toIntOrNull()
						}) ?: 0,
						branchId = branch?.branchId ?: 0L
					)
				}
		} catch (e: Throwable) {
			// Cancellation is rethrown so the coroutine still stops; other failures are only
			// logged.
			if (e is CancellationException) throw e
			e.printStackTrace()
		} finally {
			// Runs even after a failure, as long as the archive was opened.
			zipFile?.let {
				withContext(Dispatchers.IO) {
					it.close()
				}
			}
		}
		return (pages.takeIf { it.isNotEmpty() })?.let {
			PagedChapter(it, null, chapter, chapter.id, 0, false)
		}
	}
}
