/*
 * Wraps a Media in a Bundle under the "media" key.
 */
package app.comments2

import android.os.Bundle
import ru.zenvavo.feature.media.data.Media

class MediaArgs(media: Media) {
    val args = Bundle().apply {
        putParcelable("media", media)
    }
}
