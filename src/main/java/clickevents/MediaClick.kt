package clickevents

/**
 * A click on a title: the media, the reader intent to launch for it and whether the user already
 * confirmed the restricted-site or proxy prompt.
 */
class MediaClick(
    val media: Any?,
    val intent: Any?,
    val confirmed: Boolean,
)
