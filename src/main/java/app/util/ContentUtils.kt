/*
 * Maps stored enum names back to constants of one enum chosen by the instance's kind, and provides
 * companion helpers for comma-separated string arrays and for option lists that depend on the
 * content type. Each option getter reads SourceResolver.defaultSource.contentType on every access
 * and builds a fresh list, so results follow the current source and callers can change them
 * freely. foldersWithAll builds on folderStatuses, so it fails in the same cases.
 */
package app.util

import android.os.SystemClock
import android.view.View


import org.json.JSONObject

import ru.zenvavo.client.data.model.bookmark.Folder

import api.ContentType
import api.SourceResolver
import app.catalog.model.LayoutMode as ViewType
import app.content.adapter.CommentSortType
import app.download.DownloadState
import filters.Filter
import app.prefs.EnumStrategy

/**
 * kind decides which enum parseEnum() targets, so a value must be read back through an instance
 * with the same kind it was written with.
 */
class ContentUtils(@JvmField val kind: Int) : EnumStrategy<Any?> {

    /**
     * Any kind other than 16, 17 or 18 falls back to CommentSortType, and valueOf throws
     * IllegalArgumentException when name matches no constant of the chosen enum.
     */
    override fun parseEnum(name: String): Any? = when (kind) {
        16 -> ViewType.valueOf(name)
        17 -> CommentSortType.valueOf(name)
        18 -> DownloadState.valueOf(name)
        else -> CommentSortType.valueOf(name)
    }

    /**
     * Stores the constant's name, which parseEnum() turns back into the same constant only when this
     * instance has the matching kind.
     */
    override fun enumName(value: Any?): String = (value as Enum<*>).name

    companion object {

        @JvmStatic
        fun splitCsv(value: String): Array<String> {
            // This early return is needed because splitting an empty string yields one empty
            // element: "" gives an empty array, while "a,,b" gives ["a", "", "b"], with no
            // trimming.
            if (value.isEmpty()) return emptyArray()
            return value.split(",").toTypedArray()
        }

        @JvmStatic
        fun joinCsv(value: Array<String>): String {
            // This is the inverse of splitCsv, with separators only between items, so ["a", "b"]
            // becomes "a,b" and an empty array becomes an empty string; items that contain commas,
            // or a lone empty item, do not come back unchanged from splitCsv.
            val sb = StringBuilder()
            for ((index, item) in value.withIndex()) {
                sb.append(item)
                if (index < value.size - 1) {
                    sb.append(",")
                }
            }
            return sb.toString()
        }

        @JvmStatic
        val sortOptions: List<Filter>
            get() {
                // Only manga and book sources have sort options; any other content type, anime
                // included, throws UnsupportedOperationException.
                return when (SourceResolver.defaultSource.contentType) {
                    ContentType.MANGA, ContentType.BOOK -> {
                        listOf(
                            Filter("По популярности", ""),
                            Filter("По рейтингу", "rate_avg"),
                            Filter("По просмотрам", "views"),
                            Filter("Количеству глав", "chap_count"),
                            Filter("Дате релиза", "releaseDate"),
                            Filter("Дате обновления", "last_chapter_at"),
                            Filter("Дате добавления", "created_at"),
                            Filter("По названию (A-Z)", "name"),
                            Filter("По названию (А-Я)", "rus_name"),
                        )
                    }

                    else -> {
                        throw UnsupportedOperationException("Content Type Unsupported: ${SourceResolver.defaultSource.contentType.label}")
                    }
                }
            }

        @JvmStatic
        val readingSortOptions: List<Filter>
            get() {
                // The content-type gating is the same as in sortOptions, with a shorter set of
                // keys for the reading list.
                return when (SourceResolver.defaultSource.contentType) {
                    ContentType.MANGA, ContentType.BOOK -> {
                        listOf(
                            Filter("По названию (A-Z)", "name"),
                            Filter("По названию (А-Я)", "rus_name"),
                            Filter("По дате добавления", "created_at"),
                            Filter("Дате обновления глав", "last_chapter_at"),
                            Filter("Дате чтения", "updated_at"),
                        )
                    }

                    else -> {
                        throw UnsupportedOperationException("Content Type Unsupported: ${SourceResolver.defaultSource.contentType.label}")
                    }
                }
            }

        @JvmStatic
        val folderStatuses: List<Folder>
            get() {
                // Manga and book sources get folder ids 1 to 5 and anime gets ids 21 to 27, so
                // folders with similar names have different ids per type; every other type throws.
                return when (SourceResolver.defaultSource.contentType) {
                    ContentType.MANGA, ContentType.BOOK -> {
                        listOf(
                            Folder(1, "Читаю", 0, false, false, -25792, -16777216, null),
                            Folder(2, "В планах", 0, false, false, -14575885, -1, null),
                            Folder(3, "Брошено", 0, false, false, -837590, -1, null),
                            Folder(4, "Прочитано", 0, false, false, -12792197, -1, null),
                            Folder(5, "Любимые", 0, false, false, -39322, -1, null),
                        )
                    }

                    ContentType.ANIME -> {
                        listOf(
                            Folder(21, "Смотрю", 0, false, false, -25792, -16777216, null),
                            Folder(22, "Запланировано", 0, false, false, -14575885, -1, null),
                            Folder(23, "Брошено", 0, false, false, -837590, -1, null),
                            Folder(24, "Просмотрено", 0, false, false, -12792197, -1, null),
                            Folder(25, "Любимые", 0, false, false, -39322, -1, null),
                            Folder(26, "Пересматриваю", 0, false, false, -39322, -1, null),
                            Folder(27, "Отложено", 0, false, false, -39322, -1, null),
                        )
                    }

                    else -> {
                        throw UnsupportedOperationException("Content Type Unsupported: ${SourceResolver.defaultSource.contentType.label}")
                    }
                }
            }

        @JvmStatic
        val foldersWithAll: ArrayList<Folder>
            get() {
                // Copies the list into a new ArrayList and puts the id 0 entry first, so the
                // result is one longer than folderStatuses, for example 6 entries for a manga
                // source.
                val oldFolders = ArrayList(folderStatuses)
                oldFolders.add(0, Folder(0, "Все", 0, false, false, -1, -1, null))
                return oldFolders
            }

    }
}
