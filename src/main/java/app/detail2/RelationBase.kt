package app.detail2

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Base of the cached list repositories: the last loaded list ([state], null until loaded or
 * after [clear]) and the load in flight ([loadJob]).
 */
abstract class RelationBase {
    protected val state = MutableStateFlow<List<Any>?>(null)

    /** The cached list as it changes. */
    val flow: StateFlow<List<Any>?>
        get() = state

    var loadJob: Deferred<List<Any>?>? = null

    /** Drops the cached list and cancels a load in flight. */
    fun clear() {
        loadJob?.cancel()
        loadJob = null
        state.value = null
    }

    /** The cached list of [repository], if one is loaded. */
    protected fun loadItemsOrFetch(repository: RelationBase): List<Any>? = repository.state.value
}
