package app.media

import android.content.Context

/**
 * How a picked image is prepared before it is uploaded: [optimize] re-encodes it smaller,
 * [preserveOriginal] keeps the picked file untouched, [scaleDown] shrinks large images and
 * [removeMetadata] drops their EXIF data.
 */
class ImageProcessor(val context: Context) {
    var optimize = false
    var preserveOriginal = true
    var scaleDown = false
    var removeMetadata = false
}
