package video.player

import android.net.Uri
import com.yandex.div.core.player.DivVideoResolution

/**
 * Holds the information about a particular video source with one URL.
 *
 * @property url an URL to video source
 * @property mimeType MIME type of the provided video source
 * @property resolution optional resolution of the video source
 * @property bitrate optional bitrate of the video source
 */
data class VideoSource(
    val url: Uri,
    val mimeType: String,
    val resolution: DivVideoResolution?,
    val bitrate: Long?
) {
    /**
     * Prints the label DivVideoSource instead of the class name, with the fields in declaration
     * order.
     */
    override fun toString(): String {
        return "DivVideoSource(url=$url, mimeType=$mimeType, resolution=$resolution, bitrate=$bitrate)"
    }
}
