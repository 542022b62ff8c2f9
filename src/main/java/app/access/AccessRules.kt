package app.access

import app.auth2.ContentStatus
import app.auth2.UpdateChecker
import app.util.SharedHandler
import ru.zenvavo.feature.media.data.Media

/**
 * Which titles the app may not open or download: in the censored content mode the titles of the
 * adult sources are closed.
 */
object AccessRules {

    fun isRestricted(media: Media): Boolean =
        UpdateChecker.completeStatus == ContentStatus.CENSORED && SharedHandler.isAdultSource(media.sourceId)
}
