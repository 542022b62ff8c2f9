package app.dialog

import api.SourceResolver
import app.api.MediaRemoteSource
import ru.zenvavo.client.source.SourceType

/* The report request under the names the report sender uses. */

/** The site the app reads from (= SourceResolver.defaultSource). */
internal val SourceResolver.current: SourceType
    get() = defaultSource

/** The client's request source that sends reports. */
internal fun api.ApiClient.getUserService(): MediaRemoteSource = mediaRemoteSource

/**
 * Sends a report on [targetId] (a [model] of [destination] type) with reason [sendedType] and
 * text [sendedText] (= MediaRemoteSource.sendReport); the report id, or -1.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
internal suspend fun MediaRemoteSource.sendReport(
    endpoint: String,
    model: String,
    targetId: Long,
    sendedType: String,
    destination: String,
    sendedText: String?,
    version: Int,
): Long = sendReport(endpoint, model, targetId, sendedType, destination, sendedText, version)
