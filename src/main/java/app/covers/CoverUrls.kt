package app.covers

/** The addresses of one cover: the default size, the original and the thumbnail. */
data class CoverUrls(val default: String, val original: String?, val thumbnail: String?)
