package video.error

import com.yandex.div.json.ParsingEnvironment
import util.thread.DimensionUtils

/**
 * A runtime exception that carries the source of the error and optional extra information.
 *
 * @property source the source of the error, if any.
 * @property info optional additional data about the error.
 * @property details optional textual details.
 */
class VideoPlaybackException(
    val source: ParsingEnvironment?,
    message: String,
    cause: Throwable? = null,
    val info: DimensionUtils? = null,
    val details: String? = null
) : RuntimeException(message, cause)
