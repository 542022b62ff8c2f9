package app.ui.delegates3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.ui.util.AppUtils
import app.util7.AppUtils as ScreenResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.zenvavo.client.model.Toast

/**
 * Collects the favourites screen's events while [owner] is at least CREATED: toasts are shown, and
 * a removed favourite is passed on to the open team pages so they show it too.
 * [extra] is not read (callers pass null).
 */
class FlowStateCollector(
    private val owner: LifecycleOwner,
    private val flow: Flow<Any?>,
    private val extra: Any?,
    private val fragment: PeopleSearchFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect { event ->
                when (event) {
                    is Toast -> AppUtils.showFragmentToast(fragment, event, 0f, null, 14)
                    is FavouriteEventData -> ScreenResults.sendEvent(fragment.requireActivity(), event, "team_")
                }
            }
        }
    }
}
