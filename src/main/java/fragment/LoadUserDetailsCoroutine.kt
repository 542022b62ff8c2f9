/*
 * Fetches point statistics for the view model's user, using the given user's point info, into
 * pointsState.
 */
package fragment

import api.SourceResolver
import ru.zenvavo.client.model.user.LibUserExtended

internal suspend fun ProfileViewModel.loadUserDetails(user: LibUserExtended) {
    pointsState.value = source.userApi.getUserStats(SourceResolver.defaultSource.source, this.user.id, user.pointInfo)
}
