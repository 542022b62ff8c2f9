/*
 * Fetches the ignore status for userId, stores it as an Ignore on the current user state and sends
 * it out as an IgnoreEvent.
 */
package fragment

import network.ApiException
import app.ignore.IgnoreEvent
import kotlinx.coroutines.flow.update
import ru.zenvavo.client.model.user.Ignore
import api.SourceResolver

internal class ProfileLoadCoroutine(
    private val viewModel: ProfileViewModel,
    private val userId: Long,
) {
    suspend fun run() {
        try {
            val ignoreStatus = viewModel.source.profileService.getIgnoreStatus(
                userId,
                SourceResolver.siteUrl
            )

            // The first and second parts of the result fill the last two Ignore fields, and the
            // first two fields stay null.
            val ignore = Ignore(null, null, ignoreStatus.first, ignoreStatus.second)

            // update keeps the state null when no user is loaded yet, so only the event below
            // still reports the status.
            viewModel.userState.update { it?.copy(ignore = ignore) }

            viewModel.eventSender.send(IgnoreEvent(viewModel.user, ignore))

            // A non-null third part is an extra event, sent after the IgnoreEvent.
            if (ignoreStatus.third != null) {
                viewModel.eventSender.send(ignoreStatus.third!!)
            }
        } catch (e: Throwable) {
            // Every failure is caught and printed, and only an ApiException's error reaches the
            // event sender.
            if (e is ApiException) {
                viewModel.eventSender.send(e.error)
            }

            e.printStackTrace()
        }
    }
}
