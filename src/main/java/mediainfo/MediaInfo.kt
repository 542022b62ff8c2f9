package mediainfo

/** The title whose chapters a download request takes. */
typealias MediaInfo = ru.zenvavo.feature.media.data.Media
