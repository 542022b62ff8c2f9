package coroutines

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

/**
 * The body of a coroutine started with a loading flag: [loading] is true while [block] runs and
 * false again once it ends, whether it returns or throws.
 */
class LoadingBlock(
    private val loading: MutableLiveData<Boolean>,
    private val block: (suspend CoroutineScope.() -> Unit)?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loading.postValue(true)
        try {
            block?.invoke(scope)
        } finally {
            loading.postValue(false)
        }
    }
}
