package app.links

import android.net.Uri
import app.details.ChapterFilter

/**
 * The link stored with a title's download request: the title's site, its slug and when the
 * request was made.
 */
fun createUri(media: ChapterFilter, timestamp: Long): Uri =
    Uri.Builder()
        .scheme(media.source)
        .appendPath(media.slugUrl)
        .appendQueryParameter("time", timestamp.toString())
        .build()
