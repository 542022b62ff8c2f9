package app.download

import app.details.ChapterFilter
import media.chapters.ChapterProvider

// The names the download jobs give the media details and the chapter provider.

val ChapterFilter.title: String get() = rusName
val ChapterFilter.fallbackName: String get() = name
/** The rating pair: its second value is the rating shown. */
val ChapterFilter.page: Triple<String?, String?, Int?> get() = rating
val ChapterFilter.tag get() = type
val ChapterFilter.image: String get() = cover
val ChapterFilter.model: String get() = modelType
val ChapterFilter.sourceId: String get() = source
val ChapterFilter.timestamp: Long get() = id

val ChapterProvider.saved: Boolean get() = isSaved
