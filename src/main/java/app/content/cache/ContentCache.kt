/*
 * Manages cached content folders stored under a cache directory on primary storage and, when
 * present, on removable storage. Each content slug has one folder per storage, holding info.json
 * and a JSON array named by dataFileName; subclasses turn the array's entries into chapters
 * through parseChapter. Read methods merge data across storages: branches are merged by content
 * id, and info is taken from the file with the newest writeTime. Delete methods remove branch
 * files or whole folders, then rewrite the list of what remains. Suspend methods move deletions,
 * writes and folder-size walks onto Dispatchers.IO.
 */
package app.content.cache

import android.util.ArraySet
import app.details.ChapterFilter as ContentInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import records.MediaRecord as CachedMedia
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.zenvavo.ui.content.data.Chapter
import ru.zenvavo.ui.content.data.Content
import app.files.StorageDirs

/**
 * Subclasses supply the cache folder name, the data file name, branch file naming and chapter
 * parsing, and storageManager supplies the storage roots that getCacheDirs builds on.
 */
abstract class ContentCache(
    val storageManager: StorageDirs
) {
    companion object {
        /**
         * Читает контент из папки [slug] внутри [path], удаляет эту папку
         * и возвращает идентификаторы прочитанного контента и его веток
         */
        @JvmStatic
        suspend fun collectContentIds(cache: ContentCache, slug: String, path: String): Array<String> {
            // fileExists is the slug folder under path, not a boolean, and a missing folder yields
            // an empty array.
            val fileExists = File(path, slug)
            if (!fileExists.exists()) return arrayOf()
            // Int.MAX_VALUE is passed to parseChapter as the version. The contents must be read
            // before the folder is deleted below, because deleting the folder also removes the
            // data file.
            val cachedContents = cache.readContents(Int.MAX_VALUE, fileExists)
            withContext(Dispatchers.IO) {
                fileExists.deleteRecursively()
            }
            val names = mutableListOf<String>()
            cachedContents?.forEach { content ->
                if ((content.branches?.size ?: 0) > 1) {
                    content.branches!!.forEach {
                        names.add("${content.id}-${it.branchId}")
                    }
                }
                names.add("${content.id}")
            }
            return names.toTypedArray()
        }

        /**
         * Удаляет папки контента [slug] во всех хранилищах
         */
        @JvmStatic
        suspend fun deleteContentDirs(cache: ContentCache, slug: String) {
            // A null directory list ends the call with nothing deleted, and each storage root is
            // handled on its own.
            val contentDirs = cache.getCacheDirs() ?: return
            for (root in contentDirs) {
                val contentDir = File(root, slug)
                if (!contentDir.exists()) continue
                withContext(Dispatchers.IO) {
                    contentDir.deleteRecursively()
                }
            }
        }
    }

    /**
     * Удаляет папки глав контента и саму папку контента, если она опустела.
     * @param slug слаг контента
     */
    fun clearContent(slug: String) {
        val root = getCacheDirs() ?: return
        for (basePath in root) {
            val dir = File(basePath, slug).takeIf(File::isDirectory) ?: continue
            // Only subdirectories are removed, so top-level files such as info.json and the data
            // file survive and keep the slug folder alive.
            dir.listFiles()?.forEach { fileName ->
                if (fileName.isDirectory) fileName.deleteRecursively()
            }
            // A null listing counts as empty here, so a delete is attempted, and File.delete only
            // removes a directory that is empty.
            if (dir.listFiles().isNullOrEmpty())
                dir.delete()
        }
    }
    /**
     * Удаляет папки глав всего контента и опустевшие папки контента
     */
    fun cleanEmptyDirs() {
        val root = getCacheDirs() ?: return
        for (basePath in root) {
            // Does the same as clearContent for every slug folder in each root: nested folders are
            // removed, and slug folders left empty are deleted.
            basePath.listFiles()?.forEach { fileName ->
                fileName.takeIf(File::isDirectory)?.let {
                    it.listFiles()?.forEach { chapter ->
                        if(chapter.isDirectory)
                            chapter.deleteRecursively()
                    }
                    if(it.listFiles().isNullOrEmpty()) it.delete()
                }
            }
        }
    }

    /**
     * Gives the name of a branch's file or folder inside the content's title folder; deleteCache
     * calls it with a branchId that may be null.
     */
    abstract fun getBranchFileName(content: Chapter, branchId: Long?): String

    /**
     * Parses one entry of the data file, with path set to the folder's absolute path; every caller
     * here catches what it throws.
     */
    @Throws(JSONException::class)
    abstract fun parseChapter(version: Int, path: String, json: JSONObject): Chapter

    abstract suspend fun fetchContents(slug: String, ids: Array<String>): Array<String>

    /**
     * Удаляет из кэша элементы [ids] вида "id" или "id-branchId"
     * и возвращает идентификаторы удалённых элементов
     */
    suspend fun collectContents(slug: String, ids: Array<String>, onCleared: (suspend () -> Unit)?): Array<String> {
        // Returns an empty array before any id is parsed when there is no list or the list is
        // empty.
        val cachedContents = readContentList(slug)?.toMutableList()
        if (cachedContents.isNullOrEmpty()) return emptyArray()
        val cachedPaths = mutableListOf<String>()
        // Collects the distinct title values, which serve as folder paths, so that whole folders
        // can be removed once every content is gone.
        cachedContents.forEach { if(!it.title.isNullOrEmpty() && !cachedPaths.contains(it.title)) cachedPaths.add(it.title!!) }
        val items = mutableListOf<String>()
        var changed = false
        ids.forEach { local ->
            val split = local.split("-")
            val id = split.getOrNull(0)?.toLongOrNull() ?: return@forEach
            val branchId = split.getOrNull(1)?.toLongOrNull()?.takeIf { it != -1L }
            // With a branch id, the match must be a content with that id that also contains the
            // branch; without one, the first content with the id is taken.
            val index = cachedContents.indexOfFirst {
                if(branchId != null) {
                    it.id == id && it.findBranch(branchId) != null
                } else {
                    it.id == id
                }
            }
            if(index == -1) return@forEach
            val item = cachedContents[index]
            // When deleteCache returns false, for example for a content with no title, the id is
            // skipped and the list stays unchanged.
            if (!deleteCache(item, branchId)) return@forEach
            if(branchId != null) {
                // The branch is removed from the in-memory list only when it is found and branches
                // is an ArrayList.
                val branchIndex = item.branches?.indexOfFirst { it.branchId == branchId }?.takeIf { it != -1 }
                if (branchIndex != null) {
                    (item.branches as? ArrayList)?.removeAt(branchIndex)
                }
                // While branches remain, the result reports "id-branchId". Once the last branch
                // goes, the whole content is removed and reported as "id"; for example, "5-2" on
                // content 5 with branches [2] yields "5".
                if (!item.branches.isNullOrEmpty()) items.add("${item.id}-$branchId")
            }
            if(branchId == null || item.branches.isNullOrEmpty()) {
                cachedContents.removeAt(index)
                items.add("${item.id}")
            }
            changed = true
        }
        // Nothing on disk is rewritten when no id matched.
        if (!changed) return items.toTypedArray()
        // When no content is left, every title folder recorded earlier is deleted and onCleared
        // runs, instead of the data files being rewritten.
        if (cachedContents.isEmpty()) {
            for (path in cachedPaths) {
                withContext(Dispatchers.IO) {
                    File(path).deleteRecursively()
                }
            }
            onCleared?.invoke()
            return items.toTypedArray()
        }
        // Перезаписываем список оставшегося контента в каждой папке
        cachedContents.filter { !it.title.isNullOrEmpty() }.groupBy { it.title!! }.forEach { (path, contents) ->
            val array = JSONArray()
            // Contents are grouped by title, so each folder's data file receives only that
            // folder's remaining entries, serialised through toJson(null).
            for (content in contents) array.put(content.toJson(null))
            val json = array.toString()
            val file = File(path, "${dataFileName()}.json")
            withContext(Dispatchers.IO) {
                file.writeText(json)
            }
        }
        return items.toTypedArray()
    }

    abstract suspend fun fetchInfo(slug: String): Any?

    suspend fun deleteCache(content: Content, branchId: Long?): Boolean {
        // A content without a title has no folder, so nothing is deleted and the result is false.
        if(!content.hasTitle()) return false
        val fileName = getBranchFileName(content as Chapter,branchId)
        val file = File(content.title!!,fileName)
        // A missing file counts as already deleted.
        if (!file.exists()) return true
        return withContext(Dispatchers.IO) {
            file.deleteRecursively()
        }
    }

    /**
     * Загружает локально сохранённый контент по слагу [slug]
     */
    suspend fun collectDirFiles(
        slug: String,
        version: Int,
    ): List<Content>? {
        // Contents from all storages are concatenated without merging by id, unlike the merge
        // inside readContents; null means that no storage yielded any contents.
        val cachedDirs = getCacheDirs() ?: return null
        val cachedContents = ArrayList<Content>()
        for (root in cachedDirs) {
            val dir = File(root, slug)

            if (!dir.exists() || !dir.isDirectory) continue

            val dirContents = readContents(version, dir)

            dirContents?.let(cachedContents::addAll)
        }

        return if(cachedContents.isEmpty()) null else cachedContents
    }

    abstract suspend fun readContentList(slug: String): List<Content>?

    /**
     * Имя json-файла со списком контента
     */
    abstract fun dataFileName(): String

    fun getCacheDirs(): ArrayList<File>? {
        val dirs = mutableListOf<File>()
        // Index 0 is the primary storage and index 1, if present, is removable storage, and each
        // gets a cacheDirName subfolder; loadMedia relies on this order to mark the primary
        // storage as null.
        dirs.add(storageManager.getStorageDir())
        val externalDir = storageManager.getRemovableStorage()
        if(externalDir != null)
            dirs.add(externalDir)
        if(dirs.isEmpty()) return null
        val localDirs = ArrayList<File>(dirs.size)
        dirs.forEach { dir->
            localDirs.add(File(dir,cacheDirName()))
        }
        return localDirs
    }

    /**
     * Возвращает данные из самого свежего info.json контента [slug]
     */
    suspend fun getFilter(slug: String): ContentInfo? {
        val cachedDirs = getCacheDirs() ?: return null
        var info: ContentInfo? = null
        // The info.json with the largest writeTime wins; with values 100 and 200 the second is
        // used. Because the start value is -1, a file with no writeTime is never chosen.
        var lastWriteTime = -1L
        for (root in cachedDirs) {
            val dir = File(root, slug)
            if (!dir.exists()) continue
            val infoFile = File(dir.path, "info.json").takeIf { it.exists() } ?: continue
            try {
                val json = JSONObject(infoFile.readText())
                val writeTime = json.optLong("writeTime", -1L)
                if (writeTime > lastWriteTime) {
                    info = parseLocalDetails(dir.path, json)
                    lastWriteTime = writeTime
                }
            } catch (e: Throwable) {
                // A file that cannot be read or parsed is skipped, and the remaining storages are
                // still checked.
                e.printStackTrace()
            }
        }
        return info
    }

    /**
     * Собирает данные о сохранённом контенте [slug] со всех хранилищ
     */
    suspend fun loadMedia(slug: String): CachedMedia? {
        val cachedDirs = getCacheDirs() ?: return null
        // Holds pairs of storage path and folder byte size, gathered across all the storages
        // visited.
        val storages = ArraySet<Pair<String?, Long>>()
        val chapterIds = ArrayList<Long>()
        var result: CachedMedia? = null
        val size = cachedDirs.size
        for (index in 0 until size) {
            val root = cachedDirs[index]
            // A storage is used only when the slug folder, info.json and the data file all exist.
            val dir = File(root, slug).takeIf { it.exists() } ?: continue
            val infoFile = File(dir.path, "info.json").takeIf { it.exists() } ?: continue
            val dataFile = File(dir.path, "${dataFileName()}.json").takeIf { it.exists() } ?: continue
            // Основное хранилище обозначается как null
            val storagePath = if (index == 0) null else root.path
            val dirSize = withContext(Dispatchers.IO) {
                // Sums the lengths of every file under the folder, including files in nested
                // chapter folders.
                dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
            }
            // The pair is added before parsing, so the storage is listed even if its JSON fails
            // below.
            storages.add(Pair(storagePath, dirSize))
            try {
                val media = CachedMedia(JSONObject(infoFile.readText()), storages)
                val array = JSONArray(dataFile.readText())
                val contents = if (array.length() <= 0) {
                    emptyList<Content>()
                } else {
                    val list = ArrayList<Content>(array.length())
                    val length = array.length()
                    for (i in 0 until length) {
                        val json = array.getJSONObject(i)
                        list.add(parseChapter(media.version, dir.absolutePath, json) as Content)
                    }
                    list
                }
                // Chapter ids are combined across storages without duplicates; ids [1,2] followed
                // by [2,3] give a state of 3.
                if (chapterIds.isNotEmpty()) {
                    for (content in contents) {
                        if (!chapterIds.contains(content.id)) chapterIds.add(content.id)
                    }
                } else {
                    chapterIds.addAll(contents.map { it.id })
                }
                media.state = chapterIds.size
                // The media with the newer writeTime becomes the result. On a tie or an older
                // writeTime, the earlier result keeps its data but takes the updated count and
                // storage set.
                if (result != null && result.writeTime >= media.writeTime) {
                    result.state = chapterIds.size
                    result.selection = storages
                } else {
                    result = media
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Папка на устройстве для хранения кэша контента
     */
    abstract fun cacheDirName(): String

    /**
     * Собирает данные обо всём сохранённом контенте со всех хранилищ
     */
    suspend fun loadAllMedia(): List<CachedMedia>? {
        val cachedDirs = getCacheDirs() ?: return null
        val items = ArrayList<CachedMedia>()
        val chapterIds = HashMap<String, List<Long>>()
        for (root in cachedDirs) {
            // Every folder in each root is scanned, and a folder missing either JSON file is
            // ignored.
            val dirs = root.listFiles() ?: continue
            for (dir in dirs) {
                val infoFile = File(dir.path, "info.json").takeIf { it.exists() }
                val dataFile = File(dir.path, "${dataFileName()}.json").takeIf { it.exists() }
                if (infoFile == null || dataFile == null) continue
                try {
                    val media = CachedMedia(JSONObject(infoFile.readText()))
                    val array = JSONArray(dataFile.readText())
                    val contents = if (array.length() <= 0) {
                        emptyList<Content>()
                    } else {
                        val list = ArrayList<Content>(array.length())
                        val length = array.length()
                        for (i in 0 until length) {
                            val json = array.getJSONObject(i)
                            list.add(parseChapter(media.version, dir.absolutePath, json) as Content)
                        }
                        list
                    }
                    // The first folder for a slugUrl fills its id list, and later folders append
                    // ids not yet present, but only when the stored list is an ArrayList.
                    if (chapterIds[media.media.slugUrl] == null) {
                        chapterIds[media.media.slugUrl] = contents.map { it.id }
                    } else {
                        for (content in contents) {
                            if (chapterIds[media.media.slugUrl]?.contains(content.id) == true) continue
                            (chapterIds[media.media.slugUrl]!! as? ArrayList<Long>)?.add(content.id)
                        }
                    }
                    media.state = chapterIds[media.media.slugUrl]?.size ?: 0
                    // Items are matched by both slugUrl and timestamp, so the same slug with a
                    // different timestamp stays as a separate entry.
                    val index = items.indexOfFirst {
                        it.media.slugUrl == media.media.slugUrl && it.media.timestamp == media.media.timestamp
                    }
                    // With an older or equal writeTime, the kept item only takes the new count.
                    if (index != -1) {
                        if (items[index].writeTime < media.writeTime) {
                            items[index] = media
                        } else {
                            items[index].state = media.state
                        }
                    } else {
                        items.add(media)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        return if(items.isEmpty()) null else items
    }

    /**
     * Читает список контента из папки [file], объединяя ветки одинакового контента
     */
    suspend fun readContents(version: Int, file: File): List<Content>? {
        // Returns null when the data file is missing. Parse errors are caught and printed, so
        // items parsed before the error are still returned.
        val jsonFile = File(file.path, "${dataFileName()}.json").takeIf { it.exists() } ?: return null
        val items = ArrayList<Content>()

        runCatching {
            val array = JSONArray(jsonFile.readText())
            val length = array.length()
            for (i in 0 until length) {
                // Entries that are not JSON objects are skipped.
                val json = array.optJSONObject(i) ?:continue
                val content: Content = parseChapter(version, file.absolutePath, json)
                // Entries that share an id are merged into the first one, which keeps its own
                // fields and gains any branches it lacks. For example, entries for id 4 with
                // branches [1] and [1,2] give one content with [1,2], provided its list is an
                // ArrayList.
                val index = items.indexOfFirst { it.id == content.id }
                if (index == -1) {
                    items.add(content)
                    continue
                }
                val existing = items[index]
                // If the first entry had null branches, it takes the later entry's list whole.
                if (existing.branches == null) {
                    existing.branches = content.branches
                    continue
                }
                content.branches?.forEach { branch ->
                    if (existing.findBranch(branch.branchId) == null) {
                        (existing.branches!! as? ArrayList)?.add(branch)
                    }
                }
            }
        }.exceptionOrNull()?.printStackTrace()

        return items
    }
}
