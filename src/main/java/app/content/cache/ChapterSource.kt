/*
 * Keeps chapters as zip archives in the "book" cache directory and reads them back as text
 * chapters. Archive names come from getBranchFileName. loadChapter opens the matching archive,
 * takes data.txt as the chapter text and lists every other entry as an attachment. fetchContents
 * and fetchInfo also clear the chapter list stored in the database for that kind.
 */
package app.content.cache

import android.net.Uri
import app.files.StorageDirs
import java.io.File
import java.util.Collections
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONObject
import content.chapter.items.TextChapter
import ru.zenvavo.client.data.model.image.AttachmentData
import ru.zenvavo.client.db.LibDatabase
import ru.zenvavo.ui.content.chapters.Branch
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.content.data.Content

class ChapterSource(storageManager: StorageDirs, private val database: LibDatabase) : ContentCache(storageManager) {

	private val tableName = "chapters"

	override fun dataFileName() = tableName

	override fun cacheDirName(): String = "book"

	override suspend fun fetchContents(kind: String, contentIds: Array<String>): Array<String> {
		return collectContents(kind, contentIds, {
			database.getSecondDao().clearChapterList(kind)
		})
	}

	override suspend fun fetchInfo(kind: String) {
		deleteContentDirs(this, kind)
		database.getSecondDao().clearChapterList(kind)
	}

	override fun parseChapter(contentId: Int, chapterId: String, data: JSONObject): Chapter {
		return Chapter(contentId, chapterId, data)
	}

	override suspend fun readContentList(kind: String): List<Content>? {
		return collectDirFiles(kind, 1)
	}

	/**
	 * For example, volume 2, number 5, id abc and branch 7 give "v2-n5-abc-b7.zip". A null branch
	 * or -1 gives "v2-n5-abc.zip".
	 */
	override fun getBranchFileName(content: Chapter, branch: Long?): String = buildString {
		append("v${content.volume}-")
		append("n${content.number}-")
		append(content.id)
		if (branch != null && branch != -1L) append("-b$branch")
		append(".zip")
	}

	/**
	 * Returns null if no archive is found, if reading fails, or if data.txt is missing or empty.
	 * chapter.localPath must be non-null.
	 */
	suspend fun loadChapter(kind: String, chapter: Chapter, branch: Branch?): TextChapter? {
		val fileName = getBranchFileName(chapter, branch?.branchId)
		var file: File? = File(chapter.localPath!!, fileName).takeIf { it.exists() }
		if (file == null || !file.exists()) {
			// Without a branch, the unsuffixed name was already tried, so there is nothing to fall
			// back to.
			if (branch == null) return null
			// Fall back to the archive stored without a branch suffix
			val oldBranchName = getBranchFileName(chapter, null)
			file = File(chapter.localPath!!).listFiles()?.find { it.name == oldBranchName } ?: return null
		}
		var zip: ZipFile? = null
		var text: String? = null
		val attachments = ArrayList<AttachmentData>()
		try {
			// Opening, reading and closing the archive run on the IO dispatcher.
			zip = withContext(Dispatchers.IO) { ZipFile(file) }
			for (entry in Collections.list(zip.entries())) {
				// The chapter text is kept in data.txt, every other entry is an attachment
				if (entry.name == "data.txt") {
					text = withContext(Dispatchers.IO) { zip.getInputStream(entry).reader().readText() }
					continue
				}
				val name = entry.name
				// Gives scheme "zip", the archive path as the scheme-specific part and the entry
				// name as the fragment.
				val uri = Uri.fromParts("zip", file.path, entry.name).toString()
				// The second argument drops the last extension, so "img1.png" becomes "img1".
				attachments.add(AttachmentData(name, entry.name.substringBeforeLast("."), url = uri))
			}
		} catch (e: Throwable) {
			// Cancellation is rethrown so the coroutine still stops. Other errors clear the text,
			// so the method returns null.
			if (e is CancellationException) throw e
			e.printStackTrace()
			text = null
		} finally {
			zip?.let { withContext(Dispatchers.IO) { it.close() } }
		}
		if (!text.isNullOrEmpty()) {
			// The id is branch.id when a branch was given, otherwise chapter.id.
			return TextChapter(text, attachments, kind, null, chapter, if (branch != null) branch.id else chapter.id, 0, false)
		}
		return null
	}
}
