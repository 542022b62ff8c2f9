package chapterlist

/** The chapter-list builder of a download (the download jobs' name for it). */
typealias MediaChaptersBuilder = media.chapters.ChapterProvider
