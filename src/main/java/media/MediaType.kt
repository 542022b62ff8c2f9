package media

/** The kind of content a title's site serves (MANGA: page images; the others: text). */
typealias MediaType = api.ContentType
