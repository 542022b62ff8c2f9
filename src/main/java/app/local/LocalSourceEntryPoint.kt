package app.local

import app.content.cache.ChapterRepository
import app.content.cache.ChapterSource

/** Hilt entry point of the local content caches: manga ([chapterSource]) and books ([dataSource]). */
interface LocalSourceEntryPoint {
    fun chapterSource(): ChapterRepository

    fun dataSource(): ChapterSource
}
