package details

/** The title details FetchDetailsJob loads (what the download providers start from). */
typealias ChapterFilter = app.details.ChapterFilter
