/*
 * Sends user emissions through ProfileStateCollector kind 0, which binds every non-null
 * LibUserExtended and drops null values.
 */
package fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.client.model.user.LibUserExtended

internal class UserCollectorCoroutine(
    private val flow: Flow<LibUserExtended?>,
    private val fragment: ProfileFragment,
) {
    suspend fun run(scope: CoroutineScope) {
        flow.collect(ProfileStateCollector(0, fragment))
    }
}
